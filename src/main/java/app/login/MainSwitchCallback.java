/*
 * Reacts to main-switch changes reported through BooleanCallback by restarting login monitoring on
 * the held UCAccountProxy.
 */
package app.login;

import app.callback.BooleanCallback;
import app.limit.Logger2;

import com.oplus.ums.card.middle.login.UCAccountProxy;

import java.util.Objects;

public final class MainSwitchCallback implements BooleanCallback {
    public final UCAccountProxy proxy;

    public MainSwitchCallback(UCAccountProxy uCAccountProxy) {
        this.proxy = uCAccountProxy;
    }

    @Override
    public final void callback(boolean z) {
        UCAccountProxy uCAccountProvider = this.proxy;
        Objects.requireNonNull(uCAccountProvider);
        Logger2.debug("UCAccountProxy", "onMainSwitchStateChanged: " + z);
        // Only a switch turned on does anything: monitoring restarts and cachedState is cleared; a
        // switch turned off is only logged.
        if (z) {
            uCAccountProvider.initLoginMonitorAsync();
            uCAccountProvider.cachedState = null;
        }
    }
}
