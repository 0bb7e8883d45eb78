/*
 * Reacts only to finger-up events on the end icon. It may clear the helper's class__3 flag and
 * then runs the helper's static else__3 and goto__3 steps with the edit text. It always returns
 * false, so the event is never consumed and the view's own touch handling still runs.
 */
package app.ui.textinput;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class EndIconTouchListener implements android.view.View.OnTouchListener {
    public final AutoCompleteTextView editText;
    public final com.google.android.material.textfield.if__2 helper;

    public EndIconTouchListener(com.google.android.material.textfield.if__2 helper, AutoCompleteTextView docColorEditText) {
        this.helper = helper;
        this.editText = docColorEditText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 1 is MotionEvent.ACTION_UP; down, move and cancel events skip the helper.
        if (motionEvent.getAction() == 1) {
            // The flag is cleared only when const__3 returns true, and before else__3 and goto__3
            // run, so they see the cleared value.
            if (this.helper.const__3()) {
                this.helper.class__3 = false;
            }
            com.google.android.material.textfield.if__2.else__3(this.helper, this.editText);
            com.google.android.material.textfield.if__2.goto__3(this.helper);
        }
        return false;
    }
}
