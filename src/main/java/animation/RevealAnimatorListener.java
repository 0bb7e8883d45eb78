/*
 * Ties a CircularRevealWidget's reveal cache to the life of one animation: the cache is built when
 * the animation starts and destroyed when it ends.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Forwards the start and the end of an animation to the given CircularRevealWidget.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget callback;

    public RevealAnimatorListener(CircularRevealWidget callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator also signals end after a cancel, so the cache is released in both cases.
        callback.destroyCircularRevealCache();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        callback.buildCircularRevealCache();
    }
}
