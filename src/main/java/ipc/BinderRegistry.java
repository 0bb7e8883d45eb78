/*
 * Process-wide singleton holding two concurrent maps: bindings keeps entries by key and loses them
 * when BinderDeathListener fires, and groups maps each binding key to a list of group names.
 */
package ipc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class BinderRegistry {

    public static volatile BinderRegistry instance;
    public ConcurrentHashMap bindings = new ConcurrentHashMap();
    public ConcurrentHashMap groups = new ConcurrentHashMap();

    /**
     * Double-checked locking on the volatile field; the second null check inside the lock stops
     * two racing threads from both constructing an instance.
     */
    public static BinderRegistry getInstance() {
        if (instance == null) {
            synchronized (BinderRegistry.class) {
                if (instance == null) {
                    instance = new BinderRegistry();
                }
            }
        }

        return instance;
    }
    /**
     * The lock keeps the get-then-put pair and the ArrayList add from interleaving between
     * callers; repeated calls with the same pair add duplicate names.
     */
    public final synchronized void addToGroup(String groupName, String bindingKey) {

        List members = (List) this.groups.get(bindingKey);
        if (members == null) {
            members = new ArrayList();
            this.groups.put(bindingKey, members);
        }

        members.add(groupName);
    }
}
