/*
 * Builds a log message holding the bounds of a card config registration result, only when invoked.
 */
package card.config

import app.card.filter.CardResult
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

class RegisterResultLogger(
    private val result: CardResult<List<RawCardConfigPO>>
) : Function0<String> {
    override fun invoke(): String {
        return "registerCardConfigsFromServer result ${result.bounds}"
    }
}
