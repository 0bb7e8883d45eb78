// Stand-in for the card developers' preview-debug app (another app, not part of the project and
// served by no registry; authority com.oplus.pantanal.ums.previewDebug). It answers
// "getSwitchStatus" with its debug switch ("message": "on" or "off"), which a run turns on or off
// through call("setSwitchStatus", "on" | "off"); the switch starts off. Nothing else is served.
package standin

import android.os.Bundle

class PreviewDebugProvider : CallProvider() {

    @Volatile
    private var switchStatus = "off"

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = when (method) {
        "getSwitchStatus" -> Bundle().apply { putString("message", switchStatus) }
        "setSwitchStatus" -> Bundle().also { switchStatus = if (arg == "on") "on" else "off" }
        else -> null
    }
}
