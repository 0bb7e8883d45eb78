/*
 * Contract for a store of card configurations and their extras: filtering raw card records,
 * reading extras by number, saving extras, pushing card updates, and exposing extras as a
 * BehaviorSubject stream, which replays its latest Result2 value to each new subscriber.
 */
package app.cardconfig;

import android.annotation.SuppressLint;

import app.card2.Result2;
import io.reactivex.subjects.BehaviorSubject;

import com.oplus.ums.card.configuration.CardConfig;
import com.oplus.ums.card.configuration.CardConfigExtra;
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface CardConfigRepository2 {
    @SuppressLint({"SupportAnnotationUsage"})
    void filterCards(List<Integer> list, List<RawCardConfigPO> list2, int i, Function1<? super RawCardConfigPO, Integer> function1);

    Map<Integer, CardConfigExtraVO> getExtras(Integer num);

    void saveExtras(List<CardConfigExtraVO> list, int i);

    BehaviorSubject<Result2<List<CardConfigExtra>>> observeExtras();

    void updateCards(List<CardConfig> list, boolean z, Integer num);
}
