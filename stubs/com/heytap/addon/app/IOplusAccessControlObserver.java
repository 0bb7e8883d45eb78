// Stand-in for the OS add-on SDK's IOplusAccessControlObserver (not served by any registry): the
// plain listener that the add-on access-control manager forwards platform callbacks to.
package com.heytap.addon.app;

public interface IOplusAccessControlObserver {
    void onEncryptEnableChange(boolean enable);

    void onEncryptStateChange();

    void onHideEnableChange(boolean enable);

    void onHideStateChange();
}
