package example.cardhost;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;

/** What a device has and does when the host's process starts, which Robolectric (the Android host here) leaves out. */
public final class HostProcess {
    private HostProcess() {
    }

    /**
     * What the device has before the host's process starts (HostApplication calls it first): the OS that the
     * module is made for, the pantanal app (whose statistics provider is standin.StatisticsAppProvider), the
     * launcher, a system app with the support flags that the module reads from it, and the instant platform.
     */
    public static void device(Context context) {
        ShadowSystemProperties.override("ro.build.version.oplusrom", "V15.0");
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        install(packages, "com.oplus.pantanal.ums", 10001, ApplicationInfo.FLAG_SYSTEM, new Bundle(),
                "oplus.permission.OPLUS_COMPONENT_SAFE");
        Bundle launcherFlags = new Bundle();
        for (String flag : new String[] {"set_appwidget_permission", "req_subscribed_cards"}) {
            launcherFlags.putBoolean("com.android.launcher.support." + flag, true);
        }
        install(packages, "com.android.launcher", 10002, ApplicationInfo.FLAG_SYSTEM, launcherFlags);
        // the instant (quick-app) platform, engine version 1100, card platform version 1
        Bundle platformMetaData = new Bundle();
        platformMetaData.putInt("cardPlatformVersion", 1);
        install(packages, "com.nearme.instant.platform", 10003, ApplicationInfo.FLAG_SYSTEM, platformMetaData);
        PackageInfo platform = packages.getInternalMutablePackageInfo("com.nearme.instant.platform");
        platform.versionName = "11.0";
        platform.setLongVersionCode(1100);
        // the host is a system app that holds BIND_APPWIDGET
        Shadows.shadowOf(AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true);
    }

    /** Installs an app of its own uid (the tests install other apps with it too). */
    public static void install(ShadowPackageManager packages, String packageName, int uid, int flags, Bundle metaData,
            String... grantedPermissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(1);
        info.requestedPermissions = grantedPermissions;
        info.requestedPermissionsFlags = new int[grantedPermissions.length];
        Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = flags;
        info.applicationInfo.metaData = metaData;
        packages.installPackage(info);
        packages.setPackagesForUid(uid, packageName);
    }

    public static void start(Application app) {
        // a device creates every provider of the manifest when the process starts; Robolectric at first use only
        try {
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProviderClient client =
                        app.getContentResolver().acquireContentProviderClient(provider.authority.split(";")[0]);
                if (client != null) {
                    client.close();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
