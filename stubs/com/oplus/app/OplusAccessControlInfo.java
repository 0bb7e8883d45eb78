// Stand-in for the OS SDK's OplusAccessControlInfo (not served by any registry): one app's hide or
// encrypt state as the access-control service reports it.
package com.oplus.app;

public class OplusAccessControlInfo {
    public String mName;
    public boolean isHideIcon;
    public int userId;

    @Override
    public String toString() {
        return "OplusAccessControlInfo{mName=" + mName + ", isHideIcon=" + isHideIcon + ", userId=" + userId + "}";
    }
}
