/*
 * Holds shared constants for card configuration. It also builds the two parallel arrays a
 * card-config query cursor uses: column names in queryCardConfigsCursorKeys and one row of values
 * from getQueryCardConfigsCursorValues. The two arrays are matched by position.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.configuration.CardConfig

internal object Constant {
  const val CARD_DEP_LOCAL_APP = "localApp"
  const val APP_LIMIT_OPERATION_AND = "and"
  // 应用依赖的操作 or
  const val APP_LIMIT_OPERATION_OR = "or"

  private const val TIMEOUT_REQUEST: Long = 5
  const val PERIOD_GET_DATA: Long = 12

  // 默认配置卡片级别
  const val DEFAULT_PRIORITY: Int = 10


  // 云卡配置刷新时间
  const val CONFIG_CARDSTORE_REFRESH_TIME_VALUE: Int = 90000
  // 配置横幅优先级策略
  const val DEFAULT_CONFIG_BANNER_PRIORITY_POLICY: String = "28:11,10"

  const val QUERY_CARD_CONFIGS_CURSOR_TOTAL_NUMBER_KEY = "totalNumber"

  @JvmStatic
  val requestTimeout: Long
    get() = TIMEOUT_REQUEST

  // 查询卡片结果的列名
  val queryCardConfigsCursorKeys: Array<out String?> = arrayOf(
    "type", // 0
    "name", // 1
    "desc", // 2
    "size", // 3
    "packageName", // 4
    "componentName", // 5
    "category", // 6
    "supportActiveUpdate", // 7
    "minActiveUpdateInterval", // 8
    "updatePriority", // 9
    "maxUpdateFrequency", // 10
    "displayArea", // 11
    "protocol", // 12
    "serviceId", // 13
    "instantCardUrl", // 14
    "supportSuperChannel", // 15
  )

  /**
   * Returns 16 values in exactly the key order above. A missing or reordered entry would shift
   * every later column's value.
   */
  fun getQueryCardConfigsCursorValues(item: CardConfig): Array<*> {
    return arrayOf(
      item.type, item.name, item.desc, item.size, item.packageName, item.componentName,
      item.category, item.supportActiveUpdate, item.minActiveUpdateInterval,
      item.updatePriority, item.maxUpdateFrequency, item.displayArea,
      item.protocol, item.serviceId, item.instantCardUrl, item.supportSuperChannel,
    )
  }
}
