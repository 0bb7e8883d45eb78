/*
 * Predicate that is true only when a card config's package name equals the given name exactly.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

private class PackageNameFilter(val name: String) : (AppLocalCardConfig) -> Boolean {
    override fun invoke(p1: AppLocalCardConfig): Boolean = p1.packageName == name
}
