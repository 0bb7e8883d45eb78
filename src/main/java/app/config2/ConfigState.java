/*
 * Mutable holder that starts with a default AppConfigEntity and two text fields sharing one
 * initial string, calling Diagnostics.prepare before each text assignment.
 */
package app.config2;

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity;

import app.widget.Diagnostics;

public final class ConfigState {
    public AppConfigEntity appConfig;
    public String primaryText;
    public String secondaryText;
    
    public ConfigState() {
        // The entity is built from zero, false and null arguments.
        this.appConfig = new AppConfigEntity(0L, 0, false, 0L, false, 0L, null, 0L, 0L, 0L, 0, false, false, 8191, null);
        Diagnostics.prepare();
        String empty = "";
        this.primaryText = empty;
        
        Diagnostics.prepare();
        this.secondaryText = empty;
    }
    
}
