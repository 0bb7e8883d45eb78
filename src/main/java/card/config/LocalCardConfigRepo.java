/*
 * Contract to save or clear a local card config and to watch when the repository is initialized.
 */
package card.config;

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig;

import io.reactivex.Observable;

public interface LocalCardConfigRepo {

    boolean saveLocalConfig(AppLocalCardConfig appLocalCardConfig);

    void clearLocalConfig();

    Observable<Boolean> observeInitialized();
}
