/*
 * Reads developer-mode card configs saved as JSON in CardPrefs and merges them over the cloud
 * configs, with developer entries taking precedence.
 */
package card.config2

import app.card.util.CardPrefs
import app.util2.JsonUtils
import card.display.LogUtil
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

/**
 * @description 卡片开发模式修改数据
 */
object DevCardCache : org.koin.core.component.KoinComponent {

    fun getDevDataCache(): List<RawCardConfigPO> {
        val json = CardPrefs.getString("dev_key")
        return runCatching {
            // An empty stored string yields an empty list, and so does a null parse result. Any
            // parse exception is logged and also yields an empty list.
            if (json != "") JsonUtils.parseList(json, RawCardConfigPO::class.java)
                ?: listOf() else listOf()
        }.onFailure {
            LogUtil.logThrowable(it, StringBuilder("getDevDataCache json error:"), "DevCache")
        }.getOrDefault(listOf())
    }

    /**
     * 请优先使用开发者数据
     */
    fun mergeDevData(devList: List<RawCardConfigPO>, cloudList: List<RawCardConfigPO>): List<RawCardConfigPO> = cloudList.toMutableList().also { list ->
        devList.forEach {
            // A category 1 developer entry removes every cloud entry of its type, while other
            // entries remove only cloud entries matching both type and priority. The developer
            // entries are then appended after the remaining cloud ones.
            list.removeAll { first ->
                if (it.category == 1) first.type == it.type else first.type == it.type && first.priority == it.priority
            }
        }
        list.addAll(devList)
    }

    override fun getKoin(): org.koin.core.Koin {
        return org.koin.core.context.GlobalContext.get()
    }

    /** The object itself, for callers that reach it through an instance. */
    val instance: DevCardCache get() = this

}
