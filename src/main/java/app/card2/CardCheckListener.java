/*
 * Checks a card by its id and passes the resulting CheckResult to a supplied handler.
 */
package app.card2;

import com.oplus.ums.card.configuration.CheckResult;

import kotlin.jvm.functions.Function1;

public interface CardCheckListener {

    void checkCardResult(int id, Function1<? super CheckResult, kotlin.Unit> handler);
}
