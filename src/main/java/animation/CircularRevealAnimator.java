package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Utility class that encapsulates the different circular reveal animators.
 */
public final class CircularRevealAnimator {

    /**
     * Creates an animator of the view's reveal info played together with a circular reveal
     * that starts at the radius of the view's current reveal info.
     *
     * @param centerX - Center X position 
     * @param centerY - Center Y position 
     * @param targetRadius - Final radius
     *
     * @throws IllegalStateException - If the reveal view's reveal info isn't set.
     *
     * @return the combined animator.
     */
    public static Animator createCircularReveal(CircularRevealWidget view, float centerX, float centerY, float targetRadius) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(view, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo(centerX, centerY, targetRadius));
        
        CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }

        float startRadius = revealInfo.radius;

        Animator revealAnimator = ViewAnimationUtils.createCircularReveal((View)view, (int)centerX, (int)centerY, startRadius, targetRadius);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, revealAnimator);
        return animatorSet;
    }
}
