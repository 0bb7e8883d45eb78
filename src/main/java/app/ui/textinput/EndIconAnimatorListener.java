/*
 * Hides the delegate's end icon through its TextInputLayout when an animation it listens to ends.
 * Because Animator reports onAnimationEnd after a cancel, a cancelled animation hides the icon
 * too.
 */
package app.ui.textinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimatorListener extends AnimatorListenerAdapter {
    public final EndIconDelegate delegate;

    public EndIconAnimatorListener(EndIconDelegate id) {
        this.delegate = id;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.delegate.layout.setEndIconVisible(false);
    }
}
