package card.auth

import com.oplus.ums.card.middle.auth.PermissionChecker

/**
 * Checker result with an extra flag; OcsAuthenticator always passes false for it.
 */
data class OcsAuthResult(
    override val legalPackageList: List<String>,
    override val authResultMessage: String,
    val isOcsExceptional: Boolean,
) : PermissionChecker.Result
