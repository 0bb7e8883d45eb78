/*
 * Storage contract for app configuration records: read one by long id, save or update a record,
 * list every stored id, and insert app-id records.
 */
package commondao;

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig;
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds;

public interface AppConfigDao {

    AppConfig getAppConfig(long id);

    void saveAppConfig(AppConfig appConfigInfo);

    void updateAppConfig(AppConfig appConfigInfo);

    Long[] getAllIds();


    void insertAppIds(AppIds appIds);
}
