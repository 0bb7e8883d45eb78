/*
 * Listener told when a call starts on a Connection and when its entries arrive; DEFAULT is exposed
 * as a Kotlin field.
 */
package app.log;

import java.util.List;

import kotlin.jvm.JvmField;

public interface ConnectionListener {
    void onCallStart(Connection connection);

    void onEntriesReceived(Connection connection, List<ConnectionEntry> entries);

    @JvmField
    DefaultConnectionListener DEFAULT = new DefaultConnectionListener();
}
