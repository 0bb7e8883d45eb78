/*
 * Contract for objects that write a text dump of their state to a PrintWriter.
 */
package route.prinodor;

import java.io.PrintWriter;

public interface Dumpable {
	void dump(PrintWriter pw);
}
