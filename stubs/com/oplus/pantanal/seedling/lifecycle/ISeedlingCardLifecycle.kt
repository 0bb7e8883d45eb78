// Stand-in for the seedling SDK's ISeedlingCardLifecycle (not served by any registry): the life-cycle
// events of a seedling card.
package com.oplus.pantanal.seedling.lifecycle

import android.content.Context
import android.os.Bundle
import com.oplus.pantanal.seedling.bean.SeedlingCard

interface ISeedlingCardLifecycle {
    fun onCardCreate(context: Context, card: SeedlingCard)
    fun onDestroy(context: Context, card: SeedlingCard)
    fun onHide(context: Context, card: SeedlingCard)
    fun onShow(context: Context, card: SeedlingCard)
    fun onSubscribed(context: Context, card: SeedlingCard)
    fun onUnSubscribed(context: Context, card: SeedlingCard)
    fun onUpdateData(context: Context, card: SeedlingCard, data: Bundle)
}
