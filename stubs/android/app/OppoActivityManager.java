// Stand-in for the older vendor framework's android.app.OppoActivityManager (not served by any
// registry). Its child-space methods are looked up by reflection by the callers; this machine has
// none, so such a lookup fails as it would on a device without them.
package android.app;

public class OppoActivityManager {
    public OppoActivityManager() {
    }
}
