/*
 * A channel type that can both close and receive, plus shared defaults.
 */
package app.channel2;

import app.system.SystemProps;

public interface ChannelFactory<E> extends Handler2<E>, Receiver<E> {

    Defaults DEFAULT = Defaults.INSTANCE;

    final class Defaults {
        /**
         * Buffer size read from the named system property. It is 64 when the property is not set.
         */
        public static final int DEFAULT_BUFFER = (int) SystemProps.getLong(
                "kotlinx.coroutines.channels.defaultBuffer",
                64, 1, 2147483646); // 64 unless the system property overrides it

        public static final Defaults INSTANCE = new Defaults();
    }
}
