/*
 * Keeps a button's styling values and builds its background: a RippleDrawable whose content is an
 * InsetDrawable around two shape layers, plus a white shape mask. createBackgroundDrawable
 * rebuilds everything from the current fields. updateStroke and setShapeAppearance patch the built
 * layers in place. Before the first build there are no layers, so updateStroke does nothing and
 * setShapeAppearance only stores the model. setInsets rebuilds unless deferBackgroundUpdate is
 * set, and shifts padding to match the inset change.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.appcompat.widget.final__2;

import com.google.android.material.button.MaterialButton;
import com.oplus.pantanal.ums.cardservice.R;

import app.view.ViewCompat;

import app.drawable.DrawableCompat;
import app.ripple.MaterialColors;
import app.util4.MaterialShapeDrawable;
import app.util4.ShapeAppearanceModel;
import app.util4.ShapeLayerDrawable;

public final class MaterialButtonHelper {
    /**
     * Tint for the outer layer, applied only when the background is built.
     */
    public ColorStateList backgroundTintList;
    /**
     * Passed through sanitizeRippleColor at build time, not used as is.
     */
    public ColorStateList rippleColor;
    /**
     * Null until createBackgroundDrawable runs; getLayer and getMaskDrawable read their layers
     * from it.
     */
    public RippleDrawable rippleDrawable;
    /**
     * Holds the mask shape from the most recent build.
     */
    public MaterialShapeDrawable rippleBackground;
    public ShapeAppearanceModel shapeAppearance;
    /**
     * A null value keeps the drawable's default tint mode.
     */
    public PorterDuff.Mode tintMode;
    public final MaterialButton button;
    public boolean shadowCompatEnabled;
    public boolean shadowEnabled = false;
    public ColorStateList strokeColor;
    // When set, setInsets does not rebuild the background drawable.
    public boolean deferBackgroundUpdate = false;
    // Draws the inner stroke in colorSurface instead of transparent.
    public boolean useSurfaceColor = false;
    /**
     * The four insets feed the InsetDrawable around both shape layers. strokeWidth is used by both
     * layers, and elevation is applied to the outer layer at build time.
     */
    public int cornerRadius, strokeWidth, insetLeft, insetRight, insetTop, insetBottom, elevation;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Reapplies strokeWidth and strokeColor to the built outer layer and refreshes the inner
     * layer's fill. Call it after changing the stroke fields.
     */
    public final void updateStroke() {
        MaterialShapeDrawable backgroundDrawable = getLayer(false);
        MaterialShapeDrawable foregroundDrawable = getLayer(true);

        if (backgroundDrawable != null) {
            backgroundDrawable.setStroke(strokeWidth, strokeColor);

            // The inner layer is refreshed only when the outer layer exists.
            if (foregroundDrawable != null) {
                int fillColorResource = Color.TRANSPARENT;
                if (useSurfaceColor) {
                    // Uses the value final__2.new__4 returns for the colorSurface attribute on
                    // this button.
                    fillColorResource = final__2.new__4(button, R.attr.colorSurface);
                }
                foregroundDrawable.setFillColor(strokeWidth, fillColorResource);
            }
        }
    }

    /**
     * Returns the ripple mask layer, or null while the background has not been built.
     */
    public final ShapeLayerDrawable getMaskDrawable() {
        // A RippleDrawable built with a mask holds the content at index 0 and the mask after it.
        // With two layers index 1 is read, and a third layer is read instead when present.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                return (ShapeLayerDrawable) rippleDrawable.getDrawable(2);
            }
            return (ShapeLayerDrawable) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        // The model is stored first, so later builds use it even when nothing is built yet.
        this.shapeAppearance = shapeAppearance;
        if (getLayer(false) != null) {
            getLayer(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getLayer(true) != null) {
            getLayer(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getMaskDrawable() != null) {
            getMaskDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    // true returns the inner (surface stroke) layer, false the outer background layer.
    public final MaterialShapeDrawable getLayer(boolean isForeground) {
        MaterialShapeDrawable localLayer = null;

        // Walks ripple layer 0, the InsetDrawable, down to its LayerDrawable. Index 0 there is the
        // inner layer and index 1 the outer, matching the backgrounds array order in
        // createBackgroundDrawable.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            LayerDrawable rippleShape = (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
            localLayer = (MaterialShapeDrawable) rippleShape.getDrawable(isForeground ? 0 : 1);
        }

        return localLayer;
    }

    /**
     * Sets the top and bottom insets and shifts the vertical padding by the change.
     */
    public final void setInsets(int newInsetTop, int newInsetBottom) {
        // Padding is read before the insets change so the shift can be worked out from the old
        // values.
        int paddingStart = ViewCompat.PaddingImpl.getPaddingStart(button);
        int oldPaddingTop = button.getPaddingTop();
        int paddingEnd = ViewCompat.PaddingImpl.getPaddingEnd(button);
        int oldPaddingBottom = button.getPaddingBottom();
        // The old insets are saved before they are overwritten so their difference can be added to
        // the padding.
        int oldInsetTop = insetTop, oldInsetBottom = insetBottom;
        insetBottom = newInsetBottom;
        insetTop = newInsetTop;
        // When deferred, the drawable keeps the old insets until the next
        // createBackgroundDrawable, though padding still shifts.
        if (!deferBackgroundUpdate) {
            createBackgroundDrawable();
        }
        // Example: padding top 20, old inset top 6, new inset top 10 gives padding top 20 + 10 - 6
        // = 24. The gap between the content and the inset edge stays at 14.
        ViewCompat.PaddingImpl.setPaddingRelative(
                button, paddingStart, (oldPaddingTop + newInsetTop - oldInsetTop), paddingEnd,
                (oldPaddingBottom + newInsetBottom - oldInsetBottom));
    }

    /**
     * Builds the ripple background: an inset layer of the inner stroke layer and the outer
     * background layer, with a separate mask.
     */
    public final void createBackgroundDrawable() {
        // The outer layer gets the elevation overlay, tint and stroke, so it is the one that shows
        // the button's color and border.
        MaterialShapeDrawable outerLayer = new MaterialShapeDrawable(shapeAppearance);
        outerLayer.initializeElevationOverlay(button.getContext());
        DrawableCompat.TintImpl.setTintList(outerLayer, backgroundTintList);
        if (tintMode != null) {
            DrawableCompat.TintImpl.setTintMode(outerLayer, tintMode);
        }
        outerLayer.setStroke(strokeWidth, strokeColor);

        MaterialShapeDrawable innerLayer = new MaterialShapeDrawable(shapeAppearance);

        // The inner layer's tint is transparent. Its visible color comes only from the fill set
        // next.
        innerLayer.setTint(Color.TRANSPARENT);
        int fillColor = useSurfaceColor ? final__2.new__4(button, R.attr.colorSurface) : Color.TRANSPARENT;
        innerLayer.setFillColor(strokeWidth, fillColor);

        // Ripple mask.
        MaterialShapeDrawable rippleStateEffect = new MaterialShapeDrawable(shapeAppearance);
        InsetDrawable insetDrawable;
        // A ripple mask only matters through its alpha, which bounds the ripple to the shape, so
        // opaque white covers the whole shape.
        DrawableCompat.TintImpl.setTint(rippleStateEffect, Color.WHITE);
        rippleBackground = rippleStateEffect;
        ColorStateList rippleColor = MaterialColors.sanitizeRippleColor(this.rippleColor);

        // LayerDrawable draws index 0 first, so the inner layer sits below the outer layer.
        Drawable backgrounds[] = {innerLayer, outerLayer};
        LayerDrawable dailyBackgroundDrawable = new LayerDrawable(backgrounds);
        insetDrawable = new InsetDrawable(dailyBackgroundDrawable, insetLeft, insetTop, insetRight, insetBottom);
        rippleDrawable = new RippleDrawable(rippleColor, insetDrawable, rippleStateEffect);
        // The ripple is attached before elevation is set, and getLayer reads the outer layer back
        // out of it.
        button.setInternalBackground(rippleDrawable);
        MaterialShapeDrawable m = getLayer(false);
        if (m != null) {
            m.setElevation(elevation);
        }
    }
}
