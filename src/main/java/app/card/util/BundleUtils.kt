package app.card.util

import android.os.Bundle
import android.os.Parcelable
import app.log2.CardLog

object BundleUtils {

  /**
   * 安全地从 Bundle 中获取 Parcelable
   * 兼容 Android 13 以下版本
   *
   * @param bundle Bundle 对象
   * @param key 键值
   * @param clazz Parcelable 类型
   * @return Parcelable 对象，如果不存在则返回 null
   */
  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun <T : Parcelable> getParcelableSafe(bundle: Bundle?, key: String, clazz: Class<T>): T? {
    // A null bundle, an empty key or an absent key all return null without reading a value.
    if (bundle == null || key.isEmpty()) {
      CardLog.info("BundleUtils", "getParcelable, null bundle or empty key")
      return null
    }
    if (!bundle.containsKey(key)) {
      CardLog.info("BundleUtils", "getParcelable, not contains key:$key")
      return null
    }
    // On API 33+ the typed overload checks the stored value against clazz. The older path does not
    // check the type, so the cast to T is unchecked.
    return if (ColorOsConstants.isAtLeastT()) {
      // Android 13 (API 33+) 使用新的 API
      bundle.getParcelable(key, clazz)
    } else {
      // Android 12 及以下使用旧的 API（已废弃，但仍然可用）
      @Suppress("DEPRECATION")
      bundle.getParcelable(key)
    }
  }
}
