/*
 * Callback for a floating action button that moves the button horizontally by the value the bar's
 * private__3 returns for fabOffset. It then calls the button's const__3 with an empty do__2
 * callback and true.
 */
package app.bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabTranslator extends FloatingActionButton.do__2 {
    public final BottomAppBar bottomAppBar;
    public final int fabOffset;

    public BottomAppBarFabTranslator(BottomAppBar bottomAppBar, int fabOffset) {
        this.bottomAppBar = bottomAppBar;
        this.fabOffset = fabOffset;
    }

    @Override
    public final void do__5(FloatingActionButton fab) {
        BottomAppBar bottomAppBar = this.bottomAppBar;
        fab.setTranslationX(bottomAppBar.private__3(fabOffset));
        fab.const__3(new FloatingActionButton.do__2() {
            @Override
            public final void if__4() {
            }
        }, true);
    }
}
