/*
 * Keeps an end icon's accessibility in step with touch exploration, for a text field whose editor
 * takes no key input. On each callback the listener reads the layout and the icon from the shared
 * EndIconDelegate. Its equality and hash follow that delegate, so two listeners wrapping one
 * delegate match as the same listener.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.view.ViewCompat;

import app.ui.textinput.EndIconDelegate;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final EndIconDelegate helper;

    public TouchExplorationListener(EndIconDelegate listener) {
        this.helper = listener;
    }

    // While touch exploration is on, the end icon of a non-editable field is kept out of accessibility.
    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        TextInputLayout textInputLayout = this.helper.layout;
        if (textInputLayout == null) {
            return;
        }
        // The field's edit text must be an AutoCompleteTextView or the cast throws; a null key
        // listener marks a field that cannot be typed into.
        TextView editText = (AutoCompleteTextView) textInputLayout.getEditText();
        if (editText != null && editText.getKeyListener() == null) {
            CheckableImageButton checkableImageButton = this.helper.endIconView;
            // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so the icon is made
            // important again once exploration turns off.
            int i = 1;
            if (z) {
                i = 2;
            }
            ViewCompat.setImportantForAccessibility(checkableImageButton, i);
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.helper.hashCode();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener touchExplorationListener = (TouchExplorationListener) obj;
        return this.helper.equals(touchExplorationListener.helper);
    }
}
