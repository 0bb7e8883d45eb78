/*
 * Routes two provider call methods, one that opens and one that closes an entrance channel, each
 * keyed by the provider authority passed as the call argument. Each handler resolves the
 * ICardServiceEntry through Injector and reads its isInitialed flag. When the entry is an
 * AppService, each handler also reads hadInitEntranceSet, which records which authorities are
 * currently registered. Init registers a ClientChannel client with a fresh ClientImpl under a
 * fixed authority-to-client-name pairing and records the authority; release unregisters that same
 * pairing and forgets it. Both report a single boolean in a Bundle, and every other method is
 * passed to the ChannelClientProvider base class.
 */
package com.oplus.pantanal.ums.cardservice.proxy

import android.os.Bundle
import com.oplus.channel.client.ClientChannel
import com.oplus.channel.client.provider.ChannelClientProvider
import com.oplus.pantanal.ums.cardservice.application.service.AppService
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.ClientImpl
import com.oplus.pantanal.ums.cardservice.provider.IChannelProviderProxy
import com.oplus.pantanal.ums.cardservice.service.ICardServiceEntry
import org.koin.core.component.inject
import app.util.PackageNameSanitizer

/**
 * ClientProvider proxy
 */
class CardServiceClientProviderProxy : ChannelClientProvider(), IChannelProviderProxy {
    /**
     * Method names are matched against the method argument in call, and result keys name the
     * single boolean that each handler's Bundle carries.
     */
    companion object {
        private const val TAG = "CardServiceClientProviderProxy"
        private const val METHOD_INIT_ENTRANCE_CHANNEL = "initEntranceChannel"
        private const val METHOD_RELEASE_ENTRANCE_CHANNEL = "releaseEntranceChannel"
        /**
         * Stored true on a fresh registration or when the authority was already recorded, and
         * false for an unknown authority or an uninitialized service.
         */
        private const val KEY_INIT_ENTRANCE_CHANNEL_RESULT = "initEntranceChannelResult"
        private const val KEY_RELEASE_ENTRANCE_CHANNEL_RESULT = "releaseEntranceChannelResult"
    }

    /**
     * The duplicate check runs before the isInitialed check, so an authority already in the set
     * returns true even if the service no longer reports itself initialized.
     */
    private fun handleEntranceInitChannel(arg: String?): Bundle {
        // Resolve the card service entry through Koin; null when injection fails
        val cardServiceEntry: ICardServiceEntry? = try {
            // Calling value inside the try forces resolution here, so an injection failure is
            // logged and becomes a null entry rather than escaping to the caller.
            Injector.inject<ICardServiceEntry>(mode = LazyThreadSafetyMode.SYNCHRONIZED).value
        } catch (e: Exception) {
            DebugLog.logError("Injector", "inject has error:${e.message}")
            null
        }
        // isInitialed is null when the entry is null; the later comparison with true treats that
        // the same as false.
        val isInitialed = cardServiceEntry?.isInitialed
        // The set is only reachable when the entry is an AppService; otherwise it is null, the
        // duplicate check is skipped, and the add calls below do nothing.
        val hadInitEntranceSet = (cardServiceEntry as? AppService)?.hadInitEntranceSet

        // Example: a second init for "com.oplus.card.server.health.provider" after a successful
        // first one finds it in the set and returns true without registering a second client.
        if (hadInitEntranceSet != null && arg != null && hadInitEntranceSet.contains(arg)) {
            DebugLog.logDebug(
                TAG,
                "handleEntranceInitChannel,$arg had initialized, do not need to init again"
            )
            return Bundle().apply {
                putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, true)
            }
        }

