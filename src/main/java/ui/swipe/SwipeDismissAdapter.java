/*
 * Dismisses a view through a SwipeDismissBehavior by sliding it one full width to the left or
 * right and making it fully transparent. The side comes from the behavior's swipe direction
 * combined with the view's layout direction.
 */
package ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Objects;
import java.util.WeakHashMap;

import command.ViewCommand;

import views.ViewHelper;
import views.ViewRecord;

public final class SwipeDismissAdapter implements ViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissAdapter(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean dismiss(View view) {
        boolean toLeft = false;
        if(!this.behavior.canSwipeDismissView(view)) {
            return false;
        }
        WeakHashMap<View, ViewRecord> viewRecords = ViewHelper.viewRecords;
        // Layout direction 1 is taken as right-to-left; any other value counts as left-to-right.
        int rtl = 1;
        if(ViewHelper.Direction.getLayoutDirection(view) != 1) {
            rtl = 0;
        }
        int direction = this.behavior.swipeDirection;
        // start-to-end in RTL and end-to-start in LTR move the view to the left
        if(direction == 0 && rtl != 0 || direction == 1 && rtl == 0) {
            toLeft = true;
        }
        // The view is shifted by its own width, e.g. a 200-pixel view in LTR with direction 1
        // moves by -200; other directions move it right.
        int offset = view.getWidth();
        if(toLeft) {
            offset = -offset;
        }
        view.offsetLeftAndRight(offset);
        view.setAlpha(0.0f);
        Objects.requireNonNull(this.behavior);
        return true;
    }
}
