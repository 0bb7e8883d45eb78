// Stand-in for the OS resource manager's OrmsSaParam (not served by any registry): the scene, action
// and timeout of one resource request.
package com.oplus.orms.info;

public final class OrmsSaParam {
    public String scene;
    public String action;
    public int timeout;

    public OrmsSaParam(String scene, String action, int timeout) {
        this.scene = scene;
        this.action = action;
        this.timeout = timeout;
    }
}
