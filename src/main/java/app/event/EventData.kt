package app.event

/**
 * 事件内容定义
 *
 */
interface EventData {
  /**
   * Identifier of this event record, read alongside its content, time and upload settings.
   */
  val _id: Long

  /**
   * 事件内容
   *
   * @return 事件内容
   */
  val data: String

  /**
   * 事件发生时间
   *
   * @return 时间戳
   */
  val eventTime: Long

  /**
   * 上报类型
   *
   * @return 上报类型
   */
  val uploadType: Int

  /**
   * 是否实时
   */
  val isRealTime: Boolean

  /**
   * 数据类型
   */
  val dataType: Int

  /**
   * 数据加密方式
   */
  val encryptType: Int

  /**
   * 网络类型
   */
  val netType: Int
}
