package app.ui.textinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimatorListener extends AnimatorListenerAdapter {
    public final com.google.android.material.textfield.do__2 delegate;

    public EndIconAnimatorListener(com.google.android.material.textfield.do__2 id) {
        this.delegate = id;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.delegate.do__5.setEndIconVisible(false);
    }
}
