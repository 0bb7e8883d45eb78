/*
 * Logs version and config callbacks. When the reported package is one of two launcher names, it
 * clears stored display entries of source 1. The delete runs in a coroutine launched on the IO
 * dispatcher and then switched to the card executor, so onMessage returns before the delete
 * finishes.
 */
package card.display

import app.callbacks.ResultCallback
import app.cardservice.utils.ExecutorProvider
import app.view.WidgetUtils
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.repository.request.CardServiceDisplayDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 监听引擎变化，启动器数据被清除时删除缓存的卡片数据信息
 *
 */
class CardServiceListener(
    private val repository: CardServiceDisplayDataRepository
) :
    ResultCallback {

    override fun onErrorCode(version: Int) {
        DebugLog.logInfo("CardServiceDisplayDataRepository", "onEngineVersionChanged:$version")
    }

    /**
     * A null or any other package name does nothing.
     */
    override fun onMessage(packageName: String?) {
        // delete card info
        if (packageName == "com.android.launcher" || packageName == "com.oppo.launcher") {
            val mainScope = WidgetUtils.wrap(Dispatchers.IO)
            mainScope.launch {
                // The delete uses the card executor and the repository recovery wrapper, like the
                // load in CardListHandler.
                withContext(ExecutorProvider.getCardExecutor()) {
                    CardServiceDisplayDataRepository.runWithDatabaseRecovery(repository) {
                        repository.displayDao.deleteBySource(1)
                    }
                }
            }
        }
    }

    override fun onToast(config: String?) {
        DebugLog.logInfo("CardServiceDisplayDataRepository", "onConfigChanged:$config")
    }

}
