/*
 * Detects device platform traits (vendor ROM, chipset family, OS version code, operator
 * customizations) and logs them once per process into public static fields that other code reads.
 * logSystemInfo and logOperatorFeatures each guard their work with a volatile flag and
 * double-checked locking on the class, and each logs the app version first. logSystemInfo sets the
 * ROM, chipset, OS version and security fields, while logOperatorFeatures sets the CU and CT
 * flags. OS version detection reflects into a vendor build class and, when that yields nothing,
 * matches the ROM version text against the opsVersions table. The fields hold their defaults until
 * the matching method has run.
 */
package com.heytap.browser.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import androidx.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

import device.info.AppInfo;
import device.info.SystemPropertiesReader;

import constants.AppConstants;

import logging.Logger2;

public class SystemFeature {
    /**
     * Indexed so that a match at index i gives version code i + 1. Only indexes 10 to 13 hold
     * prefixes, so a match yields 11 to 14, and index 14 is never scanned.
     */
    public static final String[] opsVersions = new String[]{null, null, null, null, null, null, null, null, null, null, "9.0", "9.5", "10.0", "10.5", null};
    public static String osVersionName;
    public static String osVersionText;
    public static boolean securityCollect;
    public static boolean appVerLogged = false;
    /**
     * Volatile, like sysInfoLogged, because it is the fast-path flag read outside the lock.
     */
    public static volatile boolean operatorLogged = false;
    public static boolean cuFeature = false;
    public static boolean ctFeature = false;
    public static volatile boolean sysInfoLogged = false;
    /**
     * Defaults to true until logSystemInfo overwrites it.
     */
    public static boolean opRomFeature = true;
    public static boolean mtkFeature = false;
    public static boolean qualcommFeature = false;
    public static int osVersionCode = 0;

    public enum Operator {
        NONE,
        CMCC,
        CU,
        CT
    }

    public static void logSystemInfo(Context context) {
        if (!sysInfoLogged) {
            synchronized (SystemFeature.class) {
                if (!sysInfoLogged) {
                    logAppVersion(context);
                    PackageManager pkgMgr = context.getPackageManager();
                    StringBuilder sb = new StringBuilder();
                    sb.append("sysInfo:{");
                    // A matching manufacturer short-circuits the package-manager feature query.
                    opRomFeature = AppConstants.ROM_MANUFACTURER.equals(Build.MANUFACTURER) ? true : pkgMgr.hasSystemFeature(AppConstants.FEATURE_OPERATOR);
                    sb.append(String.format("%s:", new Object[]{AppConstants.OPERATOR_LABEL}));
                    sb.append(opRomFeature);
                    // matches() needs the whole string to fit, so "mt6765" counts as MTK but
                    // "mt6765v" does not; the Qualcomm check likewise needs HARDWARE to be exactly
                    // "qcom".
                    mtkFeature = Build.HARDWARE.matches("mt[0-9]*") ? true : pkgMgr.hasSystemFeature(AppConstants.FEATURE_MTK);
                    sb.append(", Mtk:");
                    sb.append(mtkFeature);
                    qualcommFeature = Build.HARDWARE.matches("qcom") ? true : pkgMgr.hasSystemFeature(AppConstants.FEATURE_QUALCOMM);
                    sb.append(", Qualcomm:");
                    sb.append(qualcommFeature);
                    osVersionText = getRomVersion();
                    osVersionName = SystemPropertiesReader.getProperty("ro.build.ota.versionname");
                    sb.append(String.format(", %s.verText:", new Object[]{AppConstants.OS_LABEL}));
                    sb.append(osVersionText);
                    osVersionCode = resolveOsVersionCode(osVersionText);
                    sb.append(String.format(", %s.verCode:", new Object[]{AppConstants.OS_LABEL}));
                    sb.append(osVersionCode);
                    Log.d("SystemFeature", Logger2.d((String) null, "coosVersion:%s, coosVersionText:%s, coosVersionName:%s", Integer.valueOf(osVersionCode), osVersionText, osVersionName));
                    // Only when the table lookup found nothing and ROM text exists is the
                    // upper-cased text run through the prefix parser; the extra fixVerCode log
                    // entry appears only in that case.
                    if (osVersionCode == 0 && !TextUtils.isEmpty(osVersionText)) {
                        osVersionCode = parseRomVersionCode(osVersionText.toUpperCase());
                        sb.append(String.format(", %s.fixVerCode:", new Object[]{AppConstants.OS_LABEL}));
                        sb.append(osVersionCode);
                    }
                    securityCollect = pkgMgr.hasSystemFeature(AppConstants.FEATURE_SECURITY_COLLECT);
                    sb.append(", security.collect:");
                    sb.append(securityCollect);
                    sb.append("}");
                    // Set after every field is written, so a thread that sees true on the unlocked
                    // check also sees those fields through the volatile write.
                    sysInfoLogged = true;
                    Logger2.i("SystemFeature", sb.toString());
                }
            }
        }
    }

