/*
 * Predicate that is true exactly when a card config's package name equals the stored name,
 * case-sensitively.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

private class PackageNameMatcher(val name: String) : (AppLocalCardConfig) -> Boolean {
    override fun invoke(p1: AppLocalCardConfig): Boolean {
        return p1.packageName == name
    }
}
