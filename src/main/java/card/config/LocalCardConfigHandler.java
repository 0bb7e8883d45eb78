package card.config;

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig;

/**
 * Subclasses supply how local card configuration is saved and cleared.
 */
public abstract class LocalCardConfigHandler {

    public abstract boolean saveLocalConfig(AppLocalCardConfig cardConfig);

    public abstract void clearLocalConfig();
}
