/*
 * Contract for card configurations: readiness and loaded configs are exposed as observable state,
 * while entries for one type are fetched by a suspending lookup.
 */
package card.config;

import app.card.filter.CardResult;
import app.rx2.StateFlow;

import com.oplus.ums.card.configuration.CardConfig;
import com.oplus.ums.card.configuration.data.po.CardConfigPO;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface CardConfigRepository2 {
    void clearCache();

    /**
     * Kotlin suspend style: the result list is delivered through the continuation, and the
     * returned Object may be a suspension marker.
     */
    Object getCardConfigEntityByType(int type, Continuation<? super List<CardConfigPO>> continuation);

    boolean isReady();

    StateFlow<CardResult<List<CardConfig>>> loadCardConfigs();

    StateFlow<Boolean> observeReady();

    void syncCards();
}
