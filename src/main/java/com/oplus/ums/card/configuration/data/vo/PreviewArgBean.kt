/*
 * Bundles an upk path and a card config, both mutable and nullable, for passing as a Parcelable;
 * toString prints every field of the config.
 */
package com.oplus.ums.card.configuration.data.vo

import android.os.Parcelable

import androidx.annotation.Keep

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

import kotlinx.parcelize.Parcelize

/**
 * @description 预览参数
 */
@Keep
@Parcelize
data class PreviewArgBean(var upkPath: String?, var cardConfig: RawCardConfigPO?) : Parcelable {

    override fun toString(): String {
        return "PreviewArgBean(upkPath=${upkPath}, cardConfig=${cardConfig})"
    }
}
