// Stand-in for the OS SDK's OplusAppCardProviderInfo (not served by any registry): an app that
// provides cards, as told to the background-freeze service.
package com.oplus.app;

public class OplusAppCardProviderInfo {
    public final int uid;
    public final String packageName;
    public final int updateType;

    public OplusAppCardProviderInfo(int uid, String packageName, int updateType) {
        this.uid = uid;
        this.packageName = packageName;
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        return "OplusAppCardProviderInfo{uid=" + uid + ", packageName=" + packageName + ", updateType=" + updateType + "}";
    }
}
