/*
 * Runnable that sets a menu view's horizontal translation to the value the bottom app bar's
 * package__3 returns for that view, the stored int and the animate flag.
 */
package app.bottomappbar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuTranslateTask implements Runnable {
    public final BottomAppBar bottomAppBar;
    public final boolean animate;
    public final ActionMenuView menuView;
    public final int offset;

    public BottomAppBarMenuTranslateTask(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int i, boolean z) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = actionMenuView;
        this.offset = i;
        this.animate = z;
    }

    @Override
    public final void run() {
        ActionMenuView actionMenuView = this.menuView;
        // The translation is computed when run executes, not when the task is built.
        actionMenuView.setTranslationX(this.bottomAppBar.package__3(actionMenuView, this.offset, this.animate));
    }
}
