/*
 * MatrixCursor whose extras Bundle holds the given binder under the key "IBinder", so whoever
 * receives the cursor reads the binder back through getExtras.
 */
package app.cursor;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Cursor that hands a binder to the caller through its extras.
 */
public final class CursorWithExtras extends MatrixCursor {

    public Bundle extras;
    public static volatile CursorWithExtras INSTANCE = null;
    public static final String[] COLUMNS = new String[]{
            "col"
    };

    public CursorWithExtras(String[] columnNames, IBinder bundle) {
        super(columnNames);
        extras = new Bundle();
        // The constructor argument named bundle is the binder itself, stored in a fresh Bundle.
        extras.putBinder("IBinder", bundle);
    }

    @Override
    public final Bundle getExtras() {
        return extras;
    }
}
