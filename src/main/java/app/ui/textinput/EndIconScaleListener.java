/*
 * Applies an animator's current value to both the X and Y scale of the end icon, so the icon
 * resizes uniformly.
 */
package app.ui.textinput;

import android.animation.ValueAnimator;

public final class EndIconScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final EndIconDelegate delegate;

    public EndIconScaleListener(EndIconDelegate id) {
        this.delegate = id;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Needs a float-valued animator such as ValueAnimator.ofFloat. Any other value type fails
        // this cast with ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.delegate.endIconView.setScaleX(floatValue);
        this.delegate.endIconView.setScaleY(floatValue);
    }
}
