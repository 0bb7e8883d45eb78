package call.pull

import android.content.Context
import android.net.Uri
import androidx.appcompat.widget.i_2
import androidx.appcompat.widget.j_2
import app.transport.Offerer
import app.transport.ProviderHandle
import utils.Logger2
import utils.ServerDI

internal class DefaultPuller(
  private val serverAuthority: String,
  private val clientName: String,
) : Offerer {

  private val logTag = "DataChannel.CardService.DefaultPuller"
  private val contextLazy = ServerDI.injectSingle<Context>()
  private val context by contextLazy
  private val connection = ServerDI.injectNullable<ProviderHandle>()
  private val contentUrl = "content://$serverAuthority"

  override fun offer(shouldForceFetch: Boolean): Boolean {
    if (Logger2.debuggable) {
      val msg = "fetchClient:NONE shouldForceFetch = [$shouldForceFetch] clientName = [$clientName]"
      if (Logger2.debuggable) {
        j_2.do__5(i_2.do__5('('), ')', msg, Logger2.tagPrefix + logTag)
      }
    }
    val uri = Uri.parse("$contentUrl/pull/$clientName")
    // without an injected user context, fall back to a plain change notification
    if (connection?.stop() == null) {
      context.contentResolver.notifyChange(uri, null)
    }
    // The result is the inverse of the force flag: true for an unforced call, false for a forced
    // one, whichever signalling path ran.
    return !shouldForceFetch
  }
}
