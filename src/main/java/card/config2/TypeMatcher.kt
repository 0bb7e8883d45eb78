/*
 * Predicate that matches any config whose type equals that of the held po, ignoring all other
 * fields.
 */
package card.config2

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

class TypeMatcher(val po: RawCardConfigPO) : (RawCardConfigPO) -> Boolean {
    override fun invoke(raw: RawCardConfigPO): Boolean {
        return raw.type == po.type
    }
}
