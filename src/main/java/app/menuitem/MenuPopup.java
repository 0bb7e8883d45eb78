/*
 * Declares a popup that can be shown, dismissed, checked for visibility, and that exposes its
 * ListView.
 */
package app.menuitem;

import android.widget.ListView;

public interface MenuPopup {
    void show();

    void dismiss();

    boolean isShowing();

    ListView getListView();
}
