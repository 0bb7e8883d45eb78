/*
 * Runs one of two startup jobs chosen by kind: kind 0 drops a card's suspended actions from a
 * CardServiceImpl, and any other kind prepares native logging and the open ID for an OpenIdLogger.
 * The logger path works in order: it settles PluginLoaderState.isPlugin, then, in plugin mode,
 * adds the plugin's native library directory on the first run that flips libDirEnsured, then fills
 * or reuses the open ID cached in HLogConfigHelper. target and argument are cast per kind, so a
 * caller must pair each kind with the matching types or the casts throw ClassCastException.
 */
package app.cardservice

import android.util.Log
import builders.StringBuilderFactory
import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import com.oplus.utrace.sdk.PellaNorApp
import dalvik.system.BaseDexClassLoader
import failures.FailureMessages
import hlog.HLogConfigHelper
import app.hlog.OpenIdLogger
import app.hlog.PluginLoaderState
import id.helper.DeviceIdHelper
import logging.HLogUtils
import pellanor.util.LogFormatter

class CardStartupRunnable(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val cardService = target as CardServiceImpl
                val cardIdentify = argument as CardIdentify
                cardService.apply {
                    // Removes every suspended action that CardServiceImpl.CardIdentifyFilter
                    // matches for this card; when nothing matches, removeIf leaves the collection
                    // unchanged.
                    suspendedActions.removeIf(PredicateAdapter(CardServiceImpl.CardIdentifyFilter(cardIdentify)))
                }
            }
            else -> {
                // Every kind other than 0 lands here, so target must be an OpenIdLogger and
                // argument a String module name, which is used only in log text.
                val logger = target as OpenIdLogger
                val moduleName = argument as String

                // Decide once whether the SDK is loaded by a class loader other than the app's
                if (PluginLoaderState.isPlugin == null) {
                    val context = PellaNorApp.context
                    val appLoader = context?.applicationContext?.javaClass?.classLoader
                    val myLoader = PluginLoaderState::class.java.classLoader
                    // When no context or application class is available, appLoader is null and
                    // isPlugin stays null, so the check runs again on the next call instead of
                    // caching a guess.
                    if (appLoader != null) {
                        PluginLoaderState.isPlugin = appLoader != myLoader
                    }
                    val message = StringBuilderFactory.create("isInPlugin() isPlugin=").append(PluginLoaderState.isPlugin)
                        .append(" myLoader=").append(myLoader).append(" appLoader=").append(appLoader)
                        .toString()
                    // The message is built even when debug logging is off, but it is only written
                    // to Logcat and the listener when HLogUtils.isDebug is set.
                    if (HLogUtils.isDebug) {
                        val formatted = LogFormatter.format(message)
                        Log.d("PellaNor.Sdk.HLogUtils", formatted)
                        HLogUtils.listener?.d("PellaNor.Sdk.HLogUtils", formatted)
                    }
                }

                // isPlugin is a nullable Boolean, so comparing it with true skips this block both
                // when the loaders match and when the check could not decide.
                if (PluginLoaderState.isPlugin == true) {
                    run ensureLibraryDirectories@{
                        // getAndSet returns the previous value and marks the work done in the same
                        // call, so only the first call to get here sees false and tries the setup;
                        // later calls skip it, even after a failure below.
                        val libDirEnsured = PluginLoaderState.libDirEnsured.getAndSet(true)
                        HLogUtils.debug(
                            "PellaNor.Sdk.HLogUtils",
                            PluginLoaderState.prefix() + " ensureLibraryDirectories() libDirEnsured=" + libDirEnsured
                        )
                        if (!libDirEnsured) {
                            // Add the plugin's packaged arm64 libraries to the native search path
                            runCatching {
                                val classLoader = PluginLoaderState::class.java.classLoader
                                HLogUtils.debug(
                                    "PellaNor.Sdk.HLogUtils",
                                    PluginLoaderState.prefix() + " ensureLibraryDirectories() classLoader=" + classLoader
                                )
                                // pathList is a private field of BaseDexClassLoader, so it is read
                                // through reflection with access forced; if the field or a later
                                // member is missing, the exception is caught and logged below.
                                val pathListField = BaseDexClassLoader::class.java.getDeclaredField("pathList")
                                pathListField.isAccessible = true
                                val pathList = pathListField.get(classLoader)
                                val firstDexFileName = LogFormatter.firstDexFileName(pathList)
                                HLogUtils.debug(
                                    "PellaNor.Sdk.HLogUtils",
                                    PluginLoaderState.prefix() + " ensureLibraryDirectories() firstDexFileName=" + firstDexFileName
                                )
                                // A null or empty name leaves nothing to point at; the labeled
                                // return exits the whole run block, so the opluslog probe below is
                                // skipped too.
                                if (firstDexFileName.isNullOrEmpty()) {
                                    return@ensureLibraryDirectories
                                }
                                val addNativePath = pathList.javaClass
                                    .getDeclaredMethod("addNativePath", Collection::class.java)
                                addNativePath.isAccessible = true
                                // The added path is the first dex file name followed by the
                                // archive's arm64 library folder, e.g. /data/app/x/base.apk
                                // becomes /data/app/x/base.apk!/lib/arm64-v8a.
                                addNativePath.invoke(pathList, listOf(firstDexFileName + "!/lib/arm64-v8a"))
                                // nativeLibraryPathElements is read back only to log the search
                                // path after the addition.
                                val elementsField = pathList.javaClass.getDeclaredField("nativeLibraryPathElements")
                                elementsField.isAccessible = true
                                val elements = elementsField.get(pathList) as? Array<*>
                                HLogUtils.logDetail(
                                    "PellaNor.Sdk.HLogUtils",
                                    PluginLoaderState.prefix() +
                                        " ensureLibraryDirectories() nativeLibraryPathElements(after)=" +
                                        elements.contentToString()
                                )
                            }.exceptionOrNull()?.let { e ->
                                val formatted = FailureMessages.describe(
                                    e,
                                    "ensureLibraryDirectories() exception=",
                                    "PellaNor.Sdk.HLogUtils",
                                    "tag"
                                )?.let { LogFormatter.format(it) } ?: ""
                                // Failures are logged as warnings together with the throwable;
                                // libDirEnsured is already true, so no later run retries the
                                // setup.
                                Log.w("PellaNor.Sdk.HLogUtils", formatted, e)
                                HLogUtils.listener?.w("PellaNor.Sdk.HLogUtils", formatted, e)
                            }

                            // When HLogUtils.isDebug is set, loading opluslog checks whether the
                            // native library can now be found; success and failure are both only
                            // logged.
                            if (HLogUtils.isDebug) {
                                runCatching {
                                    System.loadLibrary("opluslog")
                                    val message = PluginLoaderState.prefix() +
                                        " ensureLibraryDirectories() try load opluslog ok"
                                    if (HLogUtils.isDebug) {
                                        val formatted = LogFormatter.format(message)
                                        Log.d("PellaNor.Sdk.HLogUtils", formatted)
                                        HLogUtils.listener?.d("PellaNor.Sdk.HLogUtils", formatted)
                                    }
                                }.exceptionOrNull()?.let { e ->
                                    val message = PluginLoaderState.prefix() +
                                        " ensureLibraryDirectories() try load opluslog fails: " + e.message
                                    if (HLogUtils.isDebug) {
                                        val formatted = LogFormatter.format(message) ?: ""
                                        Log.d("PellaNor.Sdk.HLogUtils", formatted, e)
                                        HLogUtils.listener?.d("PellaNor.Sdk.HLogUtils", formatted, e)
                                    }
                                }
                            }
                        }
                    }
                }

                val openId = HLogConfigHelper.openId
                // A null or empty cached open ID leads to the request path; otherwise the else
                // branch applies the cached value directly.
                if (openId.isNullOrEmpty()) {
                    val context = logger.context
                    HLogUtils.debug(
                        "PellaNor.Sdk.HLog.ULoggerImpl",
                        logger.prefix + " initOpenId() moduleName=" + moduleName + " isRequestOpenId=" +
                            logger.isRequestOpenId
                    )
                    // isRequestOpenId stays true while a query is running, so a call that arrives
                    // during that time does nothing.
                    if (!logger.isRequestOpenId) {
                        if (logger.checkOuid(HLogConfigHelper.openId)) {
                            HLogUtils.debug(
                                "PellaNor.Sdk.HLog.ULoggerImpl",
                                logger.prefix + " initOpenId() moduleName=" + moduleName + " checkOuid=true"
                            )
                        } else if (logger.retryCount > 3) {
                            // retryCount goes up once for each query that returns an invalid ID,
                            // so once it passes 3, for example at 4, requests stop and only a
                            // notice is logged.
                            HLogUtils.logNotice(
                                logger.prefix + " initOpenId retryCount is more than 3,so will not request ouid"
                            )
                        } else {
                            runCatching {
                                // The flag is set before the query and cleared once the query
                                // returns or fails.
                                logger.isRequestOpenId = true
                                HLogUtils.debug(
                                    "PellaNor.Sdk.HLog.ULoggerImpl",
                                    logger.prefix + " initOpenId() start request openId"
                                )
                                // DeviceIdHelper is initialised with the logger's context before
                                // each query.
                                DeviceIdHelper.init(context)
                                val ids = DeviceIdHelper.query(context, 8)
                                logger.isRequestOpenId = false
                                // An ID that checkOuid rejects counts as a failed attempt toward
                                // the retry limit above.
                                if (!logger.checkOuid(ids.openId)) {
                                    logger.retryCount++
                                    HLogUtils.logProblem(
                                        "PellaNor.Sdk.HLog.ULoggerImpl",
                                        logger.prefix + " initOpenId() end request openId ,openId is null.retryCount=" +
                                            logger.retryCount
                                    )
                                } else {
                                    // A valid ID resets the retry count and is cached in
                                    // HLogConfigHelper.openId, so later runs take the direct-apply
                                    // branch; checkOuid has just accepted ids.openId before the !!
                                    // below.
                                    logger.retryCount = 0
                                    val requestedOpenId = ids.openId
                                    HLogConfigHelper.openId = requestedOpenId
                                    logger.applyOpenId(context, requestedOpenId!!)
                                    HLogUtils.debug(
                                        "PellaNor.Sdk.HLog.ULoggerImpl",
                                        logger.prefix + " initOpenId() end request openId and is not null"
                                    )
                                }
                            }.exceptionOrNull()?.let { e ->
                                logger.isRequestOpenId = false
                                // The handler is reached when init, query or applyOpenId throws;
                                // it clears the in-flight flag so a later run can try again, and
                                // it does not raise retryCount.
                                val message = logger.prefix + " initOpenId() exception=" + e.message
                                val formatted = LogFormatter.format(message) ?: ""
                                Log.i("PellaNor.Sdk.HLog.ULoggerImpl", formatted, e)
                                HLogUtils.listener?.i("PellaNor.Sdk.HLog.ULoggerImpl", formatted, e)
                            }
                        }
                    }
                } else {
                    // This branch runs only when the cached ID was found non-empty above, so the
                    // !! holds here.
                    logger.applyOpenId(logger.context, HLogConfigHelper.openId!!)
                }
            }
        }
    }
}
