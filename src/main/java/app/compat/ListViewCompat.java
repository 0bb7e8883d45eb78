/*
 * Static pass-throughs to ListView's scroll check and scroll-by methods, with no level checks or
 * extra logic.
 */
package app.compat;

import android.widget.ListView;

public final class ListViewCompat {
   public static boolean canScrollList(ListView listView, int direction) {
      return listView.canScrollList(direction);
   }

   public static void scrollListBy(ListView listView, int y) {
      listView.scrollListBy(y);
   }
}
