/*
 * Predicate matching configs of one package; each match also stores its package name and the value
 * 4 in hiddenPackages under the config's type.
 */
package com.oplus.ums.card.configuration.repository.local.impl

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig

private class HiddenPackageMarker(
    val packageName: String,
    val hiddenPackages: MutableMap<Int, Pair<String, Int>>,
) : (AppLocalCardConfig) -> Boolean {
    override fun invoke(p1: AppLocalCardConfig): Boolean =
        if (p1.packageName == packageName) {
            // A later match with the same type overwrites this entry.
            hiddenPackages[p1.type] = Pair(p1.packageName, 4)
            true
        } else {
            false
        }
}
