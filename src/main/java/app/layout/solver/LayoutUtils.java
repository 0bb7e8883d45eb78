/*
 * Small helpers: one appends a throwable's message to a builder and logs the result, and one does
 * a linear offset-and-scale.
 */
package app.layout.solver;

import app.limit.Logger2;

public final class LayoutUtils {
    public static void appendAndLog(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        Logger2.log(str, sb.toString());
    }

    /**
     * Computes (f - f2) * f3 + f4; for example, lerp(5, 2, 3, 1) gives 3 * 3 + 1 = 10.
     */
    public static float lerp(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }
}
