/*
 * Computes a value from the card creator each time it is invoked.
 */
package card.api

import com.oplus.pantanal.ums.cardservice.domain.CardCreator

class CardCreatorMessage(private val creator:CardCreator):Function0<Any?> {
    override fun invoke(): Any? {
        return com.heytap.usercenter.accountsdk.http.new__2.case__3(creator)
    }

}
