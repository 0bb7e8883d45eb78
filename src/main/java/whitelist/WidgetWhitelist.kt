package whitelist

/**
 * Callers whose card-store widget list follows the launcher rule (displayArea 0 or 2, reservedFlag
 * bit 2 clear): the launcher packages the module answers elsewhere too.
 */
object WidgetWhitelist {
    val packages: Set<String> = setOf("com.android.launcher", "com.oppo.launcher")
}
