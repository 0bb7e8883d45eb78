/*
 * Gates calls arriving at the card service channel provider before they reach
 * ChannelServerProvider.call. A call first needs the card service entry to report it is
 * initialized. The first such call then injects the config provider and data source, and
 * subscribes to config changes; each emission sets isCardConfigCallback and wakes threads waiting
 * on lock. A caller package is turned away only when it is neither recorded in the data source nor
 * the owner of any card config. If no config emission has come yet, the call blocks on lock for up
 * to three seconds and checks once more.
 */
package com.oplus.pantanal.ums.cardservice.proxy

import android.content.Context
import android.os.Bundle
import callbacks.ServerImpl
import app.cardservice.CardConfigProvider
import app.cardservice.CardDataSource
import com.oplus.channel.server.ServerChannel
import com.oplus.channel.server.provider.ChannelServerProvider
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.provider.IChannelProviderProxy
import com.oplus.pantanal.ums.cardservice.service.ICardServiceEntry
import com.oplus.ums.card.configuration.CardConfig
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import app.registry3.ChannelLog
import app.cardservice.util.ContentAuthorityResolver
import app.cardservice.util.MainSchedulerHolderB
import app.util.PackageNameSanitizer
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class CardServiceServerProviderProxy : ChannelServerProvider(), IChannelProviderProxy, KoinComponent {
    /**
     * Filled by getAuthority. If the resolver returns null it stays null, so resolution runs again
     * on every later call while the fixed fallback is returned.
     */
    private var authority: String? = null
    /**
     * Both are injected once in initSubscribeValidCardsIfNeed and stay null if injection throws;
     * isCallIllegal then treats the caller as unrecorded and without configs.
     */
    private var cardCreatorRepository: CardConfigProvider? = null
    private var cardRecordManager: CardDataSource? = null
    /**
     * Resolved on first access in call, from this component's scope if it is a KoinScopeComponent,
     * otherwise from the root scope.
     */
    private val cardServiceEntry: ICardServiceEntry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(ICardServiceEntry::class, null, null)
    }
    /**
     * Monitor shared by the config observer, which notifies, and by call, which waits on it for a
     * config emission.
     */
    private val lock = Object()

    // set once the card config callback has been received or the wait for it has ended
    private val isCardConfigCallback = AtomicBoolean(false)

    // ensures the card config callback is registered only once
    private val isRegisterConfigCallback = AtomicBoolean(false)

    /**
     * Looks up the server channel registered under this provider's authority and returns the
     * callback ids of the named client's pending entries, without duplicates and in first-seen
     * order. A missing client gives an empty list; a missing channel gives null.
     */
    private fun getCallBackIds(clientName: String): List<String>? {
        val server = ServerChannel.getChannelRequest(getAuthority())
        if (server == null) {
            DebugLog.logDebug(TAG, "getCallBackIds, server is null, return null, authority:${getAuthority()}")
            return null
        }
        val clientProxy = (server as ServerImpl).clientProxyMap[clientName]
        ChannelLog.logInfo("IServerImpl", "getCommandList, clientName=$clientName, clientProxy=$clientProxy")
        return (clientProxy?.pending ?: emptyList())
            .map { it.callbackId }
            .distinct()
            .also {
                DebugLog.logDebug(TAG, "getCallBackIds, result = $it")
            }
    }

    private fun initSubscribeValidCardsIfNeed() {
        // Keeps an already injected instance; otherwise resolves one from Injector's scope,
        // logging any exception and storing null.
        cardCreatorRepository = cardCreatorRepository ?: try {
            lazy<CardConfigProvider?>(LazyThreadSafetyMode.SYNCHRONIZED) {
                val component: KoinComponent = Injector
                (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                    .get(CardConfigProvider::class, null, null)
            }.value
        } catch (e: Exception) {
            DebugLog.logError("Injector", "inject has error:${e.message}")
            null
        }
        cardRecordManager = cardRecordManager ?: try {
            lazy<CardDataSource?>(LazyThreadSafetyMode.SYNCHRONIZED) {
                val component: KoinComponent = Injector
                (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                    .get(CardDataSource::class, null, null)
            }.value
        } catch (e: Exception) {
            DebugLog.logError("Injector", "inject has error:${e.message}")
            null
        }
    }

    private fun isCallIllegal(callingPackage: String?): Boolean {
        // A null data source counts as not recorded.
        val isNotRecorded = (cardRecordManager?.contains(callingPackage) ?: false).not()
        // Example: a package present in the data source passes even with no configs, and a package
        // with one matching config passes even when unrecorded; only failing both checks makes the
        // call illegal.
        val isNotCreated = cardCreatorRepository?.getCardConfigs()
            ?.filter { it.packageName == callingPackage }
            .isNullOrEmpty()
        val isIllegal = isNotRecorded && isNotCreated
        if (isIllegal) {
            DebugLog.logInfo(
                TAG,
                "isCallIllegal true, cardCreatorList.size=${cardCreatorRepository?.getCardConfigs()?.size}"
            )
        }
        return isIllegal
    }

    private fun observeCardConfigCallback() {
        DebugLog.logInfo(TAG, "start observeCardConfigCall")
        // Resolved through this component's scope in the same way as cardServiceEntry, and read
        // only once, right below.
        val schedulerHolder: MainSchedulerHolderB by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val component: KoinComponent = this
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(MainSchedulerHolderB::class, null, null)
        }
        val mainScheduler = schedulerHolder.mainScheduler
        // Config changes are subscribed on the io scheduler and delivered on the injected main
        // scheduler, so the flag is set on that scheduler's thread.
        val observer = cardCreatorRepository?.let { repository ->
            val observable = repository.cardConfigChangeBehavior
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
            // Every emission, not just the first, sets the flag and wakes all threads waiting on
            // lock. Errors are only logged and leave the flag unset, so waiters end on the
            // timeout.
            LambdaObserver<List<CardConfig>>({
                DebugLog.logInfo(TAG, "observeCardConfigCallback subscribe")
                isCardConfigCallback.set(true)
                synchronized(lock) {
                    lock.notifyAll()
                }
            }, {
                DebugLog.logError(TAG, "observeCardConfigCallback subscribe error:$it")
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer()).also { observable.subscribe(it) }
        }
        // Without a repository no emission arrives, so illegal callers fall through to the timed
        // wait in call.
        if (observer == null) {
            DebugLog.logError(TAG, "observeCardConfigCall,cardCreatorRepository is null")
        }
    }

    override fun call(method: String, arg: String?, bundle: Bundle?): Bundle? {
        // The caller's identity comes from bundle keys; a null bundle gives a null package name
        // and pid.
        val callingPackageName = bundle?.getString("key_callingPackage")
        val callingPid = bundle?.getInt("key_callingPid")
        DebugLog.logInfo(
            TAG, "call: method = $method, " +
                    "callingPackageName = ${PackageNameSanitizer.sanitize(callingPackageName)}, " +
                    "callingPid = $callingPid"
        )
        if (cardServiceEntry.isInitialed.not()) {
            DebugLog.logError(TAG, "call: cardService is not initialed")
            return null
        }

        // register the card config callback once, after the card service is initialized
        if (isRegisterConfigCallback.getAndSet(true).not()) {
            // Injection has to come first, because observeCardConfigCallback subscribes through
            // cardCreatorRepository.
            initSubscribeValidCardsIfNeed()
            observeCardConfigCallback()
        }

        // Re-evaluated on each call against the current repository and data source contents.
        if (isCallIllegal(callingPackageName)) {
            // the card config callback has already been received
            if (isCardConfigCallback.get()) {
                DebugLog.logError(TAG, "call: illegal call without permission")
                return null
            }

            // the card config callback has not arrived yet: wait for it, then check again
            synchronized(lock) {
                DebugLog.logInfo(TAG, "call: cardConfig has not callBack,wait!")
                // Waits at most LOCK_WAIT_TIMEOUT milliseconds, and a notify from the observer
                // ends it early. Waiting releases lock, so other calls can enter and wait as well.
                lock.wait(LOCK_WAIT_TIMEOUT)
                // Set after the wait whether or not an emission came, so later illegal calls are
                // rejected at once and do not wait again.
                isCardConfigCallback.set(true)
                if (isCallIllegal(callingPackageName)) {
                    DebugLog.logError(TAG, "call: illegal call without permission after wait")
                    return null
                }
            }
        }

        // Only initialized, legal calls reach the channel provider's own dispatch.
        return super.call(method, arg, bundle)
    }

    override fun getAuthority(): String {
        if (authority == null) {
            val context: Context? = try {
                lazy<Context?>(LazyThreadSafetyMode.SYNCHRONIZED) {
                    val component: KoinComponent = Injector
                    (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                        .get(Context::class, null, null)
                }.value
            } catch (e: Exception) {
                DebugLog.logError("Injector", "inject has error:${e.message}")
                null
            }
            authority = ContentAuthorityResolver.resolveCardServiceAuthority(context)
            DebugLog.logDebug(TAG, "getAuthority, authority=$authority")
        }
        // Fallback used whenever the resolver yields null.
        return authority ?: "com.oplus.pantanal.ums.cardservice.provider.CardServiceServerProvider"
    }

    companion object {
        /**
         * Hands a card config result to its callback for CallbackConsumer's type 1.
         */
        @JvmStatic
        fun <T : Any> notifyCardConfigCallback(callback: (T) -> Any?, result: T) {
            callback.invoke(result)
        }

        /**
         * Milliseconds passed to lock.wait in call.
         */
        private const val LOCK_WAIT_TIMEOUT: Long = 3000
        private const val TAG = "CardServiceServerProviderProxy"
    }
}
