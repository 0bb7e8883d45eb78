package fenlator

import androidx.appcompat.widget.return__2
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import formatting.appendListInfo
import text.StringBuilderFactory

class PackageRemovedFilterMessage(private val rawConfigs: List<RawCardConfigPO>) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilderFactory.create("handlePackageRemoved filter result: size = ")
            .apply {
                // appendListInfo receives the list, this builder and the text that follows the
                // size.
                appendListInfo(
                    rawConfigs,
                    this,
                    ", type = "
                )
            }
        // The capacity matches the list; return__2.if__4 is given each config and this list.
        val entries = ArrayList<Any?>(rawConfigs.size)
        for (rawCardConfigPO in rawConfigs) {
            return__2.if__4(rawCardConfigPO, entries)
        }
        return builder.append(entries).toString()
    }
}
