/*
 * Assembles a map of request headers describing the device, app build, locale and current user.
 * buildHeaders joins slash-separated device strings for Ext-System and Ext-Mobile, adds locale,
 * timezone and client fields, and Base64-encodes two JSON objects for X-System and X-Device.
 * getHeaders defaults null options, copies that map and adds its own fields. getHeaders is
 * synchronized on the class, so concurrent callers build headers one at a time.
 */
package app.headers;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.interface__2;

import appinfo.AppInfo;
import codec.BrandInfo;
import app.codec.SeedlingSupport;
import app.codec.StringXor;
import config.AppConstants;
import app.context.DeviceEnvironment;
import ids.DeviceIds;
import log.Logger2;
import platform.Crypto;
import platform.DeviceFlags;
import platform.OsInfo;
import probe.FeatureProbe;
import app.user.SystemUtils;
import version.ClientVersion;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestHeaders {
    public static final String defaultValue = StringXor.xorString("");

    public static Map<String, String> buildHeaders(Context context, RequestOptions requestOptions) {
        HashMap hashMap = new HashMap();
        // Ext-System reads model/release/versionCode/manufacturer/osVersion/display/versionName/,
        // each part followed by a slash; on an emulator the version code and manufacturer parts
        // are empty, so model "X1" and release "13" give "X1/13///osv/disp/ver/".
        StringBuilder imei2 = new StringBuilder()
                .append(Build.MODEL)
                .append("/")
                .append(Build.VERSION.RELEASE)
                .append("/")
                .append(DeviceFlags.isEmulator ? "" : Integer.valueOf(ClientVersion.getVersionCode()))
                .append("/");

        boolean isEmulator = DeviceFlags.isEmulator;
        String androidId = "";
        // The brand replaces the manufacturer when the lowercased brand equals
        // BrandInfo.brandName(). An empty manufacturer, "unknown" in any case, or any exception
        // (such as a null brand) yields "0".
        if (!isEmulator) {
            try {
                androidId = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(androidId)) {
                    String brand = Build.BRAND;
                    if (brand.toLowerCase().equals(BrandInfo.brandName())) {
                        androidId = brand;
                    } else if (androidId.equalsIgnoreCase("unknown")) {
                        androidId = "0";
                    }
                } else {
                    androidId = "0";
                }
            } catch (Exception e) {
                Logger2.logError("UCDeviceInfoUtil", e);
                androidId = "0";
            }
        }

        StringBuilder sb = imei2.append(androidId)
                .append("/")
                .append(OsInfo.getOsVersion())
                .append("/")
                .append(FeatureProbe.getDisplayInfo(context))
                .append("/");

        String[] appInfo = AppInfo.fields;
        sb.append(AppInfo.getVersionName(context, context.getPackageName()))
          .append("/");

        hashMap.put("Ext-System", sb.toString());

        // Three empty parts, then "1" on a real device or "0" on an emulator, then the country
        // code, so "US" gives "///1/US".
        hashMap.put("Ext-Mobile",
                new StringBuilder().append("").append("/")
                            .append("").append("/")
                            .append("").append("/")
                            .append(!DeviceFlags.isEmulator ? "1" : "0").append("/")
                            .append(FeatureProbe.getCountryCode()).toString());

        hashMap.put("accept-language", FeatureProbe.getLanguage());

        hashMap.put("", "true");
        hashMap.put("X-Client-package", context.getPackageName());
        hashMap.put("X-Client-Country", FeatureProbe.getCountryCode());
        hashMap.put("X-Client-Locale", Locale.getDefault().toString());
        hashMap.put("X-Client-Timezone", Calendar.getInstance().getTimeZone().getID());
        hashMap.put("X-Client-HTOSVersion", String.valueOf(DeviceFlags.htosVersion));
        hashMap.put("X-BusinessSystem", DeviceFlags.getBusinessSystem());
        hashMap.put("X-Security", SecurityHeader.getValue(context, requestOptions));

        // If a JSON put throws, systemField stays null and X-System is stored with a null value.
        // Base64 flag 2 is NO_WRAP, so the encoded value has no line breaks.
        String systemField = null;
        try {
            JSONObject systemJson = new JSONObject();
            systemJson.putOpt("uid", String.valueOf(SystemUtils.getUserId()));
            systemJson.putOpt("", String.valueOf(SystemUtils.getUserSerialNumber(context)));
            systemJson.putOpt("utype", SystemUtils.getUserType(context));
            String appKey = AppConstants.appKey;
            systemJson.put("rpname", Crypto.encrypt(StringXor.xorString(""), ""));
            systemJson.put("rotaver", Crypto.encrypt(StringXor.xorString(""), ""));
            systemField = Base64.encodeToString(systemJson.toString().getBytes(StandardCharsets.UTF_8), 2);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        hashMap.put("X-System", systemField);

        // Unlike X-System, a JSON failure here leaves X-Device out of the map entirely rather than
        // mapped to null.
        try {
            JSONObject deviceJson = new JSONObject();
            deviceJson.put("", DeviceIds.getImei(context));
            deviceJson.put("", DeviceIds.getOaid(context));
            deviceJson.put("devicetype", interface__2.do__5(context));
            hashMap.put("X-Device", SeedlingSupport.base64Encode(deviceJson.toString()));
        } catch (JSONException ignored) {
        }
        return hashMap;
    }

    /**
     * A fresh RequestOptions stands in for null so buildHeaders always gets an instance. The built
     * headers are copied into a new map before X-Client-Device and X-Client-Registerid are added
     * with null values.
     */
    public static synchronized Map<String, String> getHeaders(Context context, RequestOptions requestOptions) {
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        HashMap hashMap = new HashMap();
        hashMap.putAll(buildHeaders(context, requestOptions));
        String deviceId =  null;
        hashMap.put("X-Client-Device", deviceId);

        String registerId =  null;
        hashMap.put("X-Client-Registerid", registerId);
        hashMap.put("Ext-Instant-Version", "");
        // Reads DeviceEnvironment.appContext rather than the context argument, giving "/<build
        // number>/<package name>".
        hashMap.put("", "/" + AppInfo.getBuildNumber(DeviceEnvironment.appContext) + "/" + DeviceEnvironment.appContext.getPackageName());
        return hashMap;
    }
}
