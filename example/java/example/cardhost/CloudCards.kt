package example.cardhost

import com.oplus.ums.card.configuration.data.entity.NewCardVO

/** A card as the cloud card-config server lists it: card [type] of the card-provider [componentName] in [packageName]. */
fun cloudCard(type: Int, packageName: String, componentName: String) = NewCardVO(type = type, name = "card$type",
    packageName = packageName, componentName = componentName, category = 2, instantCard = null, cardMaintain = null)
