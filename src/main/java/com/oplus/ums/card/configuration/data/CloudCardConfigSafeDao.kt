/*
 * Wraps the Room-style cloud card config DAO so database errors never reach callers. Each override
 * runs the matching DAO call inside runCatching on the injected database, passes any throwable
 * together with that database to DatabaseThrowableHandler, and then returns a neutral default: 0
 * for counts, an empty list for queries, or an empty LongArray for inserts. The write methods and
 * the full read also log their names in debug chunks first.
 */
package com.oplus.ums.card.configuration.data

import app.log2.CardLog
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CloudCardConfigSafeDao : CloudCardConfigDao, KoinComponent {
  private companion object {
    private const val TAG = "CloudCardConfigSafeDao"
  }

  /**
   * Must stay lazy: db is declared on the next line, so an eager initializer here would read db
   * before its injection delegate exists. Lazy also means the database is first touched on the
   * first DAO call.
   */
  private val dao by lazy { db.cloudCardConfigDao() }
  private val db by inject<CardConfigDatabase>()

  override fun deleteAllClodCardConfigEntities(): Int { // 删除所有的云卡注册数据
    // On failure the handler receives db so it can act on the database itself. The result is then
    // 0, so a failed delete and a delete that matched no rows look the same to the caller.
    return db.runCatching {
      CardLog.debugChunked(TAG, "deleteAllClodCardConfigEntities")
      dao.deleteAllClodCardConfigEntities()
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(0)
  }

  override fun deleteCloudCardConfigEntities(cardConfigs: List<RawCardConfigPO>): Int { // 删除云卡注册表数据
    return db.runCatching {
      CardLog.debugChunked(TAG, "deleteCloudCardConfigEntities")
      dao.deleteCloudCardConfigEntities(cardConfigs)
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(0)
  }

  override fun getCardConfigEntityByType(cardType: Int): List<RawCardConfigPO> { // 按卡片类型获取云卡列表
    return db.runCatching {
      // Queries return an empty list on failure, the same value as a query with no matching rows.
      dao.getCardConfigEntityByType(cardType)
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(emptyList())
  }

  override fun getCloudCardConfigByCategory(category: Int): List<RawCardConfigPO> { // 获取指定类型的云卡列表
    return db.runCatching {
      dao.getCloudCardConfigByCategory(category)
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(emptyList())
  }

  override fun getCloudCardConfigByServiceId(serviceId: String): List<RawCardConfigPO> {
    return db.runCatching {
      dao.getCloudCardConfigByServiceId(serviceId)
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(emptyList())
  }

  override fun getCloudCardConfigCount(): Int {
    return db.runCatching {
      dao.getCloudCardConfigCount()
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(0)
  }

  override fun getCloudCardConfigEntities(): List<RawCardConfigPO> {
    return db.runCatching {
      CardLog.debugChunked(TAG, "getCloudCardConfigEntities")
      dao.getCloudCardConfigEntities()
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(emptyList())
  }

  override fun insertCloudCardConfigEntities(cardConfigs: List<RawCardConfigPO>): LongArray { // 插入云卡注册表数据
    return db.runCatching {
      CardLog.debugChunked(TAG, "insertCloudCardConfigEntities")
      // On failure the caller gets an empty LongArray, meaning no row ids, even if some rows were
      // written before the error.
      dao.insertCloudCardConfigEntities(cardConfigs)
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(longArrayOf())
  }

  override fun updateCloudCardConfigEntities(cardConfigs: List<RawCardConfigPO>): Int { // 更新云卡注册表数据
    return db.runCatching {
    CardLog.debugChunked(TAG, "updateCloudCardConfigEntities")
      dao.updateCloudCardConfigEntities(cardConfigs)
    }.onFailure { DatabaseThrowableHandler.handleThrowable(db, it) }.getOrDefault(0)
  }
}
