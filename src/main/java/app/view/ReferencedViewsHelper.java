/*
 * Extends ConstraintHelper so a helper's visibility and elevation can be pushed onto the views it
 * references in a ConstraintLayout. In init, the two flags are switched on from the XML
 * attributes. When the helper is attached to a window it copies its visibility to each referenced
 * view and adds its elevation to each view's translationZ, but only for the flags that are set.
 * Changing visibility or elevation later goes through applyLayoutFeatures.
 */
package app.view;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.pantanal.ums.cardservice.R;

public abstract class ReferencedViewsHelper extends ConstraintHelper {
    /**
     * Set only by init when the XML includes android:elevation; it is never cleared afterwards.
     */
    public boolean applyElevation;
    /**
     * Set only by init when the XML includes android:visibility; it is never cleared afterwards.
     */
    public boolean applyVisibility;

    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        // Re-applies layout features after the helper's own elevation is updated.
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        // Re-applies layout features after the helper's own visibility is updated.
        applyLayoutFeatures();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Propagate this helper's visibility and elevation to the referenced views
        if (this.applyVisibility || this.applyElevation) {
            ViewParent parent = getParent();
            // Referenced ids are resolved through the parent layout, so a helper that is not
            // directly inside a ConstraintLayout changes nothing.
            if (parent != null && (parent instanceof ConstraintLayout)) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // mCount and mIds come from ConstraintHelper and hold the referenced view ids; an
                // id with no matching view is skipped.
                for (int i = 0; i < this.mCount; i++) {
                    View view = constraintLayout.getViewById(this.mIds[i]);
                    if (view != null) {
                        if (this.applyVisibility) {
                            view.setVisibility(visibility);
                        }
                        // Elevation is added to, not substituted for, the view's existing
                        // translationZ: a view at 2 with helper elevation 4 ends at 6. Zero or
                        // negative elevation leaves it unchanged.
                        if (this.applyElevation && elevation > 0.0f) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        // With no attribute set, both flags keep their current values, false by default.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.ReferencedViewsHelper);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // android:visibility turns on visibility propagation and android:elevation
                // turns on elevation propagation.
                if (index == R.styleable.ReferencedViewsHelper_android_visibility) {
                    this.applyVisibility = true;
                } else if (index == R.styleable.ReferencedViewsHelper_android_elevation) {
                    this.applyElevation = true;
                }
            }
        }
    }

    protected ReferencedViewsHelper() {
        super(null);
    }
}
