/*
 * Shows a PopupWindow below an anchor view with the given offsets and gravity, through the
 * platform call.
 */
package app.compat;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowCompat {
   public static void showAsDropDown(PopupWindow window, View anchor, int xOffset, int yOffset, int gravity) {
       window.showAsDropDown(anchor, xOffset, yOffset, gravity);
   }
}
