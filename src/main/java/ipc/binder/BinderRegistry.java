package ipc.binder;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of binders and their key groups.
 */
public final class BinderRegistry {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile BinderRegistry instance;

    // key 到 binder 的映射
    // Maps keys to binders
    public ConcurrentHashMap<String, IBinder> binders = new ConcurrentHashMap<>();

    // 组到 key 列表的映射
    // Maps each group to its keys
    public ConcurrentHashMap<String, List<String>> groups = new ConcurrentHashMap<>();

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
     * The group's list is created on first use. Duplicates are kept, so adding the same key twice
     * lists it twice.
     */
    public final synchronized void addToGroup(String key, String group) {
        // 将key添加到组中
        // Add the key to the group
        List<String> keys = groups.get(group);
        if (keys == null) {
            keys = new ArrayList<>();
            groups.put(group, keys);
        }
        keys.add(key);
    }
}
