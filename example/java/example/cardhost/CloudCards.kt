package example.cardhost

import com.oplus.ums.card.configuration.data.entity.InstantVO
import com.oplus.ums.card.configuration.data.entity.NewCardVO

/**
 * A card as the cloud card-config server lists it: card [type] of the card-provider [componentName] in [packageName],
 * of [category], shown on [platform] (0 everywhere, 1 assistant, 2 launcher); a quick-app card's [instantCardUrl].
 */
@JvmOverloads
fun cloudCard(type: Int, packageName: String, componentName: String, category: Int = 2, platform: Int = 0,
              instantCardUrl: String? = null) = NewCardVO(
    type = type, name = "card$type", packageName = packageName, componentName = componentName, category = category,
    platform = platform, instantCard = instantCardUrl?.let { InstantVO(instantCardUrl = it) }, cardMaintain = null)
