/*
 * Shares one static copy-on-write list of listeners across the whole process.
 */
package app.ipc;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public static CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
}
