/*
 * Holds a permission-check outcome whose granted list, as seen through AuthChecker.CheckResult2,
 * is exactly legalPackageList.
 */
package card.auth

import com.oplus.ums.card.middle.auth.AuthChecker

data class OcsAuthResult(
    val legalPackageList: List<String>,
    val authResultMessage: String,
    val isOcsExceptional: Boolean,
) : AuthChecker.CheckResult2 {
    override fun getGranted(): List<String> = legalPackageList
}
