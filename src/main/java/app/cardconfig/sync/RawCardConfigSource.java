/*
 * Supplies raw card configs asynchronously, as an RxJava Observable that emits lists.
 */
package app.cardconfig.sync;

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;

import java.util.List;

import io.reactivex.Observable;

public interface RawCardConfigSource {
    Observable<List<RawCardConfigPO>> loadRawCardConfigs();
}
