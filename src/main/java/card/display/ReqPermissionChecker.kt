package card.display

/**
 * Checks the requests that other apps send to the card request service against the server
 * configuration.
 */
interface ReqPermissionChecker {
    /**
     * Whether the package is on the permission list for the given area.
     */
    fun isInWhiteName(packageName: String, areaCode: Int): Boolean

    /**
     * Whether the package may make requests of the given type.
     */
    fun checkReqTypeValid(reqType: Int, packageName: String): Boolean
}
