/*
 * Sets the behavior's if__4 field to null when the animation ends, which also runs after a cancel
 * because Animator calls onAnimationEnd then too.
 */
package ui.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class BehaviorAnimatorListener extends AnimatorListenerAdapter {

    public final ExpandableTransformationBehavior behavior;

    public BehaviorAnimatorListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.behavior.if__4 = null;
    }
}
