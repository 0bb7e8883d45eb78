/*
 * Writes host settings into the static fields of EnvConfigManager. A setter writes, logs and
 * notifies only when its value changes. The boot-wizard and main-switch setters notify through
 * notifyStateChanged, and setEnv calls each registered env listener. The boot-wizard flag only
 * ever goes from false to true.
 */
package com.oplus.ums.card.configuration.proxy;

import androidx.annotation.Keep;

import envconfig.EnvConfigManager;
import callback2.EnvListener;
import app.log2.CardLog;
import app.card.util.ListenerRegistry;

@Keep
public final class HostEnvProxy {

	public final void setDebug(boolean debug) {
		EnvConfigManager manager = EnvConfigManager.INSTANCE;
	}

	public final void setBootWizardFinished() {
		EnvConfigManager manager = EnvConfigManager.INSTANCE;
		if (!EnvConfigManager.bootWizardFinished) {
			EnvConfigManager.bootWizardFinished = true;
			CardLog.debugChunked("EnvConfigManager", "set BootWizardFinished");
			EnvConfigManager.notifyStateChanged();
		}
	}

	public final void setAppMainSwitch(boolean isAppMainSwitchOn) {
		EnvConfigManager manager = EnvConfigManager.INSTANCE;
		// The main switch is stored as userProtocolAgreed, so passing the current value produces
		// no log and no notification.
		if (EnvConfigManager.userProtocolAgreed != isAppMainSwitchOn) {
			EnvConfigManager.userProtocolAgreed = isAppMainSwitchOn;
			CardLog.debugChunked("EnvConfigManager", "set UserProtocolAgreed");
			EnvConfigManager.notifyStateChanged();
		}
	}

	public final void setEnv(int env) {
		EnvConfigManager manager = EnvConfigManager.INSTANCE;
		if (EnvConfigManager.env != env) {
			EnvConfigManager.env = env;
			CardLog.debugChunked("EnvConfigManager", "set env:" + EnvConfigManager.env);
			ListenerRegistry<EnvListener> registry = EnvConfigManager.envListeners;
			boolean empty;
			// Only the emptiness check holds the registry lock; the loop below calls onEnvChanged
			// outside it.
			synchronized (registry) {
				empty = registry.listeners.isEmpty();
			}
			if (!empty) {
				for (EnvListener listener : registry) {
					int currentEnv = EnvConfigManager.env;
					listener.onEnvChanged();
				}
			}
		}
	}
}
