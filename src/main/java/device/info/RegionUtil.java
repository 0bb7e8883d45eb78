/*
 * Works out a region string from the device brand, a system feature and system properties.
 * getRegion picks a value once and caches it in the volatile region field: first the primary brand
 * constant, then the fallback region, then the device brand. reloadRegion starts from getRegion
 * and reads further properties through SystemPropertiesReader, with no caching.
 */
package device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.browser.tools.SystemFeature;

import config.AppConstants;
import logging.Logger2;

public final class RegionUtil {
	public static Cache cache = new Cache();
	public static final class Cache {
		public boolean loaded = false;
		public String value = "";
	}
	public static volatile String region = null;
	public static volatile String fallbackRegion = null;

	public static String getBrand() {
		// TextUtils.isEmpty(null) is true, so this returns Build.BRAND.
		return !TextUtils.isEmpty(null) ? null : Build.BRAND;
	}

	public static boolean hasRegionFeature(@NonNull Context context) {
		// String.equalsIgnoreCase(null) is false, so the result turns on the brand match, then on
		// the system feature. An exception from the feature check leaves false.
		if (AppConstants.BRAND_PRIMARY.equalsIgnoreCase(null)
				|| AppConstants.BRAND_PRIMARY.equalsIgnoreCase(getBrand())) {
			return true;
		}
		boolean bool = false;
		try {
			bool = context.getPackageManager().hasSystemFeature(
				AppConstants.FEATURE_REGION);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * 获取region
	 *
	 * @return region
	 */
	public static String getRegion(@NonNull Context context) {
		// Double-checked locking on RegionUtil.class. Each branch writes the chosen value once,
		// and later calls read the volatile field without locking.
		if (TextUtils.isEmpty(region)) {
			synchronized (RegionUtil.class) {
				if (TextUtils.isEmpty(region)) {
					if (hasRegionFeature(context)) {
						region = AppConstants.BRAND_PRIMARY;
					} else {
						if(isRegionValid()) {
							region = AppConstants.FALLBACK_REGION;
						} else {
							// A brand matching DEFAULT_BRAND in any letter case is stored with
							// DEFAULT_BRAND's own casing.
							if (AppConstants.DEFAULT_BRAND.equalsIgnoreCase(getBrand())) {
								region = AppConstants.DEFAULT_BRAND;
							} else {
								region = getBrand();
							}
						}
					}
				}
			}
		}
		return region;
	}

	public static boolean isRegionValid() {
		if (AppConstants.FALLBACK_REGION.equalsIgnoreCase(null)) return true;
		if (!cache.loaded) {
			try {
				cache.value = SystemPropertiesReader.getProperty(AppConstants.PROP_REGION_PRIMARY);
				// loaded is set only after a read that did not throw, so a failed read is tried
				// again on the next call.
				cache.loaded = true;
			} catch (Exception e) {
				cache.value = "";
				cache.loaded = false;
				e.printStackTrace();
			}
		}
		// True when either the cached property or the brand matches the fallback region, ignoring
		// case.
		return AppConstants.FALLBACK_REGION.equalsIgnoreCase(cache.value)
			|| AppConstants.FALLBACK_REGION.equalsIgnoreCase(getBrand());
	}

	/**
	 * 重新读取region
	 *
	 */
	public static String reloadRegion(Context context) {
		String regionValue = null;
		// A null context returns null before any lookup.
		if (context == null) {
			Logger2.warn("DeviceUtil","reloadRegionValue context is null");
			return null;
		}
		regionValue = getRegion(context);
		String regionInternal = "";
		// The second property is consulted only when the cached region matches the primary brand.
		if((!TextUtils.isEmpty(regionValue) && AppConstants.BRAND_PRIMARY.equalsIgnoreCase(regionValue.trim()))) {
			regionInternal = SystemPropertiesReader.getProperty(AppConstants.PROP_REGION_SECOND);
		}

		if (TextUtils.isEmpty(regionInternal)) {
			SystemFeature.logSystemInfo(context);
			// logSystemInfo sets osVersionCode; below 22 the third property is skipped.
			regionValue = SystemFeature.osVersionCode >= 22 ? SystemPropertiesReader.getProperty(
				AppConstants.PROP_REGION_THIRD) : null;
			// Example: a third property of "US" or empty falls through to PROP_REGION_FALLBACK.
			regionInternal = !TextUtils.isEmpty(regionValue) && !TextUtils.equals(regionValue,"US") ?
				regionValue :
					SystemPropertiesReader.getProperty(AppConstants.PROP_REGION_FALLBACK);
			// An "oc" result becomes "cn" unless the device reports FEATURE_CARRIER.
			if("oc".equalsIgnoreCase(regionInternal)) {
				if(!context.getPackageManager().hasSystemFeature(AppConstants.FEATURE_CARRIER)) {
					regionInternal = "cn";
				}
			}
		}
		return regionInternal;
	}
}
