package util.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class IoUtils
{
    public static final Logger LOGGER = Logger.getLogger(IoUtils.class.getName());

    /**
     * Closes 'closeable'. An IOException is logged if 'ignoreIOException' is set,
     * otherwise it is rethrown.
     */
    public static void closeQuietly(Closeable closeable, boolean ignoreIOException)
        throws IOException
    {
        try
        {
            // A null closeable throws NullPointerException here, which is not caught.
            closeable.close();
        }
        catch (IOException e)
        {
            // Rethrow before logging, so a rethrown exception is never also logged as a warning.
            if (!ignoreIOException)  throw e;

            LOGGER.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
        }
    }
}
