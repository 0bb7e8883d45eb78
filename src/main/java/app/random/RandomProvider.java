/*
 * Chooses a Random implementation from the Android SDK level, which is read once by reflection
 * when SdkVersion loads. A known level below 34 gets FallbackRandom. Level 34 or above, or an
 * unknown level such as when not running on Android, gets ThreadLocalRandomProvider.
 */
package app.random;

import kotlin.jvm.JvmField;
import kotlin.random.Random;

import app.fallback.FallbackRandom;
import app.platform.AbstractRandomProvider;
import random.ThreadLocalRandomProvider;

public class RandomProvider extends AbstractRandomProvider {
    @Override
    public final Random createRandom() {
        // Known SDK levels below 34 use the fallback implementation
        return (SdkVersion.sdkInt != null && SdkVersion.sdkInt < 34) ? new FallbackRandom() :
                new ThreadLocalRandomProvider();
    }

    public static final class SdkVersion {
        @JvmField
        public static final Integer sdkInt = getSdkInt();

        // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive
        private static Integer getSdkInt() {
            Integer sdk;
            try {
                var clazz = Class.forName("android.os.Build$VERSION");
                var field = clazz.getField("SDK_INT");
                // Passing null as the receiver works because SDK_INT is a static field.
                var value = field.get(null);
                if (value instanceof Integer) sdk = (Integer) value;
                else sdk = null;
            } catch (Throwable t) {
                sdk = null;
            }
            return sdk != null && sdk > 0 ? sdk : null;
        }
    }
}
