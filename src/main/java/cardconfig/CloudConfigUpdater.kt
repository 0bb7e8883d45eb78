package cardconfig

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import io.reactivex.Observable

/**
 * The operation-widget config store as the card-config side sees it: started once (initialize),
 * fed with the cloud's widget configs, and observed for the available ones.
 */
interface CloudConfigUpdater {
    /**
     * Loads the stored configs and the installed providers; later calls do nothing.
     */
    fun initialize()

    /**
     * Takes the cloud's operation-widget configs and returns those available on this device.
     */
    fun updateCloudOperationWidgetCardConfig(data: List<RawCardConfigPO>): List<RawCardConfigPO>

    /**
     * Emits the available configs when they change.
     */
    fun getAvailableConfigs(): Observable<List<RawCardConfigPO>>
}
