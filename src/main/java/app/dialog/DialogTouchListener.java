/*
 * Handles touches on a dialog's view: touches inside the content area, shifted by the window's
 * left and top offsets, are left to normal handling. Touches outside are copied and passed to
 * Dialog.onTouchEvent, with the copy rewritten according to the API level.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    /**
     * Used below API 28 to place the forwarded event just beyond the outside-touch distance.
     */
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect window) {
        this.dialog = dialog;
        this.left = window.left;
        this.top = window.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View decor = v.findViewById(android.R.id.content);
        // Content bounds are offset by the window origin so they are compared in the same
        // coordinates as the event.
        RectF rect = new RectF(left + decor.getLeft(), top + decor.getTop(),
                left + decor.getLeft() + decor.getWidth(), top + decor.getTop() + decor.getHeight());
        if (rect.contains(event.getX(), event.getY())) {
            // Returning false lets touches inside the content reach the views' normal handling.
            return false;
        }
        // Make a clone of the curr event with the outside window location.
        MotionEvent clonedEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clonedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below API 28, send a down event placed just outside the window touch slop.
        if (Build.VERSION.SDK_INT < 28) {
            clonedEvent.setAction(MotionEvent.ACTION_DOWN);
            // With a slop of 16 the point becomes (-17, -17); on these versions every forwarded
            // event becomes ACTION_DOWN, replacing the action set above.
            clonedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(clonedEvent);
    }

}
