/*
 * Abstract base giving each subclass instance its own raw, untyped listener list.
 */
package app.environment;

import java.util.ArrayList;

public abstract class ListRegistry {
    public final ArrayList listeners = new ArrayList();
}
