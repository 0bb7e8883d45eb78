package app.event;

/**
 * 事件内容定义
 *
 */
public interface EventData {
  /**
   * Identifier of this event record, read alongside its content, time and upload settings.
   */
  long get_id();

  /**
   * 事件内容
   *
   * @return 事件内容
   */
  String getData();

  /**
   * 事件发生时间
   *
   * @return 时间戳
   */
  long getEventTime();

  /**
   * 上报类型
   *
   * @return 上报类型
   */
  int getUploadType();

  /**
   * 是否实时
   */
  boolean isRealTime();

  /**
   * 数据类型
   */
  int getDataType();

  /**
   * 数据加密方式
   */
  int getEncryptType();

  /**
   * 网络类型
   */
  int getNetType();
}
