/*
 * Polls the server for configuration: startPoll runs ServerConfigCallable on the computation
 * scheduler and passes its result or error to handlers bound to ServerConfigManager. The init
 * block subscribes to the manager's poll status subject. For a status it calls reportComplete, and
 * if onEvent stored a listener, that listener's repository reloads its packages permission config,
 * counts down serverConfigLatch and then drops the listener. onComplete polls again after a
 * completed poll, but only when InvalidationClient is supported.
 */
package com.oplus.ums.card.middle.serverconfig

import android.content.Context
import app.cardservice.channel.SwitchConsumerB
import app.cardservice.channel.SwitchConsumerC
import app.compat.InvalidationClient
import io.reactivex.schedulers.Schedulers
import app.limit.Logger2
import app.poll.PollTask
import app.poll.PollTaskExecutor
import app.request.RepositoryValueSupplier
import app.serverconfig.CallbackConsumer
import app.serverconfig.ConfigErrorHandler
import app.serverconfig.ConfigsResultHandler
import app.serverconfig.Function1Consumer
import app.serverconfig.ServerConfigCallable
import com.oplus.pantanal.ums.cardservice.repository.request.CardReqConfigRepository
import io.reactivex.Single
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * ClassName: ServerConfigPollTask
 *
 * Description: 服务器配置项轮询任务
 */
class ServerConfigPollTask constructor(context: Context) :
	PollTask(context, configOf(context).preferences), KoinComponent {

	/**
	 * Resolved lazily by Koin, but the init block reads it, so it is resolved during construction.
	 */
	private val manager: ServerConfigManager by inject()
	private var pollStatusObserver: LambdaObserver<*>
	private var md5ReportObserver: LambdaObserver<*>
	private var pollListener: PollTaskExecutor.ValueSupplier? = null

	public override fun startPoll() {
		Logger2.log(TAG, "onPollStart")
		running = true
		val observer = manager.pollObserver
		// Disposing the previous request's observer stops an earlier result from reaching the
		// handlers after a new poll starts.
		observer?.apply(DisposableHelper::dispose)
		Logger2.log("ServerConfigManager", "requestServerConfig")
		val callable: ServerConfigCallable = ServerConfigCallable(manager)
		val origin = Schedulers.computation()
		val consumerObserver = ConsumerSingleObserver(
			Function1Consumer(ConfigsResultHandler(manager)),
			CallbackConsumer(ConfigErrorHandler(manager))
		)
		// The callable runs on a computation thread, and its result is delivered on one as well.
		Single.fromCallable(callable).observeOn(origin).subscribeOn(origin).subscribe(consumerObserver)
		// Kept in the manager so the next startPoll can dispose it.
		manager.pollObserver = consumerObserver
	}

	override fun onComplete(complete: Boolean) {
		if (!InvalidationClient.isSupported()) {
			return
		}
		if (complete) {
			// When nothing is stored, the saved request time is removed and lastTime is zeroed
			// before polling again.
			if (manager.configStore.getAllConfigs().isEmpty()) {
				preferences.edit().remove(lastReqTimeKey).apply()
				lastTime = 0L
			}
			onPoll()
		}
	}

	override fun onEvent(listener: PollTaskExecutor.ValueSupplier?) {
		// The listener is used at most once: the status subscriber clears it after handling one
		// status.
		pollListener = listener
	}

	companion object {
		private const val TAG: String = "ServerConfigPollTask"
		/**
		 * This runs in the superclass constructor argument, before instance fields exist, so it
		 * lives in the companion. Double-checked locking creates one shared ServerConfig.
		 */
		private fun configOf(context: Context): ServerConfig {
			if (ServerConfig.instance == null) {
				synchronized(ServerConfig::class.java) {
					if (ServerConfig.instance == null) {
						ServerConfig.instance = ServerConfig(context)
					}
				}
			}
			return ServerConfig.instance!!
		}
	}

	init {
		checkVersion = true
		checkNetwork = true
		pollStatusObserver = manager.pollStatusSubject.subscribe(SwitchConsumerB({ status: Boolean ->
			Logger2.log(TAG, "reportPollStatus: $status")
			reportComplete(status, true)
			pollListener?.apply {
				(((this as RepositoryValueSupplier).exception as CardReqConfigRepository).apply {
					packagesPermissionConfig = loadPackagesPermissionConfig()
					serverConfigLatch.countDown()
				})
			}
			pollListener = null
		}, 1)) as LambdaObserver<*>
		md5ReportObserver = manager.md5ReportSubject.subscribe(SwitchConsumerC({ shouldReport: Boolean ->
			Logger2.log(TAG, "reportMD5: $shouldReport")
			if (shouldReport) {
				manager
			}
		}, 1)) as LambdaObserver<*>
	}
}
