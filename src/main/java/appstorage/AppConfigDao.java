/*
 * Storage access for app configs keyed by app id: saves a set of ids, lists every stored id, and
 * reads, inserts or updates one AppConfig.
 */
package appstorage;

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig;
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds;

public interface AppConfigDao {

    void saveAppIds(AppIds appIds);

    AppConfig getAppConfig(long appId);

    Long[] getAppIds();

    void insertAppConfig(AppConfig appConfig);

    void updateAppConfig(AppConfig appConfig);
}
