/*
 * Bundles the paints, path, colors and gradient stop arrays used for shadow drawing. setBaseColor
 * derives translucent ambient and key colors from one base color.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public final Paint ambientPaint;
    public final Paint fillPaint;
    public final Paint copyPaint;
    public final Path path = new Path();
    public int ambientColor;
    public int keyColor;
    public int spotAlpha;
    public Paint transparentPaint = new Paint();

    /**
     * Static, so these arrays are shared by every ShadowPaints instance.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = new float[] {0, 0.5f, 1};
    public static final int[] fourStopColors = new int[4];
    public static final float[] fourStopPositions = new float[] {0, 0, 0.5f, 1};

    public ShadowPaints() {
        ambientPaint = new Paint();

        // ambientPaint must be created first, because setBaseColor sets its color.
        setBaseColor(Color.BLACK);
        transparentPaint.setColor(0x00000000);

        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // The copy inherits fillPaint's dither flag and fill style.
        copyPaint = new Paint(fillPaint);
    }

    public final void setBaseColor(int color) {
        // Alpha 68 is 0x44, so black gives ambientColor 0x44000000, keyColor 0x14000000 and
        // spotAlpha 0x00000000. Only ambientPaint receives a color here.
        ambientColor = ColorUtils.setAlphaComponent(color, 68);
        keyColor = ColorUtils.setAlphaComponent(color, 20);
        spotAlpha = ColorUtils.setAlphaComponent(color, 0);

        ambientPaint.setColor(ambientColor);
    }
}
