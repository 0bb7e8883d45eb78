/*
 * Static pass-throughs for reading and setting a CompoundButton's button tint list and tint
 * blending mode. Each method calls the matching platform method directly, with no level check or
 * added handling.
 */
package app.compat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {
   public static ColorStateList getButtonTintList(CompoundButton button) {
      return button.getButtonTintList();
   }

   public static void setButtonTintList(CompoundButton button, ColorStateList tintList) {
      button.setButtonTintList(tintList);
   }

   public static PorterDuff.Mode getButtonTintMode(CompoundButton button) {
      return button.getButtonTintMode();
   }

   public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode mode) {
      button.setButtonTintMode(mode);
   }
}
