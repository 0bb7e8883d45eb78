// Stand-in for the OS SDK's OplusConfineModeManager (not served by any registry): default device
// values. This machine has no confine-mode service: the mode is always normal, setting it is not
// acted on, and observers are kept but never called.
package com.oplus.confinemode;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OplusConfineModeManager {
    public static final int CONFINE_MODE_NORMAL = 0;

    private static final OplusConfineModeManager INSTANCE = new OplusConfineModeManager();
    private final CopyOnWriteArrayList<ConfineModeObserver> observers = new CopyOnWriteArrayList<>();

    private OplusConfineModeManager() {
    }

    public static OplusConfineModeManager getInstance() {
        return INSTANCE;
    }

    public int getConfineMode() {
        return CONFINE_MODE_NORMAL;
    }

    public void setConfineMode(int mode, boolean changeScreen) {
    }

    public void setPermitList(int mode, int type, List<String> value, boolean isReport) {
    }

    public boolean registerConfineModeObserver(Context context, ConfineModeObserver observer) {
        return observer != null && observers.addIfAbsent(observer);
    }

    public boolean unregisterConfineModeObserver(Context context, ConfineModeObserver observer) {
        return observers.remove(observer);
    }

    public abstract static class ConfineModeObserver {
        public abstract void onChange(int first, int second, int third);
    }
}
