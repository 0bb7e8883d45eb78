/*
 * Declares a dump hook that writes state to a PrintWriter.
 */
package prinodor.route;

import java.io.PrintWriter;

public interface Dumpable {
    void dump(PrintWriter printWriter);
}
