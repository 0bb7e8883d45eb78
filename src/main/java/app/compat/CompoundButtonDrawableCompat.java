/*
 * Returns the button's current drawable by calling the platform getter directly.
 */
package app.compat;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class CompoundButtonDrawableCompat {
   public static Drawable getButtonDrawable(CompoundButton button) {
       return button.getButtonDrawable();
   }
}
