package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forwards the start and the end of an animation to the given CircularRevealView.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final CircularRevealView callback;

    public RevealAnimatorListener(CircularRevealView callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        callback.onRevealEnd();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        callback.onRevealStart();
    }
}
