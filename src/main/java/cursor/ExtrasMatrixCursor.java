package cursor;

import android.database.MatrixCursor;
import android.os.Bundle;

/**
 * An in-memory MatrixCursor whose getExtras returns a Bundle supplied at construction.
 */
public final class ExtrasMatrixCursor extends MatrixCursor {
    public static final String[] DEFAULT_COLUMNS = {"col"};
    public Bundle extras;

    public ExtrasMatrixCursor(String[] columns, Bundle bundle) {
        super(columns);
        // Copies the bundle, so later puts or removes on the caller's Bundle do not show through.
        this.extras = new Bundle(bundle);
    }

    @Override
    public final Bundle getExtras() {
        return this.extras;
    }
}
