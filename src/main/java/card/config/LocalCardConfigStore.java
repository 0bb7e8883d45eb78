/*
 * Contract reporting whether a local card config is configured, with observable enabled state.
 */
package card.config;

import app.rx2.StateFlow;

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig;

public interface LocalCardConfigStore {
    boolean isConfigured(AppLocalCardConfig appLocalCardConfig);

    void refresh();

    StateFlow<Boolean> observeEnabled();
}
