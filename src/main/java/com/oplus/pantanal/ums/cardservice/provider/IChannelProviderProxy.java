/*
 * Contract for a delegate that handles provider call requests. It also declares the string keys
 * for the calling package and the calling pid. Each key is declared twice, on the interface and on
 * the singleton Companion, with identical values.
 */
package com.oplus.pantanal.ums.cardservice.provider;

import android.os.Bundle;

public interface IChannelProviderProxy {
    public static final String KEY_CALLING_PACKAGE = "key_callingPackage";
    public static final String KEY_CALLING_PID = "key_callingPid";
    public static final Companion COMPANION = Companion.$$INSTANCE;

    public static final class Companion {
        public static final String KEY_CALLING_PACKAGE = "key_callingPackage";
        public static final String KEY_CALLING_PID = "key_callingPid";
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    Bundle call(String str, String str2, Bundle bundle);
}
