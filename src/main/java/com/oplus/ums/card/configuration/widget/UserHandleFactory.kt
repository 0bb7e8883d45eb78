/*
 * Builds a UserHandle for the id from UserHandleHelper, with the feature flag choosing between two
 * compat creators. It serves as a lazy initializer.
 */
package com.oplus.ums.card.configuration.widget

import android.os.UserHandle
import app.card.util.ColorOsConstants
import app.compat.system.UserHandleCompat
import app.pkginfo.UserHandleHelper
import card.display.LogUtil
import user.compat.UserHandleCompat as UserHandleLegacy

object UserHandleFactory : () -> UserHandle? {

    private const val TAG = "UserHandleProxy"
    override fun invoke(): UserHandle? {
        val userId = UserHandleHelper.myUserIdForQ()
        // A failure in either creator is logged and yields null instead of being thrown.
        return runCatching {
            if (ColorOsConstants.isFeatureEnabled()) {
                UserHandleCompat.createUserHandle(userId)
            } else {
                UserHandleLegacy.newUserHandle(userId)
            }
        }.onFailure {
            LogUtil.error(it, StringBuilder("newInstance error: "), TAG)
        }.getOrNull()
    }
}
