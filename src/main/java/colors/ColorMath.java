package colors;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic of the theme helpers: alpha, compositing, and one scratch XYZ array per thread
 * for luminance.
 */
public final class ColorMath {
    public static final ThreadLocal<double[]> XYZ_CACHE = new ThreadLocal<>();

    private ColorMath() {
    }

    public static int setAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** foreground drawn over background. */
    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
