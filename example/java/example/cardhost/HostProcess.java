package example.cardhost;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Shadows;

/** What a device does when the host's process starts and Robolectric (the Android host here) leaves out. */
public final class HostProcess {
    private HostProcess() {
    }

    public static void start(Application app) {
        // the card-provider stand-in's manifest <intent-filter>, which Robolectric does not register for providers
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForProvider(
                new ComponentName(app.getPackageName(), "standin.CardProviderStandIn"),
                new IntentFilter("android.appcard.action.APPCARD_UPDATE"));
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
