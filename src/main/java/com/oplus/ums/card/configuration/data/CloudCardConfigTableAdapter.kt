/*
 * Adds error reporting and data-presence tracking on top of the injected CloudCardConfigDao. Each
 * call runs inside runCatching. A failure is logged, reported asynchronously through a tracking
 * task, and passed to the caller's optional callback, and then a default is returned. The write
 * and the count or full-table reads also tell CardConfigDbStatus whether the table holds data, so
 * that status follows the latest write or read.
 */
package com.oplus.ums.card.configuration.data

import app.cardconfig.coroutine.CardConfigCoroutines
import app.cardservice.track.CardErrorTrackTask
import app.log2.CardLog
import card.config2.CardConfigDbStatus
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 对CloudCardConfigDao 层增加异常封装
 */
object CloudCardConfigTableAdapter : KoinComponent {
  private const val TAG = "CloudCardConfigTableAdapter"
  private val cloudCardConfigDao by inject<CloudCardConfigDao>()
  private val cloudDataManager by inject<CardConfigDbStatus>()

  /**
   * The report runs in a launched coroutine on multiScope, so callers return without waiting for
   * tracking to finish.
   */
  private fun trackError(message: String) {
    CardLog.error(TAG, message)
    CardConfigCoroutines.multiScope.launch(block = CardErrorTrackTask(1, message))
  }

  // 在事务中删除并插入云卡注册数据
  fun deleteAndInsertInTransaction(
    cardConfigs: List<RawCardConfigPO>,
    // 可能产生的异常回调
    onThrowable: ((Throwable) -> Unit)? = null
  ): LongArray? {
    // The status is sent before the transaction from the input list, for example an empty list
    // sends false. If the transaction then fails, the status still reflects cardConfigs. Unlike
    // the other methods, failure returns null, which lets callers tell it apart from an insert
    // that produced no ids.
    return runCatching {
      cloudDataManager.notifyDataChangeStatus(cardConfigs.isNotEmpty())
      cloudCardConfigDao.deleteAndInsertInTransaction(cardConfigs)
    }.onFailure { e ->
      trackError("deleteAndInsertInTransaction failed: ${e.message}")
      onThrowable?.invoke(e)
    }.getOrNull()
  }

  // 按卡片类型获取云卡列表
  fun getCardConfigEntityByType(
    cardType: Int,
    throwableProcessor: ((Throwable) -> Unit)? = null
  ): List<RawCardConfigPO> {
    // Without a throwableProcessor, a failure looks like an empty result. The error is reported
    // before the callback runs.
    return runCatching { cloudCardConfigDao.getCardConfigEntityByType(cardType) }
      .onFailure { e ->
        trackError("getCardConfigEntityByType failed: ${e.message}")
        throwableProcessor?.invoke(e)
      }.getOrNull() ?: emptyList()
  }

  // 获取指定类型的云卡列表
  fun getCloudCardConfigByCategory(
    category: Int, throwableProcessor: ((Throwable) -> Unit)? = null
  ): List<RawCardConfigPO> {
    return runCatching {
      cloudCardConfigDao.getCloudCardConfigByCategory(category)
    }.onFailure { e ->
      trackError("getCloudCardConfigByCategory failed: ${e.message}")
      throwableProcessor?.invoke(e)
    }.getOrNull() ?: emptyList()
  }

  // 获取指定 serviceId 的云卡列表
  fun getCloudCardConfigByServiceId(
    serviceId: String, throwableProcessor: ((Throwable) -> Unit)? = null
  ): List<RawCardConfigPO> {
    return runCatching {
      cloudCardConfigDao.getCloudCardConfigByServiceId(serviceId)
    }.onFailure { e ->
      trackError("getCloudCardConfigByServiceId failed: ${e.message}")
      throwableProcessor?.invoke(e)
    }.getOrNull() ?: emptyList()
  }

  fun getCloudCardConfigCount(throwableProcessor: ((Throwable) -> Unit)? = null): Int {
    return runCatching {
      // apply returns the count unchanged after notifying. A count of 3 sends true and a count of
      // 0 sends false. A thrown query skips the notification and the method returns 0.
      cloudCardConfigDao.getCloudCardConfigCount().apply {
        cloudDataManager.notifyDataChangeStatus(this > 0)
      }
    }.onFailure { e ->
      trackError("getCloudCardConfigCount failed: ${e.message}")
      throwableProcessor?.invoke(e)
    }.getOrNull() ?: 0
  }

  // 获取云卡注册中的表所有数据
  fun getCloudCardConfigEntities(
    throwableProcessor: ((Throwable) -> Unit)? = null
  ): List<RawCardConfigPO> {
    return runCatching {
      // Any non-empty result marks the data as present. If the query throws, the status is left
      // untouched.
      cloudCardConfigDao.getCloudCardConfigEntities().apply {
        cloudDataManager.notifyDataChangeStatus(this.isNotEmpty())
      }
    }.onFailure { e ->
      trackError("getCloudCardConfigEntities failed: ${e.message}")
      throwableProcessor?.invoke(e)
    }.getOrNull() ?: emptyList()
  }
}
