/*
 * Supplies or consumes lists of card configs, depending on which interface is called. As a
 * subscribe source, it treats target as a SeedingCardProviderProxy and emits one list, then
 * completes. That list is the in-memory cloud cache if it is non-empty, otherwise the valid DB
 * configs of category 100, otherwise the valid preset configs. As a consumer, it treats target as
 * a list callback and passes it with the configs to RestApiService.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.common.track.CardConfigMonitor
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import util.function.ThrowingConsumer
import logging.Logger2
import rx.RxEmitter
import rx.RxOnSubscribe

/**
 * 订阅时将target作为SeedingCardProviderProxy使用，消费时将target作为回调函数使用
 */
internal class CloudConfigSubscriber(private val target: Any):
	ThrowingConsumer<List<RawCardConfigPO>>, RxOnSubscribe<List<RawCardConfigPO>> {

	override fun subscribe(emitter: RxEmitter<List<RawCardConfigPO>>) {
		// Target must be a SeedingCardProviderProxy here, or the cast throws ClassCastException.
		val proxy = target as SeedingCardProviderProxy
		// 如果存在云配缓存数据，则直接返回缓存数据
		if (proxy.cloudCardConfigsCache.isNotEmpty()) {
			Logger2.logInfo("SeedingCardProviderProxy", "getCloudConfigCacheOrPreset, has data loaded: cloudCardConfigsCache size = ${proxy.cloudCardConfigsCache.size}, type = ${proxy.cloudCardConfigsCache.map { it.type }}")
			// Cached configs are emitted without the isValid filter that the DB and preset paths
			// apply.
			emitter.onNext(proxy.cloudCardConfigsCache)
			emitter.onComplete()
		} else {
			// 需要读取DB里的数据，如果DB里没有数据，则需要从预设卡片配置里读取数据
			val dbCloudConfigs =
				CloudCardConfigTableAdapter.getCloudCardConfigByCategory(100).filter(proxy::isValid)
			Logger2.logInfo("SeedingCardProviderProxy", "getCloudConfigCacheFromDB: size = ${dbCloudConfigs.size}, type = ${dbCloudConfigs.map { it.type }}")
			if (dbCloudConfigs.isNotEmpty()) {
				emitter.onNext(dbCloudConfigs)
				CardConfigMonitor.reportChannelEvent(12)
			} else {
				val presetCardConfigs = proxy.localConfigStore.value.getPresetCardConfigs()
					.filter(proxy::isValid)
				Logger2.logInfo("SeedingCardProviderProxy", "getCloudConfigFromPreset: presetCardConfigs = ${presetCardConfigs.map { it.type }}")
				// This list is emitted even when empty, so each path emits exactly one list before
				// onComplete.
				emitter.onNext(presetCardConfigs)
				// 记录这种走了预设的场景
				CardConfigMonitor.reportChannelEvent(11)
			}
			emitter.onComplete()
		}
	}

	override fun accept(configs: List<RawCardConfigPO>) {
		// Target must be a function taking the config list here, or the cast fails.
		RestApiService.invokeNetworkStateChangeHandler(target as (List<RawCardConfigPO>) -> Unit, configs)
	}
}
