/*
 * Gives a floating action button its elevation behaviour through a StateListAnimator, and works
 * out the padding around its shadow. class__3 links each view state to an animator that sets
 * elevation at once and moves translationZ over 100 ms. case__3 and while__2 apply the same test.
 * The padding is non-zero only when the outer flag final__3 is set, or when if__4 holds and the
 * size dimension is negative. try__4 reports the view's current elevation.
 */
package animation2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.new__2;

import java.util.ArrayList;

import ui.shadow.Marker;

/**
 * Drives the elevation and translationZ of a {@link FloatingActionButton} through a {@link StateListAnimator}.
 */
public final class FabElevationImpl extends new__2 {

	public FabElevationImpl(FloatingActionButton fab, Marker shadowViewDelegate) {
		super(fab, shadowViewDelegate);
	}

	@Override
	public final void case__3(Rect padding) {
		// Three outcomes. If the outer final__3 flag is set, the superclass fills in the padding.
		// If if__4 holds with a negative size, the padding is even on all sides. Otherwise the
		// padding is cleared to zero.
		if (((FloatingActionButton.if__2) native__3).this$0.final__3) {
			super.case__3(padding);
		} else if (this.if__4 && import__3.getSizeDimension() < 0) {
			// Negating the negative size and halving it gives the inset. For example, a size
			// dimension of -40 gives 20 on every side.
			int sizeDimension = (0 - import__3.getSizeDimension()) / 2;
			padding.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
		} else {
			padding.set(0, 0, 0, 0);
		}
	}

	@Override
	public final void break__3() {
		public__3();
		throw null;
	}

	@Override
	public final void class__3(float elevation, float prevElevation, float pressedElevation) {
		// StateListAnimator uses the first state spec that matches, so the order of the addState
		// calls matters. The extends__3 state moves translationZ to pressedElevation. The next
		// three states move it to prevElevation. The last two states are handled below.
		StateListAnimator stateListAnimator = new StateListAnimator();
		Animator animatorSet2 = createElevationAnimator(elevation, pressedElevation);
		stateListAnimator.addState(new__2.extends__3, animatorSet2);
		Animator animator1 = createElevationAnimator(elevation, prevElevation);
		stateListAnimator.addState(new__2.finally__3, animator1);
		Animator animator2 = createElevationAnimator(elevation, prevElevation);
		stateListAnimator.addState(new__2.package__3, animator2);
		Animator animator3 = createElevationAnimator(elevation, prevElevation);
		stateListAnimator.addState(new__2.private__3, animator3);
		// For the abstract__3 state, elevation is set first with zero duration, and only then is
		// translationZ animated back to 0 over 100 ms. playSequentially keeps these two steps in
		// order.
		AnimatorSet animatorSet3 = new AnimatorSet();
		ArrayList<Animator> arrayList = new ArrayList();
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(import__3, "elevation", new float[]{elevation});
		arrayList.add(objectAnimator1.setDuration(0L));
		ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(import__3, View.TRANSLATION_Z, new float[]{0.0F});
		arrayList.add(objectAnimator2.setDuration(100L));
		animatorSet3.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
		animatorSet3.setInterpolator(new__2.default__3);
		stateListAnimator.addState(new__2.abstract__3, (Animator) animatorSet3);
		// In the continue__3 state, both elevation and translationZ go to 0.
		Animator animator4 = createElevationAnimator(0.0F, 0.0F);
		stateListAnimator.addState(new__2.continue__3, animator4);
		import__3.setStateListAnimator(stateListAnimator);
		if (while__2()) {
			public__3();
			throw null;
		}
	}

	@Override
	public final void throw__3() {
	}

	@Override
	public final void this__2() {
	}

	/**
	 * Returns a single set that plays two animators together through builder.with. Elevation jumps
	 * at once to the given value, while translationZ animates to the second argument over 100 ms.
	 * Both use the shared interpolator default__3.
	 */
	public final Animator createElevationAnimator(float elevation, float pressedElevation) {
		AnimatorSet animatorSet1 = new AnimatorSet();
		ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(import__3, "elevation", new float[]{elevation});
		AnimatorSet.Builder builder = animatorSet1.play(objectAnimator1.setDuration(0L));
		ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(import__3, View.TRANSLATION_Z, new float[]{pressedElevation});
		builder.with(objectAnimator2.setDuration(100L));
		animatorSet1.setInterpolator(new__2.default__3);
		return animatorSet1;
	}

	@Override
	public final void catch__3(int[] paramArrayOfint) {
	}

	@Override
	public final void native__3() {
	}

	@Override
	public final float try__4() {
		return import__3.getElevation();
	}

	@Override
	public final boolean while__2() {
		// Returns true in exactly the cases where case__3 gives non-zero padding.
		return ((FloatingActionButton.if__2) native__3).this$0.final__3 || (if__4 && import__3.getSizeDimension() < 0);
	}

}