        if (isInitialed == true) {
            // Six authorities are accepted, each with its own client name; a null or unrecognised
            // arg matches no branch and falls through to the false result below.
            when (arg) {
                "com.oplus.card.server.health.provider" -> {
                    // Registration happens before the authority is recorded, so the set only gains
                    // an entry after registerClient returns without throwing.
                    ClientChannel.registerClient(
                        "com.oplus.card.server.health.provider",
                        "seedling_client_health",
                        ClientImpl()
                    )
                    // Recording the authority makes a later init return early and allows a later
                    // release to reach unregisterClient.
                    hadInitEntranceSet?.add(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceInitChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.calendar.provider" -> {
                    ClientChannel.registerClient(
                        "com.oplus.card.server.calendar.provider",
                        "seedling_client_calendar",
                        ClientImpl()
                    )
                    hadInitEntranceSet?.add(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceInitChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.full.search.provider" -> {
                    ClientChannel.registerClient(
                        "com.oplus.card.server.full.search.provider",
                        "seedling_client_full_search",
                        ClientImpl()
                    )
                    hadInitEntranceSet?.add(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceInitChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.carlauncher.provider" -> {
                    ClientChannel.registerClient(
                        "com.oplus.card.server.carlauncher.provider",
                        "seedling_client_car_launcher",
                        ClientImpl()
                    )
                    hadInitEntranceSet?.add(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceInitChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.headset.provider" -> {
                    ClientChannel.registerClient(
                        "com.oplus.card.server.headset.provider",
                        "seedling_client_headset",
                        ClientImpl()
                    )
                    hadInitEntranceSet?.add(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceInitChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.speech.assistant.provider" -> {
                    ClientChannel.registerClient(
                        "com.oplus.card.server.speech.assistant.provider",
                        "seedling_client_speech_assistant",
                        ClientImpl()
                    )
                    hadInitEntranceSet?.add(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceInitChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }
            }
            // Reached when the service is initialized but arg is null or not one of the six
            // authorities.
            DebugLog.logError(
                TAG,
                "handleEntranceInitChannel failed!, arg=$arg"
            )
            return Bundle().apply {
                putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, false)
            }
        } else {
            // Covers a failed injection, a null isInitialed and an explicit false alike.
            DebugLog.logError(
                TAG,
                "handleEntranceInitChannel failed!, cardService not initialized"
            )
            return Bundle().apply {
                putBoolean(KEY_INIT_ENTRANCE_CHANNEL_RESULT, false)
            }
        }
    }

    /**
     * Mirrors handleEntranceInitChannel: same injection and flag reads, but unregisters the client
     * and removes the authority from the set.
     */
    private fun handleEntranceReleaseChannel(arg: String?): Bundle {
        // Resolve the card service entry through Koin; null when injection fails
        val cardServiceEntry: ICardServiceEntry? = try {
            Injector.inject<ICardServiceEntry>(mode = LazyThreadSafetyMode.SYNCHRONIZED).value
        } catch (e: Exception) {
            DebugLog.logError("Injector", "inject has error:${e.message}")
            null
        }
        val isInitialed = cardServiceEntry?.isInitialed
        val hadInitEntranceSet = (cardServiceEntry as? AppService)?.hadInitEntranceSet

        // Inverse of the init check. When the set is available, a null arg or an authority that
        // was never recorded reports success without unregistering. For example, releasing the
        // calendar provider before any init returns true. When the entry is not an AppService,
        // this check is skipped and the branches below run regardless of prior registration.
        if (hadInitEntranceSet != null && (arg == null || !(hadInitEntranceSet.contains(arg)))) {
            DebugLog.logDebug(
                TAG,
                "handleEntranceReleaseChannel,$arg had release, do not need to release again"
            )
            return Bundle().apply {
                putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, true)
            }
        }

        if (isInitialed == true) {
            // Each authority and client name here must match the pairing used in
            // handleEntranceInitChannel, or the unregister call would not match the registered
            // client.
            when (arg) {
                "com.oplus.card.server.health.provider" -> {
                    // Uses the same authority and client name as the corresponding registerClient
                    // call in handleEntranceInitChannel.
                    ClientChannel.unregisterClient(
                        "com.oplus.card.server.health.provider",
                        "seedling_client_health"
                    )
                    // Removing the authority lets a later init register it again and makes a
                    // repeated release return early with true.
                    hadInitEntranceSet?.remove(arg)

                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceReleaseChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.calendar.provider" -> {
                    ClientChannel.unregisterClient(
                        "com.oplus.card.server.calendar.provider",
                        "seedling_client_calendar"
                    )
                    hadInitEntranceSet?.remove(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceReleaseChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.full.search.provider" -> {
                    ClientChannel.unregisterClient(
                        "com.oplus.card.server.full.search.provider",
                        "seedling_client_full_search"
                    )
                    hadInitEntranceSet?.remove(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceReleaseChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.carlauncher.provider" -> {
                    ClientChannel.unregisterClient(
                        "com.oplus.card.server.carlauncher.provider",
                        "seedling_client_car_launcher"
                    )
                    hadInitEntranceSet?.remove(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceReleaseChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.headset.provider" -> {
                    ClientChannel.unregisterClient(
                        "com.oplus.card.server.headset.provider",
                        "seedling_client_headset"
                    )
                    hadInitEntranceSet?.remove(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceReleaseChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }

                "com.oplus.card.server.speech.assistant.provider" -> {
                    ClientChannel.unregisterClient(
                        "com.oplus.card.server.speech.assistant.provider",
                        "seedling_client_speech_assistant"
                    )
                    hadInitEntranceSet?.remove(arg)
                    DebugLog.logDebug(
                        TAG,
                        "handleEntranceReleaseChannel success!, arg=$arg"
                    )
                    return Bundle().apply {
                        putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, true)
                    }
                }
            }
            // Reached for an initialized service with a null or unrecognised arg; because the
            // early return already handles unrecorded authorities when the set exists, this mainly
            // occurs when the entry is not an AppService.
            DebugLog.logError(
                TAG,
                "handleEntranceReleaseChannel failed!, arg=$arg"
            )
            return Bundle().apply {
                putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, false)
            }
        } else {
            // Covers a failed injection or a service whose isInitialed is not true.
            DebugLog.logError(
                TAG,
                "handleEntranceReleaseChannel failed!"
            )
            return Bundle().apply {
                putBoolean(KEY_RELEASE_ENTRANCE_CHANNEL_RESULT, false)
            }
        }
    }

    /**
     * Only adds a log line; initialization and the returned flag come from the base class.
     */
    override fun onCreate(): Boolean {
        DebugLog.logDebug(TAG, "onCreate")
        return super.onCreate()
    }

    /**
     * Each of the two entrance methods returns a Bundle that is never null, holding its own result
     * key; other methods return whatever the base class produces.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // The calling package is only read from extras for the log line and is sanitized before
        // logging; a null extras yields null here.
        val callingPackage = extras?.getString("key_callingPackage")
        DebugLog.logDebug(
            TAG,
            "call, method=$method, callingPackage=\$${PackageNameSanitizer.sanitize(callingPackage)}"
        )
        return if (method == METHOD_INIT_ENTRANCE_CHANNEL) {
            handleEntranceInitChannel(arg)
        } else if (method == METHOD_RELEASE_ENTRANCE_CHANNEL) {
            handleEntranceReleaseChannel(arg)
        } else {
            // Unrecognised methods are forwarded with the original arg and extras unchanged.
            super.call(method, arg, extras)
        }
    }
}
