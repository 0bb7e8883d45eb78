/*
 * Appends the type of a raw card configuration, boxed as an Integer, to a list the caller
 * supplies; nothing is returned.
 */
package app.card.service;

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO;

import java.util.ArrayList;

/**
 * 将卡片配置的类型加入列表
 */
public final class CardTypeCollector {

    public static void collectType(final RawCardConfigPO config, final ArrayList result) {
        result.add(Integer.valueOf(config.getType()));
    }

}
