/*
 * Callable that reads all card config entities from the repository DAO on each call and returns
 * them untyped.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import java.util.concurrent.Callable

/*
 * 卡片本地配置加载器 - 从本地存储读取所有卡片配置
 */
internal class LocalCardConfigLoader(
    private val repository: CardConfigRepository
) : Callable<Any?> {
    override fun call(): Any? = repository.cardConfigDao.getCardConfigEntities()
}
