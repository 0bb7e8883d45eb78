/*
 * Rescans the given packages and rewrites the stored local card configs. It starts from the saved
 * configs. For each package it either removes that package's configs (filtered by pull-alive, or
 * neither enabled nor frozen) or replaces them with freshly loaded ones. The extras map handed to
 * the Loaded predicate is then saved as CardConfigExtraVO items. Finally the merged list is
 * converted with toSaveList and saved.
 */
package app.card.config2

import app.compat.CommonUtils
import app.compat.StringMaskUtils
import app.limit.Logger2
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.repository.local.impl.Scanner

class ScanPackagesTask(
    private val packages: List<String>,
    private val scanner: Scanner
) : Runnable {
    override fun run() {
        Logger2.debug("Scanner", "scan: name = ${packages.map { StringMaskUtils.anonymizeValue(it) }}")
        // Nothing stored yet, signalled by null, starts the scan from an empty list.
        val allLocalCardConfigsTmp = scanner.repository.loadLocalConfigs()?.toMutableList() ?: mutableListOf()
        val cardConfigExtraPOMap = mutableMapOf<Int, Pair<String, Int>>()
        // Branch order matters: pull-alive filtering wins over availability, and only the else
        // branch loads configs.
        packages.forEach { pkg ->
            when {
                PullAliveFilter.shouldFilterByPullAlive(scanner.context, pkg) -> {
                    allLocalCardConfigsTmp.removeIf(Scanner.PackageRemoval(pkg))
                }
              
                !CommonUtils.isPackageEnabledOrFrozen(scanner.context, pkg) -> {
                    Logger2.debug("Scanner", "scan, not available app: ${StringMaskUtils.maskString(pkg)}")
                    allLocalCardConfigsTmp.removeIf(Scanner.Unavailable(pkg))
                }
                else -> {
                    val loadCardConfig = scanner.loadCardConfig(pkg)
                    Logger2.debug("Scanner", "scan: <loadCardConfig = $loadCardConfig>")
                    // Removal runs before addAll, so the predicate only sees previously saved
                    // entries and not the fresh ones.
                    allLocalCardConfigsTmp.removeIf(Scanner.Loaded(pkg, cardConfigExtraPOMap))
                    allLocalCardConfigsTmp.addAll(loadCardConfig)
                }
            }
        }

        scanner.extraManager().saveExtras(cardConfigExtraPOMap.map { (pkg, versionAndFlag) ->
            CardConfigExtraVO(pkg, versionAndFlag.first, versionAndFlag.second)
        })

        Logger2.debug("Scanner", "scan: updated allLocalCardConfigsTmp = $allLocalCardConfigsTmp")
        scanner.saveConfigs(scanner.toSaveList(allLocalCardConfigsTmp))
    }
}
