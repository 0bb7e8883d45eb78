/*
 * Read-only view of one remote config entry: its name, data, version, update time, state and retry
 * count, plus a clear call.
 */
package com.oplus.nearx.track.internal.remoteconfig;

public interface RemoteConfigInfo {
    void clear();

    String getConfigData();

    String getConfigName();

    int getRetryCount();

    int getState();

    long getUpdateTime();

    long getVersion();
}
