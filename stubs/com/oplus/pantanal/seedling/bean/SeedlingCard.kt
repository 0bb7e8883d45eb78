// Stand-in for the seedling SDK's SeedlingCard (not served by any registry): one seedling card
// instance, named by its service id and card id.
package com.oplus.pantanal.seedling.bean

data class SeedlingCard(
    val serviceId: String,
    val cardId: Int,
    val seedlingCardId: String = "$serviceId&$cardId",
)
