/*
 * Predicate that rejects a card when its package name, or the package id derived from its type,
 * appears in the hidden package list.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.po.CardConfigPO
import cardtype.PackageTypes

/**
 * 隐藏包名拦截器，用于判断当前卡片的包名是否被隐藏
 */
internal class HiddenPackageFilter(private val packageNames: List<String>) : (CardConfigPO) -> Boolean {
    override fun invoke(po: CardConfigPO): Boolean {
        return po.packageName !in packageNames && PackageTypes.toPackageId(po.type) !in packageNames
    }
}
