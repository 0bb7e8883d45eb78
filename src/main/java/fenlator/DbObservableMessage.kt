package fenlator

import androidx.appcompat.widget.return__2
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import text.StringBuilderFactory

class DbObservableMessage(private val proxy: StaticCardProviderProxy) : () -> String {
    override fun invoke(): String {
        // cloudConfigs is read when invoked, so the size reflects the proxy at that moment.
        val builder = StringBuilderFactory.create("observableFromDB: baseCloudCardConfigsCache size = ")
            .append(proxy.cloudConfigs.size)
            .append(", type = ")
        // The capacity matches cloudConfigs; return__2.if__4 is given each config and this list.
        val entries = ArrayList<Any?>(proxy.cloudConfigs.size)
        for (rawCardConfigPO in proxy.cloudConfigs) {
            return__2.if__4(rawCardConfigPO, entries)
        }
        return builder.append(entries).toString()
    }
}
