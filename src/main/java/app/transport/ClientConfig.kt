/*
 * Holds the settings for one client. aliveType selects the puller kind in PullerFactory, and
 * keepAlive is read by ClientProxyImpl; toString prints only the first four fields.
 */
package app.transport

class ClientConfig(
    val clientPackage: String = "",
    val providerAuthority: String = "",
    val serviceComponent: String = "",
    val aliveType: Int = 0,
    val keepAlive: Boolean = true,
    val autoReconnect: Boolean = false,
    val persistent: Boolean = true
) {
    override fun toString(): String =
        "ClientConfig(clientPackage='$clientPackage', " +
                "providerAuthority='$providerAuthority', " +
                "serviceComponent='$serviceComponent', " +
                "aliveType=$aliveType)"
}
