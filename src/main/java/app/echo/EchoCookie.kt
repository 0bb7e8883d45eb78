/*
 * Holds a cookie string, the domains it applies to, and its expiry.
 */
package app.echo

data class EchoCookie(
    val domain: List<String>,
    val cookies: String,
    val expires: Long,
)
