/*
 * Concrete SetContainer with no fields and a no-argument constructor.
 */
package util.set;

import java.util.LinkedHashSet;

public final class EventSet implements SetContainer {
    public EventSet() {
        new LinkedHashSet();
    }
}
