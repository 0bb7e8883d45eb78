// Stand-in for the account SDK's AccountPrefUtils (not served by any registry): keeps a copy of a
// user's profile, keyed by account, in the app's own shared preferences.
package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;

public final class AccountPrefUtils {
    private static final String PREF_NAME = "account_user_info";
    private static final Gson GSON = new Gson();

    private AccountPrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static BasicUserInfo getUserInfo(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String json = prefs(context).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, BasicUserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveUserInfo(Context context, String key, BasicUserInfo info) {
        if (context == null || TextUtils.isEmpty(key) || info == null) {
            return;
        }
        prefs(context).edit().putString(key, GSON.toJson(info)).apply();
    }
}
