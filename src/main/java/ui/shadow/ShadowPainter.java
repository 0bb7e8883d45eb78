/*
 * Keeps the paints and colors for a shadow derived from one base color. The constructor sets up
 * the ambient paint first, then the filled, dithered shadow paint, which it copies into the spot
 * paint.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final int[] shadowColors;
    public static final float[] shadowPositions;
    public static final int[] spotColors;
    public static final float[] spotPositions;
    public final Paint ambientPaint;
    public int ambientColor;
    public int penumbraAlpha;
    public final Paint shadowPaint;
    public final Paint spotPaint;
    public int umbraAlpha;
    public final Path path = new Path();
    public Paint adjustShadowPaint = new Paint();

    static {
        int[] iArr = new int[3];
        shadowColors = iArr;
        float[] fArr = new float[3];
        shadowPositions = fArr;
        int[] iArr2 = new int[4];
        spotColors = iArr2;
        float[] fArr2 = new float[4];
        spotPositions = fArr2;
        iArr[0] = 0;
        iArr[1] = 0;
        iArr[2] = 0;
        // Gradient stops are 0, 0.5 and 1 for the shadow and 0, 0, 0.5 and 1 for the spot; the
        // colors start as 0, fully transparent.
        fArr[1] = 0.5f;
        fArr[2] = 1.0f;
        iArr2[0] = 0;
        iArr2[1] = 0;
        iArr2[2] = 0;
        iArr2[3] = 0;
        fArr2[1] = 0.0f;
        fArr2[2] = 0.5f;
        fArr2[3] = 1.0f;
    }

    public ShadowPainter() {
        Paint paint = new Paint();
        this.ambientPaint = paint;
        // ambientPaint must exist before this call, because the call sets its color; -16777216 is
        // opaque black.
        updateColors(-16777216);
        this.adjustShadowPaint.setColor(0);
        Paint paint2 = new Paint(4);
        this.shadowPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        this.spotPaint = new Paint(paint2);
    }

    public final void updateColors(int i) {
        // Each field holds the full color with a new alpha; for example, black gives 0x44000000,
        // 0x14000000 and 0. Only ambientPaint picks up the change.
        this.ambientColor = ColorUtils.setAlphaComponent(i, 68);
        this.penumbraAlpha = ColorUtils.setAlphaComponent(i, 20);
        this.umbraAlpha = ColorUtils.setAlphaComponent(i, 0);
        ambientPaint.setColor(this.ambientColor);
    }
}
