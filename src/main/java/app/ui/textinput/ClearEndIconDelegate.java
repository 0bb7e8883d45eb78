/*
 * End icon delegate whose setup shows the drawable given by iconMode and removes both click and
 * long-click listeners from the icon.
 */
package app.ui.textinput;

import com.google.android.material.textfield.TextInputLayout;

public final class ClearEndIconDelegate extends EndIconDelegate {
    public ClearEndIconDelegate(TextInputLayout textInputLayout, int iconMode) {
        super(textInputLayout, iconMode);
    }

    @Override
    public final void setup() {
        // iconMode is passed where setEndIconDrawable expects a drawable resource id.
        this.layout.setEndIconDrawable(this.iconMode);
        this.layout.setEndIconOnClickListener(null);
        this.layout.setEndIconOnLongClickListener(null);
    }
}
