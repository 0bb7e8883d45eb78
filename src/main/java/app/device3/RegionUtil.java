/*
 * Works out the device's brand group and region from build data, package-manager features and
 * system properties. getRegion picks the brand group once and caches it. loadRegion starts from
 * that group and reads region properties in order of preference. Property reads go through
 * SystemPropertyReader, so a missing or unreadable property arrives as null and is treated like an
 * empty one.
 */
package app.device3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.browser.tools.SystemFeature;

import logging.LogUtil;
import app.registry2.ReservedWords;

public final class RegionUtil {
    public static RegionCache regionCache = new RegionCache();
    public static volatile String region = null;
    public static volatile String fallbackRegion = null;

    public static final class RegionCache {
        public boolean loaded = false;
        public String value = "";
    }

    public static String loadRegion(Context context) {
        if (context == null) {
            LogUtil.log("DeviceUtil", "reloadRegionValue context is null");
            return null;
        }
        String region2 = getRegion(context);
        String othRegion = "";
        // Only the featureBrand group has its own region property; for other groups othRegion
        // stays empty and the general lookup below runs.
        if (!TextUtils.isEmpty(region2) && ReservedWords.featureBrand.equalsIgnoreCase(region2.trim())) {
            othRegion = SystemPropertyReader.getSystemProperty(ReservedWords.featureBrandRegionProperty);
        }
        if (TextUtils.isEmpty(othRegion)) {
            SystemFeature.logSystemInfo(context);
            boolean z = false;
            // osRegionProperty is read only when coosVersionCode is 22 or more, after
            // SystemFeature.logSystemInfo has run on the context.
            if (SystemFeature.coosVersionCode >= 22) {
                z = true;
            }
            String osRegion = null;
            if (z) {
                osRegion = SystemPropertyReader.getSystemProperty(ReservedWords.osRegionProperty);
            }
            // US counts like an empty value and falls through to regionProperty. For example, with
            // coosVersionCode 22 and osRegionProperty reading US, a regionProperty of OC on a
            // device without regionFeature yields cn.
            if (!TextUtils.isEmpty(osRegion) && !TextUtils.equals(osRegion, "US")) {
                othRegion = osRegion;
            } else {
                othRegion = SystemPropertyReader.getSystemProperty(ReservedWords.regionProperty);
                if ("oc".equalsIgnoreCase(othRegion)
                        && !context.getPackageManager().hasSystemFeature(ReservedWords.regionFeature)) {
                    othRegion = "cn";
                }
            }
        }
        return othRegion;
    }

    public static boolean isSystemRegionMatch() {
        String region2;
        if (ReservedWords.propertyBrand.equalsIgnoreCase(null)) {
            return true;
        }
        RegionCache regionCacheRef = regionCache;
        // The brand property is read once and cached; a read that throws leaves loaded false, so
        // the next call tries again.
        if (regionCacheRef.loaded) {
            region2 = regionCacheRef.value;
        } else {
            try {
                regionCacheRef.value = SystemPropertyReader.getSystemProperty(ReservedWords.brandProperty);
                regionCacheRef.loaded = true;
            } catch (Exception e) {
                RegionCache regionCache2 = regionCache;
                regionCache2.value = "";
                regionCache2.loaded = false;
                e.printStackTrace();
            }
            region2 = regionCache.value;
        }
        // A match with propertyBrand, ignoring case, by either the cached property or Build.BRAND
        // is enough.
        return ReservedWords.propertyBrand.equalsIgnoreCase(region2) || ReservedWords.propertyBrand.equalsIgnoreCase(getBrand());
    }

    public static String getBrand() {
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        // TextUtils.isEmpty(null) is true, so Build.BRAND is always returned.
        String brand = Build.BRAND;
        return brand;
    }

    public static boolean hasRegionFeature(Context context) {
        if (ReservedWords.featureBrand.equalsIgnoreCase(null) || ReservedWords.featureBrand.equalsIgnoreCase(getBrand())) {
            return true;
        }
        boolean hasSystemFeature = false;
        try {
            // Any throwable from the package manager yields false.
            hasSystemFeature = context.getPackageManager().hasSystemFeature(ReservedWords.brandFeature);
            return hasSystemFeature;
        } catch (Throwable e) {
            e.printStackTrace();
            return hasSystemFeature;
        }
    }

    public static String getRegion(Context context) {
        if (TextUtils.isEmpty(region)) {
            synchronized (RegionUtil.class) {
                if (TextUtils.isEmpty(region)) {
                    // The order is featureBrand, then propertyBrand, then fallbackBrand, and
                    // otherwise the raw Build.BRAND. A match stores the constant's own casing. An
                    // empty brand leaves region empty, so it is worked out again on the next call.
                    if (hasRegionFeature(context)) {
                        region = ReservedWords.featureBrand;
                    } else if (isSystemRegionMatch()) {
                        region = ReservedWords.propertyBrand;
                    } else if (ReservedWords.fallbackBrand.equalsIgnoreCase(getBrand())) {
                        region = ReservedWords.fallbackBrand;
                    } else {
                        region = getBrand();
                    }
                }
            }
        }
        return region;
    }
}
