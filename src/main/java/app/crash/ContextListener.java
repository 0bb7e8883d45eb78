/*
 * Listener told when a Context is attached and when it is detached.
 */
package app.crash;

import android.content.Context;

public interface ContextListener {
    void onAttach(Context context);
    void onDetach(Context context);
}
