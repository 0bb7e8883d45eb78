/*
 * Material shape drawable that can leave a rectangular gap in its stroke. updateBounds stores the
 * gap and invalidates the drawable. drawStrokeShape clips that rectangle out before drawing the
 * stroke, or draws the full stroke when the rectangle is empty.
 */
package app.ui.textinput;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public final class CutoutDrawable extends com.google.android.material.shape.MaterialShapeDrawable {
    public final RectF bounds;

    public CutoutDrawable() {
        this(null);
    }

    public CutoutDrawable(com.google.android.material.shape.ShapeAppearanceModel shapeAppearanceModel) {
        // A null model falls back to a default ShapeAppearanceModel, which is what the no-argument
        // constructor relies on.
        super(shapeAppearanceModel == null ? new com.google.android.material.shape.ShapeAppearanceModel() : shapeAppearanceModel);

        Paint cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cutoutPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cutoutPaint.setColor(-1);
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.bounds = new RectF();
    }

    @Override
    public final void drawStrokeShape(Canvas canvas) {
        // RectF.isEmpty is true when left is not less than right or top is not less than bottom.
        // That holds for the initial all-zero rectangle, so a new drawable has no cutout.
        if (this.bounds.isEmpty()) {
            super.drawStrokeShape(canvas);
            return;
        }
        // save and restore keep the clip to this stroke draw, so later drawing on the same canvas
        // is not clipped.
        canvas.save();
        canvas.clipOutRect(this.bounds);
        super.drawStrokeShape(canvas);
        canvas.restore();
    }

    public final void updateBounds(float left, float top, float right, float bottom) {
        // Invalidates only when a coordinate changes, so repeated identical calls cause no redraw.
        if (left != this.bounds.left || top != this.bounds.top || right != this.bounds.right || bottom != this.bounds.bottom) {
            this.bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
