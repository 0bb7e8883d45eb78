/*
 * Chooses which identity source supplies device IDs and reads them into a CardInfo. initialize
 * must run first. It stores an application context, checks that com.oplus.stdid is installed with
 * versionCode of at least 1 and a valid signature, and sets the shared EntityDatabase flags. If
 * that check fails, it probes two more packages in turn and records the result in FallbackIdState
 * and AppSourceTracker. isIdAvailable and getDeviceIds then read only these static flags.
 */
package id.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Map;

import info.CardInfo;
import app.database.EntityDatabase;
import fallback.FallbackIdState;
import app.packages.AppSourceTracker;
import app.packages.McsSourceHolder;
import app.packages.PackageSourceHolder;
import app.packages.PackageUtils;
import app.context2.ContextHolder;

/**
 * Device ID Helper - Core identity system with path 1 (stdid) and path 2 (fallback)
 * Path 1: the com.oplus.stdid package
 * Path 2: fallback packages, source "OP_APP" or "MCS_APP"
 */
public final class DeviceIdHelper {

    /**
     * Reports readiness for whichever path initialize chose. On the fallback path, either the
     * first fallback package or the second package's version check counts as available. Calling
     * this before initialize logs 1001.
     */
    public static boolean isIdAvailable() {
        if (EntityDatabase.enabled) {
            if (!EntityDatabase.initialized) Log.e("IDHelper", "1001");
            return EntityDatabase.ready;
        } else {
            if (!FallbackIdState.initialized) Log.e("IDHelper", "1001");
            return FallbackIdState.ready || FallbackIdState.enabled;
        }
    }

    public static void initialize(Context context) {
        ContextHolder contextHolder = StdIdSourceHolder.ContextHolderRegistry.holder;
        // Prefers the application context so the stored context does not hold on to a
        // shorter-lived one such as an Activity. A null argument is stored as null, and the
        // package lookup below then throws NullPointerException.
        Context ctx = (context != null && context.getApplicationContext() != null)
                ? context.getApplicationContext() : context;
        contextHolder.context = ctx;

        boolean stdIdAvailable = false;
        try {
            PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo("com.oplus.stdid", 0);
            if (pkgInfo != null && pkgInfo.versionCode >= 1 && PackageUtils.isSignatureValid(contextHolder.context, "com.oplus.stdid")) {
                stdIdAvailable = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // A missing package is caught above and leaves this false, which sends every later call in
        // this class to the fallback path.
        EntityDatabase.ready = stdIdAvailable;

        if (stdIdAvailable) {
            EntityDatabase.enabled = true;
        } else {
            EntityDatabase.enabled = false;

            ContextHolder appHolder = PackageSourceHolder.PackageSourceRegistry.holder;
            appHolder.context = FallbackIdState.resolveContext(context);
            String appPkg = PackageUtils.decode("Y29tLmhleXRhcC5vcGVuaWQ=");
            boolean appReady = false;
            try {
                PackageInfo appInfo = appHolder.context.getPackageManager().getPackageInfo(appPkg, 0);
                if (appInfo != null && appInfo.versionCode >= 1 && PackageUtils.isSignatureValid(appHolder.context, appPkg)) {
                    appReady = true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            FallbackIdState.ready = appReady;

            // The source is recorded as OP_APP only when the first fallback package passes the
            // same version and signature test as stdid.
            if (appReady) {
                AppSourceTracker.getInstance().source = "OP_APP";
            } else {
                ContextHolder mcsHolder = McsSourceHolder.McsContextRegistry.holder;
                mcsHolder.context = FallbackIdState.resolveContext(context);
                String mcsPkg = PackageUtils.decode("Y29tLmNvbG9yb3MubWNz");
                boolean mcsSupported = false;
                try {
                    PackageInfo mcsInfo = mcsHolder.context.getPackageManager().getPackageInfo(mcsPkg, 0);
                    if (mcsInfo != null) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Accepts only SDK 28 or lower, reading getLongVersionCode on 28 and
                        // versionCode below it. For example, version 11200 on SDK 27 passes, and
                        // any version on SDK 29 fails.
                        if (sdkInt <= 28 && (sdkInt == 28 ? mcsInfo.getLongVersionCode() : mcsInfo.versionCode) >= 11200L) {
                            mcsSupported = true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                FallbackIdState.enabled = mcsSupported;
                // MCS_APP is recorded even when the check fails. enabled then stays false and
                // ready is already false, so isIdAvailable returns false.
                AppSourceTracker.getInstance().source = "MCS_APP";
            }
            FallbackIdState.initialized = true;
        }

        // Set last on both paths, so isIdAvailable stops logging 1001 only after every flag above
        // has been written.
        EntityDatabase.initialized = true;
    }

    public static CardInfo getDeviceIds(Context context, int mode) {
        Map<String, String> idMap;
        if (EntityDatabase.enabled) {
            // An unready database gives a CardInfo of five empty strings rather than null.
            if (!EntityDatabase.Companion.isReady()) return new CardInfo("", "", "", "", "");
            idMap = EntityDatabase.Companion.loadIdMap(context, mode);
        } else {
            idMap = FallbackIdState.loadFallbackIdMap(context, mode);
        }

        // Each absent key becomes an empty string. Note that CardInfo takes duid before apid and
        // auid, which differs from the order these values are read.
        String guid = idMap.get("GUID") == null ? "" : idMap.get("GUID");
        String ouid = idMap.get("OUID") == null ? "" : idMap.get("OUID");
        "TRUE".equalsIgnoreCase(idMap.get("OUID_STATUS") == null ? "FALSE" : idMap.get("OUID_STATUS"));
        String auid = idMap.get("AUID") == null ? "" : idMap.get("AUID");
        String apid = idMap.get("APID") == null ? "" : idMap.get("APID");
        String duid = idMap.get("DUID") != null ? idMap.get("DUID") : "";
        return new CardInfo(guid, ouid, duid, apid, auid);
    }
}
