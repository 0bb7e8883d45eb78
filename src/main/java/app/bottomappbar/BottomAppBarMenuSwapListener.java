/*
 * Animator listener for a change to the bottom app bar's menu. After an animation ends without
 * being cancelled, it handles a non-zero value in the bar's field l, then sets the menu view's
 * translation through BottomAppBarMenuTranslateTask.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuSwapListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView actionMenuView;
    public final boolean animate;
    public boolean cancelled;
    public final int menuResId;

    public BottomAppBarMenuSwapListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int i, boolean z) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.menuResId = i;
        this.animate = z;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so this flag is what stops the end
        // work from running.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            BottomAppBar bottomAppBar = this.bottomAppBar;
            int i = bottomAppBar.l;
            boolean shouldAnimate = i != 0;
            if (i != 0) {
                // The value is saved in i and l is reset to 0 before the menu is cleared and
                // throw__3(i) runs with the saved value.
                bottomAppBar.l = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.throw__3(i);
            }
            BottomAppBar bottomAppBar2 = this.bottomAppBar;
            Runnable task = new BottomAppBarMenuTranslateTask(bottomAppBar2, this.actionMenuView, this.menuResId, this.animate);
            // When the menu was reloaded, the task is posted to the menu view to run later;
            // otherwise it runs at once.
            if (shouldAnimate) {
                this.actionMenuView.post(task);
            } else {
                task.run();
            }
        }
    }
}