    @Keep
    public static boolean isOpRomVersion(Context context) {
        // Triggers detection on first use so the returned flag is not just the default.
        logSystemInfo(context);
        return opRomFeature;
    }

    public static void logAppVersion(Context context) {
        if (!appVerLogged) {
            // The flag is set before any work, so a later or re-entrant call returns immediately.
            appVerLogged = true;
            String versionName = AppInfo.getVersionName(context);
            Object versionCode = AppInfo.getVersionCode(context);
            String versionFullText = AppInfo.versionFullText;
            if (versionFullText == null) {
                // Full version text is "<name>_<commit>_<date>" built from the manifest meta-data
                synchronized (AppInfo.syncLock) {
                    ApplicationInfo info = null;
                    try {
                        // A missing package leaves info null, which falls through to the name-only
                        // text.
                        info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    String name = AppInfo.getVersionName(context);
                    BaseBundle metaData;
                    if (info != null && (metaData = info.metaData) != null) {
                        try {
                            Object commit = metaData.get("versionCommit");
                            // Absent keys become empty strings; for example, name 1.2 with commit
                            // abc and no date gives "1.2_abc_".
                            String commitText = commit != null ? commit.toString() : "";
                            Object date = metaData.get("versionDate");
                            String dateText = date != null ? date.toString() : "";
                            AppInfo.versionFullText = String.format(Locale.US, "%s_%s_%s", name, commitText, dateText);
                        } catch (Throwable e) {
                            AppInfo.versionFullText = name;
                        }
                    } else {
                        AppInfo.versionFullText = name;
                    }
                }
                versionFullText = AppInfo.versionFullText;
            }
            Logger2.i("SystemFeature", "AppVer(name:%s, code:%s, full:%s)", versionName, versionCode, versionFullText);
        }
    }

    public static String getRomVersion() {
        // With no vendor OS version code, reads ro.rom.version reflectively through the reader's
        // system-properties class with "unknown" as the default. A missing class or any reflection
        // failure also returns "unknown".
        if (getCoOSVersion() <= 0) {
            String version = "unknown";
            Class<?> systemPropertiesClass = SystemPropertiesReader.systemPropertiesClass;
            if (systemPropertiesClass == null) {
                return version;
            }
            try {
                return (String) systemPropertiesClass.getMethod("get", new Class[]{String.class, String.class}).invoke((Object) null, new Object[]{"ro.rom.version", version});
            } catch (Throwable th) {
                return version;
            }
        } else {
            String ver13it = SystemPropertiesReader.getProperty("ro.build.version.oplusrom");
            // An empty primary property falls back to the property named in AppConstants.
            return TextUtils.isEmpty(ver13it) ? SystemPropertiesReader.getProperty(AppConstants.ROM_VERSION_PROPERTY_FALLBACK) : ver13it;
        }
    }

    public static int getCoOSVersion() {
        int osVersion = 0;
        try {
            // API levels above 29 use the newer build class and method name; older levels use the
            // legacy pair from AppConstants.
            Class clazz = Class.forName(Build.VERSION.SDK_INT > 29 ? "com.oplus.os.OplusBuild" : AppConstants.LEGACY_OS_BUILD_CLASS);
            Method method = clazz.getMethod(Build.VERSION.SDK_INT > 29 ? "getOplusOSVERSION" : AppConstants.LEGACY_OS_VERSION_METHOD, new Class[0]);
            Object ret = method.invoke((Object) null, new Object[0]);
            // A non-Integer result, or any exception, leaves the result at 0, which callers treat
            // as having no vendor version.
            if (ret instanceof Integer) {
                osVersion = ((Integer) ret).intValue();
            }
        } catch (Throwable e) {
            Logger2.e("SystemFeature", e, "getCoOSVersion");
        }
        return osVersion;
    }

    public static void logOperatorFeatures(Context context) {
        if (!operatorLogged) {
            synchronized (SystemFeature.class) {
                if (!operatorLogged) {
                    logAppVersion(context);
                    PackageManager pkgMgr = context.getPackageManager();
                    StringBuilder sb = new StringBuilder();
                    sb.append("operator:{");
                    // Each append helper ends its segment with a newline, so the three operator
                    // groups log on separate lines.
                    appendCmccFeatures(pkgMgr, sb);
                    appendCuFeatures(pkgMgr, sb);
                    appendCtFeatures(pkgMgr, sb);
                    sb.append("}");
                    operatorLogged = true;
                    Logger2.i("SystemFeature", sb.toString());
                }
            }
        }
    }

    public static void appendCmccFeatures(PackageManager pkgMgr, StringBuilder sb) {
        // The CMCC flags are only logged; unlike CU and CT, no field keeps them.
        boolean cmcc = pkgMgr.hasSystemFeature(AppConstants.FEATURE_CMCC);
        sb.append(AppConstants.FEATURE_CMCC);
        sb.append(":");
        sb.append(cmcc);
        boolean browerCmcc = pkgMgr.hasSystemFeature(AppConstants.FEATURE_BROWSER_CMCC);
        sb.append(", browser.cmcc:");
        sb.append(browerCmcc);
        // A missing property compares unequal to "true", so the test overrides default to false.
        boolean testCmcc = "true".equalsIgnoreCase(SystemPropertiesReader.getProperty("browser.test.operator.cmcc"));
        sb.append(", browser.test.cmcc:");
        sb.append(testCmcc);
        boolean browerCmccBookmark = pkgMgr.hasSystemFeature(AppConstants.FEATURE_BROWSER_CMCC_BOOKMARK);
        sb.append(", browser.cmcc.bookmark:");
        sb.append(browerCmccBookmark);
        boolean testCmccBookmark = "true".equalsIgnoreCase(SystemPropertiesReader.getProperty("browser.test.operator.cmcc.bookmark"));
        sb.append(", browser.test.cmcc.bookmark:");
        sb.append(testCmccBookmark);
        boolean browerCmccHome = pkgMgr.hasSystemFeature(AppConstants.FEATURE_BROWSER_CMCC_HOME);
        sb.append(", browser.cmcc.home:");
        sb.append(browerCmccHome);
        boolean testCmccHome = "true".equalsIgnoreCase(SystemPropertiesReader.getProperty("browser.test.operator.cmcc.home"));
        sb.append(", browser.test.cmcc.home:");
        sb.append(testCmccHome);
        sb.append("\n");
    }

    public static void appendCuFeatures(PackageManager pkgMgr, StringBuilder sb) {
        boolean cu = pkgMgr.hasSystemFeature(AppConstants.FEATURE_CU_OPERATOR);
        // The plain assignment resets the flag, then the OR steps make it true if any source is.
        // For example, feature false, browser feature true and test property false gives true.
        cuFeature = cu;
        sb.append("cu.optr");
        sb.append(":");
        sb.append(cu);
        boolean browerCu = pkgMgr.hasSystemFeature(AppConstants.FEATURE_CU);
        cuFeature |= browerCu;
        sb.append(", browser.cu:");
        sb.append(browerCu);
        boolean testCu = "true".equalsIgnoreCase(SystemPropertiesReader.getProperty("browser.test.operator.cu"));
        cuFeature |= testCu;
        sb.append(", browser.test.cu:");
        sb.append(testCu);
        sb.append("\n");
    }

    public static void appendCtFeatures(PackageManager pkgMgr, StringBuilder sb) {
        boolean ct = pkgMgr.hasSystemFeature(AppConstants.FEATURE_CT_OPERATOR);
        // Same reset-then-OR rule as cuFeature, applied to the CT feature, the browser feature and
        // the test property.
        ctFeature = ct;
        sb.append("ct.optr");
        sb.append(":");
        sb.append(ct);
        boolean browserCt = pkgMgr.hasSystemFeature(AppConstants.FEATURE_CT);
        ctFeature |= browserCt;
        sb.append(", browser.ct:");
        sb.append(browserCt);
        boolean testCt = "true".equalsIgnoreCase(SystemPropertiesReader.getProperty("browser.test.operator.ct"));
        ctFeature |= testCt;
        sb.append(", browser.test.ct:");
        sb.append(testCt);
        sb.append("\n");
    }

    public static int resolveOsVersionCode(String rom) {
        int osVersion = getCoOSVersion();
        // A positive vendor code wins outright; the table is consulted only when the code is 0 or
        // less.
        if (osVersion > 0) {
            return osVersion;
        }
        // Scans from the highest entry down, so text such as "10.5.2" matches index 13 and returns
        // 14. The text may also carry either AppConstants prefix before the number. No match
        // returns 0.
        for (int i = 13; i >= 0; i--) {
            Logger2.i("SystemFeature", "OPS_VERSIONS[ %s ]: %s", Integer.valueOf(i), opsVersions[i]);
            if (!TextUtils.isEmpty(rom) && !TextUtils.isEmpty(opsVersions[i]) && (rom.startsWith(opsVersions[i]) || rom.startsWith(AppConstants.OS_PREFIX_A + opsVersions[i]) || rom.startsWith(AppConstants.OS_PREFIX_B + opsVersions[i]))) {
                return i + 1;
            }
        }
        return 0;
    }

    public static int parseRomVersionCode(String rom) {
        int osVersion = getCoOSVersion();
        // Returns 0 without parsing unless the vendor OS version code is positive.
        if (osVersion <= 0) {
            return 0;
        }
        int versionCode = 0;
        // This check stands apart from the chain below; V14 text matches none of the later
        // prefixes, so 30 stands.
        if (rom.startsWith("V14")) {
            versionCode = 30;
        }
        // Longer prefixes are tested before shorter ones because V13.1.1 also starts with V13.1
        // and V13; reordering would give 27 or 26 instead of 28. Codes 13 and 14 are never
        // produced.
        if (rom.startsWith("V13.2")) {
            versionCode = 29;
        } else if (rom.startsWith("V13.1.1")) {
            versionCode = 28;
        } else if (rom.startsWith("V13.1")) {
            versionCode = 27;
        } else if (rom.startsWith("V13")) {
            versionCode = 26;
        } else if (rom.startsWith("V12.2")) {
            versionCode = 25;
        } else if (rom.startsWith("V12.1")) {
            versionCode = 24;
        } else if (rom.startsWith("V12") || rom.startsWith("V12.0")) {
            versionCode = 23;
        } else if (rom.startsWith("V11.3")) {
            versionCode = 22;
        } else if (rom.startsWith("V11.2")) {
            versionCode = 21;
        } else if (rom.startsWith("V11.1")) {
            versionCode = 20;
        } else if (rom.startsWith("V11") || rom.startsWith("V11.0")) {
            versionCode = 19;
        } else if (rom.startsWith("V7.2")) {
            versionCode = 18;
        } else if (rom.startsWith("V7.1")) {
            versionCode = 17;
        } else if (rom.startsWith("V7")) {
            versionCode = 16;
        } else if (rom.startsWith("V6.7")) {
            versionCode = 15;
        } else if (rom.startsWith("V6.0")) {
            versionCode = 12;
        } else if (rom.startsWith("V5.2")) {
            versionCode = 11;
        } else if (rom.startsWith("V5.1")) {
            versionCode = 10;
        } else if (rom.startsWith("V5.0")) {
            versionCode = 9;
        } else if (rom.startsWith("V3.2")) {
            versionCode = 8;
        } else if (rom.startsWith("V3.1")) {
            versionCode = 7;
        } else if (rom.startsWith("V3.0")) {
            versionCode = 6;
        } else if (rom.startsWith("V2.1")) {
            versionCode = 5;
        } else if (rom.startsWith("V2.0")) {
            versionCode = 4;
        } else if (rom.startsWith("V1.4")) {
            versionCode = 3;
        } else if (rom.startsWith("V1.2")) {
            versionCode = 2;
        } else if (rom.startsWith("V1.0")) {
            versionCode = 1;
        }
        return versionCode;
    }

    public static boolean hasFeatureOnR(String name) {
        try {
            // Calls the singleton's hasFeature reflectively; a missing class, a missing method or
            // a null result all end in the catch and return false.
            Class<?> clazz = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            return ((Boolean) clazz.getDeclaredMethod("hasFeature", new Class[]{String.class}).invoke(clazz.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]), new Object[]{name})).booleanValue();
        } catch (Throwable e) {
            Logger2.e("SystemFeature", e, "hasFeatureOnR");
            return false;
        }
    }
}
