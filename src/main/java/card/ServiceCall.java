/*
 * Contract to look up a named interface and to block awaiting a keyed result.
 */
package card;

import java.io.IOException;

public interface ServiceCall {
    boolean lookup(int flags, String ifaceName) throws IOException;

    boolean waitForResult(String key, int param) throws InterruptedException;
}
