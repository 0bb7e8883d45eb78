/*
 * A deferred action that, when run, passes the stored Runnable to removeCallbacks on the host
 * view's handler.
 */
package app.card.scheduling;

import async.DeferredAction;

public final class RemoveCallbackAction implements DeferredAction {
    public final HostView view;
    public final Runnable callback;

    public RemoveCallbackAction(HostView view, Runnable callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.view.handler.removeCallbacks(this.callback);
    }
}
