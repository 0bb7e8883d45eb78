package app.ui.textinput;

import android.animation.ValueAnimator;

/**
 * Applies one animated float to the end icon's scale on both axes.
 */
public final class EndIconScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.do__2 delegate;

    public EndIconScaleListener(com.google.android.material.textfield.do__2 id) {
        this.delegate = id;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Expects a float animator; any other value type fails this cast. Equal X and Y keep the
        // scaling uniform.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.delegate.for__4.setScaleX(floatValue);
        this.delegate.for__4.setScaleY(floatValue);
    }
}
