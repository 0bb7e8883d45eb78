/*
 * Static helpers for Android storage and user calls, plus conversion of result values. The
 * platform calls go through reflection, and their failures are caught and logged under the
 * IEnvironment tag instead of thrown. mapResult turns a kotlin Result.Failure into the app's
 * Failure wrapper. unwrapValue turns such a Failure back into a result through ResultUtil.failure
 * and leaves other values as they are.
 */
package app.environment;

import android.os.UserHandle;
import android.os.storage.StorageEventListener;
import android.os.storage.StorageManager;
import android.util.Log;

import app.result.Failure;
import app.result.MappedValue;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

import app.result.ResultUtil;

public final class StorageHelper {
    /**
     * Registers a storage event listener through reflection, logging any failure.
     */
    public static void registerStorageListener(
            final StorageManager manager, final StorageEventListener listener) {
        try {
            // The method is looked up by name at call time, so an error from the lookup or from
            // the call itself lands in the catch below.
            StorageManager.class
                    .getMethod("registerListener",
                            new Class[] { StorageEventListener.class })
                    .invoke(manager, listener);
        } catch (final Throwable t) {
            Log.w("IEnvironment",
                    String.format("StorageManager_registerListener"
                            + " exception: %s", t.getMessage()));
        }
    }

    public static final Object unwrapValue(final Object value) {
        if (value instanceof Failure) {
            return ResultUtil.failure(((Failure) value).exception);
        }
        return value;
    }

    public static int getMyUserId() {
        // If the reflective call fails, this returns user 0 instead of throwing, so callers still
        // get an int.
        try {
            return ((Integer) UserHandle.class
                    .getMethod("myUserId").invoke(null)).intValue();
        } catch (final Throwable t) {
            Log.w("IEnvironment", String.format("UserHandle_myUserId"
                            + " exception: %s", t.getMessage()));
            return 0;
        }
    }

    public static final Object mapResult(final Object value,
                                         final Function1 transform) {
        // A null exception means the value was not a Result.Failure. It then passes through
        // unchanged, or is paired with transform in a MappedValue when a transform is given.
        Throwable exception = value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
        return exception == null
                ? (transform == null
                ? value
                : new MappedValue(value, transform))
                : new Failure(exception);
    }
}
