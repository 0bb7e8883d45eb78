// Stand-in for the OS SDK's OplusHansFreezeManager (not served by any registry). This machine has no
// background-freeze service: the card providers told to it are not acted on, and the call answers
// with no result.
package com.oplus.app;

import android.content.Context;
import android.util.SparseArray;

public final class OplusHansFreezeManager {
    private static final OplusHansFreezeManager INSTANCE = new OplusHansFreezeManager();

    private OplusHansFreezeManager() {
    }

    public static OplusHansFreezeManager getInstance() {
        return INSTANCE;
    }

    public SparseArray<OplusAppCardProviderInfo> updateAppCardProvider(Context context, SparseArray<OplusAppCardProviderInfo> cards, int type) {
        return null;
    }
}
