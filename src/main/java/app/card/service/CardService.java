package app.card.service;

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify;

import lang.function.UnitValue;

import card.action.Action;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 卡片的注册、更新与注销接口
 */
public interface CardService {

    /**
     * 更新卡片
     * @param cardIdentify 标识卡片
     * @param preUpdateCallback 回调
     */
    void updateCard(final CardIdentify cardIdentify, final Function0<UnitValue> preUpdateCallback);

    /**
     * 注册卡片
     * @param action 动作行为
     * @param cardIdentify 标识卡片
     * @param callback 回调
     */
    void registerCard(final Action action, final CardIdentify cardIdentify, final Function1<? super Action, UnitValue> callback);

    /**
     * 注销卡片
     * @param cardIdentify 标识卡片
     */
    void unregisterCard(final CardIdentify cardIdentify);

}
