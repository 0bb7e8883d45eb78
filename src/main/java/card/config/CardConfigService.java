/*
 * Contract for a card configuration store: refresh and clear it, page through configs, look them
 * up by card type, reset the cards, and watch initialization and config lists as RxJava
 * Observables.
 */
package card.config;

import com.oplus.ums.card.configuration.CardConfig;
import com.oplus.ums.card.configuration.data.po.CardConfigPO;

import app.card2.Result2;
import io.reactivex.Observable;

import java.util.List;

import kotlin.Pair;

public interface CardConfigService {

    void refresh();

    Observable<Boolean> observeInitialized();

    void clearCache();

    Pair<List<CardConfig>, Integer> getCardConfigPage(int offset, int limit);

    /**
     * @param cardType 卡片类型
     */
    List<CardConfigPO> getCardConfigEntityByType(int cardType);

    /**
     * @return whether cloud card configs are stored
     */
    boolean hasCloudCardConfigs();

    Observable<Result2<List<CardConfig>>> observeCardConfigs();

    void resetCards();
}
