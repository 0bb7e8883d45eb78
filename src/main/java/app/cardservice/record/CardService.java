package app.cardservice.record;

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify;
import com.oplus.pantanal.ums.cardservice.valueobject.UIData;

import card.action.Action;
import kotlin.jvm.functions.Function1;

/**
 * A service to handle {@link com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify} and
 * {@link com.oplus.pantanal.ums.cardservice.valueobject.UIData}.
 */
public interface CardService {
    void removeCard(CardIdentify cardIdentify);

    /**
     * The result is delivered through callback, not returned. Callbacks are Kotlin function types
     * returning Unit.
     */
    void sendUiData(CardIdentify cardIdentify, byte[] uiData, Function1<? super UIData, kotlin.Unit> callback);

    void requestCard(Action action, CardIdentify cardIdentify, Function1<? super Action, kotlin.Unit> callback);
}
