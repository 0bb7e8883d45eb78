package animation2;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.new__2;

/**
 * Stores the view's rotation before each draw and calls {@code native__3()} when it has changed.
 */
public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	public final new__2 fab;

	public RotationPreDrawListener(new__2 fab) {
		this.fab = fab;
	}

	@Override
	public final boolean onPreDraw() {
		new__2 fab = this.fab;
		float rotation = fab.import__3.getRotation();
		// The callback fires only when the rotation differs from the stored value, so redraws at
		// the same angle do nothing.
		if (fab.catch__3 != rotation) {
			fab.catch__3 = rotation;
			fab.native__3();
		}
		// Returning true lets the current draw go ahead.
		return true;
	}
}
