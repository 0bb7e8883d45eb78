/*
 * Handles the shadow of a FloatingActionButton through elevation and Z translation: it reports
 * padding insets, builds a StateListAnimator that changes translationZ per view state, and reports
 * the current elevation. The insets in case__3 and the test in while__3 use the same condition, so
 * both agree on when extra padding applies. Several hooks from new__2 are overridden as no-ops.
 */
package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.new__2;

import java.util.ArrayList;

import ui.shadow.ShadowDelegate;

public final class FabShadowImpl extends new__2 {
    @Override
    public final void case__3(Rect rect) {
        // If the owner's final__3 flag is set, the superclass computes the insets. Otherwise, when
        // if__4 is set and the size dimension is negative, every side gets half its magnitude
        // (size -40 gives 20). Any other case gives zero.
        if (((FloatingActionButton.if__2) this.native__3).this$0.final__3) {
            super.case__3(rect);
        } else if (this.if__4 && this.import__3.getSizeDimension() < 0) {
            int sizeDimension = (0 - this.import__3.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void class__4(float f, float f2, float f3) {
        // StateListAnimator uses the first entry whose state matches, so the order of these
        // addState calls decides which shadow applies when several states hold.
        StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(new__2.extends__3, createShadowAnimator(f, f3));
        stateListAnimator.addState(new__2.finally__3, createShadowAnimator(f, f2));
        stateListAnimator.addState(new__2.package__3, createShadowAnimator(f, f2));
        stateListAnimator.addState(new__2.private__3, createShadowAnimator(f, f2));
        AnimatorSet animatorSet = new AnimatorSet();
        // For abstract__3, elevation is set at once, and then translationZ returns to 0 over 100
        // ms.
        ArrayList arrayList = new ArrayList();
        arrayList.add(ObjectAnimator.ofFloat(this.import__3, "elevation", f).setDuration(0L));
        arrayList.add(ObjectAnimator.ofFloat(this.import__3, View.TRANSLATION_Z, 0.0f).setDuration(100L));
        animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
        animatorSet.setInterpolator(new__2.default__3);
        stateListAnimator.addState(new__2.abstract__3, animatorSet);
        stateListAnimator.addState(new__2.continue__3, createShadowAnimator(0.0f, 0.0f));
        this.import__3.setStateListAnimator(stateListAnimator);
        if (while__3()) {
            public__3();
            throw null;
        }
    }

    /**
     * Elevation jumps to f with zero duration while translationZ animates to f2 over 100 ms
     * alongside it, both using default__3.
     */
    public final Animator createShadowAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.import__3, "elevation", f).setDuration(0L)).with(ObjectAnimator.ofFloat(this.import__3, View.TRANSLATION_Z, f2).setDuration(100L));
        animatorSet.setInterpolator(new__2.default__3);
        return animatorSet;
    }

    @Override
    public final boolean while__3() {
        return ((FloatingActionButton.if__2) this.native__3).this$0.final__3 || (this.if__4 && this.import__3.getSizeDimension() < 0);
    }

    @Override
    public final void break__3() {
        public__3();
        throw null;
    }

    public FabShadowImpl(FloatingActionButton floatingActionButton, ShadowDelegate shadowDelegate) {
        super(floatingActionButton, shadowDelegate);
    }

    @Override
    public final void native__3() {
    }

    @Override
    public final void this__3() {
    }

    @Override
    public final void throw__2() {
    }

    @Override
    public final void catch__3(int[] iArr) {
    }

    @Override
    public final float try__4() {
        return this.import__3.getElevation();
    }
}
