/*
 * Wraps a lazily opened, private "card_config" SharedPreferences file. Strings are written with
 * apply, so the disk write happens asynchronously.
 */
package app.card.util

import android.content.SharedPreferences
import app.log2.CardLog
import com.oplus.ums.card.common.Injector

object CardPrefs {
  val preferences: SharedPreferences by lazy {
    Injector.getContext().getSharedPreferences("card_config", 0)
  }

  fun putString(key: String, value: String) {
    CardLog.debug("CardPrefs", "putString(key:$key, value:$value)")
    val editor = preferences.edit()
    editor.putString(key, value).apply()
  }

  fun getString(key: String): String {
    val value = preferences.getString(key, null)
    CardLog.debug("CardPrefs", "getStringWithDef(key:$key, value:$value)")
    // A missing key also returns "", so callers cannot tell absence apart from a stored empty
    // string.
    return value ?: ""
  }
}
