/*
 * When run, passes a list copy of the given configuration records to the table adapter's
 * delete-and-insert call.
 */
package app.card

import app.widget.CollectionUtils2
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

class CloudConfigReplaceTask(val configs: List<RawCardConfigPO>) : Runnable {
    override fun run() {
        CloudCardConfigTableAdapter.deleteAndInsertInTransaction(
            CollectionUtils2.toList(configs)
        )
    }
}
