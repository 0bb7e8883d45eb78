/*
 * Resolves a hostname to addresses or throws UnknownHostException; SYSTEM is a shared SystemDns
 * exposed as a Kotlin field.
 */
package app.log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import kotlin.jvm.JvmField;

public interface Dns {

    @JvmField
    SystemDns SYSTEM = new SystemDns();

    List<InetAddress> lookup(String hostname) throws UnknownHostException;

}
