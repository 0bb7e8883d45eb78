/*
 * Channel contract that combines close handling with select registration. Its Companion exposes a
 * default buffer size, and Default points at that Companion.
 */
package channels;

import kotlinx.coroutines.internal.SystemPropsKt;

public interface Channel<E> extends CauseHandler<E>, SelectClauseSource<E> {
    static final class Companion {
        public static final Companion INSTANCE = new Companion();
        /**
         * Read from the kotlinx.coroutines.channels.defaultBuffer system property, defaulting to
         * 64 and limited to the range 1 to 2147483646.
         */
        public static final int DEFAULT_BUFFER_SIZE = (int) SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
    }
    
    public final static Channel.Companion Default = Channel.Companion.INSTANCE;
}
