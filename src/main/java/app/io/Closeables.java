/*
 * closeQuietly ignores a null Closeable. With no pending cause, an IOException from close is
 * rethrown as is, though undeclared. With a cause, any close failure is added to that cause as
 * suppressed, and nothing is thrown.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;


public final class Closeables {
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        if(closeable == null) {
            return;
        }
        if(cause == null) {
            try {
                closeable.close();
            }
            catch(IOException e) {
                throw sneakyThrow(e);
            }
            return;
        }
        try {
            closeable.close();
        }
        catch(Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original checked exception object escape unchanged.
        throw (T) thrown;
    }
}
