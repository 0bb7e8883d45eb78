/*
 * Given a URI string, it checks whether the package com.coloros.assistantscreen holds a read grant
 * on that URI. When that check fails, it queries LocalSeedingUtil.cardOverviewUri instead.
 * Invoking the object with a null or empty string does nothing. Both outcomes are only logged;
 * nothing is returned or thrown to the caller.
 */
package com.oplus.ums.card.configuration.repository.local.proxy

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.compat.CommonUtils
import app.limit.Logger2
import com.oplus.ums.card.common.Injector
import com.oplus.ums.card.configuration.repository.local.impl.LocalSeedingUtil

object PermissionChecker: (String?) -> Unit {

    override fun invoke(localUri: String?) {
        if (localUri.isNullOrEmpty()) {
            return
        }
        checkUriPermissionForAssistant(Injector.context, localUri)
    }

    private fun checkUriPermissionForAssistant(context: Context, localUri: String) {
        Logger2.d("SeedingSubscriptionHelper", "checkUriPermissionForAssistant uri:$localUri")
        val assistantApplicationInfo = CommonUtils.getPackageInfoWithDefaultFlags(context, "com.coloros.assistantscreen")
        // A missing package info or application info becomes -1, which the branch below treats as
        // not found.
        val assistantUid = assistantApplicationInfo?.applicationInfo?.uid ?: -1
        val isGranted = if (assistantUid > -1) {
            // Asks whether the assistant's uid holds the read-URI grant for this URI, passing -1
            // as the pid.
            val result = context.checkUriPermission(Uri.parse(localUri), -1, assistantUid, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Logger2.i("SeedingSubscriptionHelper", "checkUriPermissionForAssistant: $result")
            result == PackageManager.PERMISSION_GRANTED
        } else {
            Logger2.i("SeedingSubscriptionHelper", "check fail: not find assistant uid.")
            false
        }
        // The overview query runs only when the assistant lacks the grant or its uid was not
        // found.
        if (!isGranted) {
            checkOverviewPermission()
        }
    }

    private fun checkOverviewPermission() {
        var granted = false
        try {
            // Counts as granted only when the first row's result column is non-empty. A null
            // cursor takes the run branch, and a cursor with no rows also yields false.
            granted = LocalSeedingUtil.context.contentResolver.query(LocalSeedingUtil.cardOverviewUri, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val result = cursor.getString(cursor.getColumnIndex("result"))
                        Logger2.d("SeedingUtil", "grantOverviewsPermission: $result")
                        !result.isNullOrEmpty()
                    } else {
                        false
                    }
                } ?: run {
                    Logger2.w("SeedingUtil", "grantOverviewsPermission failed")
                    false
                }
        } catch (e: Throwable) {
            Logger2.w("SeedingUtil", "requestGrantOverviewsPermission error", e)
        }
        Logger2.d("SeedingSubscriptionHelper", "checkOverviewPermission granted:$granted")
    }
}
