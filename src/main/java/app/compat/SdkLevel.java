/*
 * Holds one flag, computed once at class initialization, telling whether the API level is 27 or
 * later.
 */
package app.compat;

import android.os.Build;

public interface SdkLevel {


   boolean SDK_27_OR_LATER = Build.VERSION.SDK_INT >= 27;
}
