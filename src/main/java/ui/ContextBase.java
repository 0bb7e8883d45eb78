package ui;

import android.content.Context;

/**
 * Base of the layout classes: keeps the context they were made with.
 */
public abstract class ContextBase {
    public final Context context;

    public ContextBase(Context context) {
        this.context = context;
    }
}
