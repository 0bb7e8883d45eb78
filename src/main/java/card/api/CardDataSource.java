/*
 * Declares how card UI data is produced as a StateFlow from a byte skeleton, how a typed command
 * with string extras is sent to a card, and how a card is released. release declares
 * InterruptedException, so its callers must handle interruption.
 */
package card.api;

import app.rx2.StateFlow;

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify;
import com.oplus.pantanal.ums.cardservice.valueobject.UIData;

import java.util.Map;

public interface CardDataSource {

    StateFlow<UIData> parseUIData(CardIdentify cardIdentify, byte[] uiSkeleton);

    void sendCommand(
            CardIdentify cardIdentify,
            int cmdType,
            Map<String, String> extras,
            boolean betweenProcess,
            boolean force
    );

    void release(CardIdentify identify) throws InterruptedException;
}
