/*
 * Key-based access to stored settings: typed getters for boolean, int, long, timestamp,
 * PackageBrief and Bundle values, along with a count, a presence check and removal.
 */
package app.pkginfo;

import android.os.Bundle;

public interface SettingsStore {

    int size();

    boolean remove(String key);

    boolean hasKey(String key);

    boolean getBoolean(String key);

    int getInt(String key);

    long getLong(String key);

    long getTimestamp(String key);

    PackageBrief getSetting(String key);

    Bundle getBundle(String key);
}
