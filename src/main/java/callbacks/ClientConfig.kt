/*
 * Holds one client's connection settings, each with a default.
 */
package callbacks

data class ClientConfig(
    val clientPackage: String = "",  //Client(AIDL)所处包名
    val providerAuthority: String = "",
    val serviceComponent: String = "",
    val aliveType: Int = 0,
    val keepAlive: Boolean = true,
    val autoReconnect: Boolean = false,
    val secure: Boolean = true,
) {
    /**
     * Prints only the first four fields, leaving out keepAlive, autoReconnect and secure.
     */
    override fun toString(): String {
        return "ClientConfig(clientPackage='$clientPackage', providerAuthority='$providerAuthority', serviceComponent='$serviceComponent', aliveType=$aliveType)"
    }
}
