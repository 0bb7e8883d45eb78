/*
 * Base for end icon behaviors of a TextInputLayout. The constructor captures the layout, its
 * context, the end icon button and the icon mode. Subclasses apply their behavior in setup.
 */
package app.ui.textinput;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    public final int iconMode;
    public TextInputLayout layout;
    public Context context;
    public CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout, int iconMode) {
        this.layout = textInputLayout;
        this.context = textInputLayout.getContext();
        // The icon button is looked up once, at construction. It must already be in the layout, or
        // endIconView stays null for the listeners that use it.
        this.endIconView = textInputLayout.findViewById(com.oplus.pantanal.ums.cardservice.R.id.text_input_end_icon);
        this.iconMode = iconMode;
    }

    public abstract void setup();

    /**
     * By default every mode is accepted and the checked state is ignored, until a subclass
     * overrides these.
     */
    public boolean canHandleMode(int mode) {
        return true;
    }

    public void setEndIconChecked(boolean isEndIconChecked) {
    }
}
