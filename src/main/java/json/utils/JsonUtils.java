/*
 * Helpers for reading JSONObject values that tolerate nulls: optString returns "" when the object,
 * key or value is missing or JSON null, and otherwise returns getString.
 */
package json.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷方法类
 */
public final class JsonUtils {

    public static String optString(JSONObject object, String key) throws JSONException {
        return isJsonValueEmpty(object, key) ? "" : object.getString(key);
    }

    public static boolean isJsonValueEmpty(JSONObject object, String key) throws JSONException {
        // isNull is true for an absent key, so it runs before get, which throws for missing keys.
        return object == null || TextUtils.isEmpty(key) || object.isNull(key) || object.get(key) == JSONObject.NULL;
    }
}
