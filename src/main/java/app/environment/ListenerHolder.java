/*
 * Abstract base giving subclasses one raw, untyped list of listeners.
 */
package app.environment;

import java.util.ArrayList;

public abstract class ListenerHolder {
    public final ArrayList listeners = new ArrayList();
}
