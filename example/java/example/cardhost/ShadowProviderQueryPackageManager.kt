package example.cardhost

import android.app.ApplicationPackageManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/** Robolectric 4.18 shadows queryIntentContentProviders only with int flags; the card-config scan uses ResolveInfoFlags (T+). */
@Implements(value = ApplicationPackageManager::class, isInAndroidSdk = false)
class ShadowProviderQueryPackageManager : ShadowApplicationPackageManager() {
    @Implementation(minSdk = 33)
    protected fun queryIntentContentProviders(intent: Intent, flags: PackageManager.ResolveInfoFlags): List<ResolveInfo> =
        queryIntentContentProviders(intent, flags.value.toInt())
}
