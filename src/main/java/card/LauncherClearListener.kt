/*
 * Listens for application data clears. When the cleared package is one of two launcher package
 * names, it deletes all source-1 card displays on the card dispatcher. Its start and stop
 * callbacks do nothing.
 */
package card

import com.oplus.pantanal.ums.cardservice.repository.request.CardServiceDisplayDataRepository
import coroutine.CardDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.state.Callback

class LauncherClearListener(private val cardRepository: CardServiceDisplayDataRepository) :
    Callback {
    override fun onApplicationDataCleared(packageName: String?) {
        packageName?.let {
            // Any other package name, or a null one, leaves the stored displays untouched.
            if ("com.android.launcher" == it || "com.oppo.launcher" == it) {
                CoroutineScope(jc.implements__2.if__4).launch {
                    // Launcher data was cleared: drop the card displays it created
                    withContext(CardDispatchers.dispatcher()) {
                        cardRepository.cardDisplayDao.deleteBySource(1)
                    }
                }
            }
        }
    }

    override fun onStart() {
        // do nothing
    }

    override fun onStop() {
        // do nothing
    }
}
