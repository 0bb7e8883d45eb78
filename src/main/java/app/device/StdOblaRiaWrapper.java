package app.device;

import android.content.Context;

import app.layout.solver.LayoutUtils;
import app.limit.Logger2;
import app.result.ResultUtil;
import lang.function.UnitValue;

import kotlin.Result;

import id.helper.DeviceIdHelper;

/**
 * Process-wide wrapper that initialises DeviceIdHelper once. Errors from init and isSupported are
 * caught and only logged.
 */
public final class StdOblaRiaWrapper {
    public static volatile StdOblaRiaWrapper instance;
    public volatile String cachedValue = null;
    /** The second id kept by the request header helper (the OUID; cachedValue keeps the DUID). */
    public volatile String cachedAltValue = null;

    /**
     * Double-checked locking: the lock is taken only on first use, and the volatile instance lets
     * other threads see it fully built.
     */
    public static StdOblaRiaWrapper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (StdOblaRiaWrapper.class) {
                if (instance == null) {
                    // Only the application context is kept, so no Activity outlives its screen
                    // through the singleton; ctx must be non-null.
                    Context safeContext = ctx.getApplicationContext();
                    instance = new StdOblaRiaWrapper(safeContext);
                }
            }
        }
        return instance;
    }

    public StdOblaRiaWrapper(Context context) {
        StdOblaRiaWrapper2 stdID = StdOblaRiaWrapper2.INSTANCE;
        String TAG = "StdOBLARIAWrapper";
        // Each call is wrapped like a kotlin Result: a value on success, a failure holder on error
        Object initResult;
        try {
            DeviceIdHelper.initialize(context);
            // Success carries no value, so the shared unit marker stands for it.
            initResult = UnitValue.INSTANCE;
        } catch (Throwable e) {
            initResult = ResultUtil.createFailure(e);
        }
        Throwable initError = initResult instanceof Result.Failure ? ((Result.Failure) initResult).exception : null;
        if (initError != null) {
            StringBuilder message = new StringBuilder("init:");
            message.append(initError.getMessage());
            message.append(' ');
            Logger2.log(TAG, message.toString());
        }
        StdOblaRiaWrapper2 stdID2 = StdOblaRiaWrapper2.INSTANCE;
        Object supportedResult;
        try {
            supportedResult = DeviceIdHelper.isIdAvailable();
        } catch (Throwable e) {
            supportedResult = ResultUtil.createFailure(e);
        }
        Throwable supportedError = supportedResult instanceof Result.Failure ? ((Result.Failure) supportedResult).exception : null;
        if (supportedError != null) {
            // The error is only logged; construction carries on and the failure counts as not
            // supported below.
            LayoutUtils.appendAndLog(supportedError, new StringBuilder("isSupported:"), TAG);
        }
        // A failed support check counts as not supported
        if (!((Boolean) (supportedResult instanceof Result.Failure ? Boolean.FALSE : supportedResult))) {
            Logger2.log("DeviceInfoModel", "StdOblaRiaWrapper is not Supported !");
        }
    }
}
