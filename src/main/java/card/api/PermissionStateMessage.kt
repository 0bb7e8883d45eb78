/*
 * Lazy debug message reporting permission state 1 for establishCardObservable; the creator is only
 * checked for non-null and is not otherwise read.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import java.util.Objects

class PermissionStateMessage(private val creator: CardCreator) : () -> String {
    override fun invoke(): String {
        Objects.requireNonNull(creator)
        return "establishCardObservable: permission state = 1"
    }
}
