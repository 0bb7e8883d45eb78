/*
 * Holds a Koin-injected Context, resolved lazily on first access through the lazy delegate, and a
 * content URI parsed once in the companion.
 */
package com.oplus.pantanal.ums.cardservice.domain.cardpermission

import android.content.Context
import android.net.Uri
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CardPermissionHelper : KoinComponent {

    companion object {
        @JvmField
        val PERMISSION_URI: Uri =
            Uri.parse("content://com.coloros.assistantscreen.setting.permissionOperate")
    }

    val contextLazy = inject<Context>()
}
