package config;

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity;

import functional.ConfigDefaults;
import app.functional.ConfigValue;

/**
 * A mutable holder for an app's config entity, key, token and two ConfigValue slots, all set to
 * their starting values on construction.
 */
public final class AppConfigHolder {

    public AppConfigEntity appConfig = new AppConfigEntity(0L, 0, false, 0L, false, 0L, null, 0L, 0L, 0L, 0, false, false,
            8191, null);
    public String appKey = "";
    public String appToken = "";
    public ConfigValue defaultConfig;
    public ConfigValue currentConfig;

    /**
     * ConfigDefaults.prepare runs before ConfigValue.EMPTY is read, and both config slots start as
     * that same EMPTY instance.
     */
    public AppConfigHolder() {
        ConfigDefaults.prepare();
        ConfigValue empty = ConfigValue.EMPTY;
        this.defaultConfig = empty;
        ConfigDefaults.prepare();
        this.currentConfig = empty;
    }
}
