// Stand-in for the channel SDK's command transport (not served by any registry): the form in which a
// server hands its pending commands to a client in a Bundle, over ContentResolver.call on this machine.
package com.oplus.channel.client

import android.os.Bundle
import command.Command

object CommandCodec {
    /** A one-shot request: params go to ChannelService.request. */
    const val TYPE_REQUEST = 0

    /** A one-shot request with a reply under the command's callback id. */
    const val TYPE_REQUEST_ONCE = 1

    /** A standing observe of the resource named by the callback id. */
    const val TYPE_OBSERVE = 2

    /** A standing observe that replaces the callback of an observed resource. */
    const val TYPE_REPLACE_OBSERVE = 3

    const val METHOD_PULL = "pull"
    const val METHOD_PULL_COMMAND = "pullCommand"
    const val METHOD_RUN_CALLBACK = "runCallback"
    const val KEY_SERVER_AUTHORITY = "serverAuthority"
    const val KEY_CALLBACK_ID = "callbackId"
    const val KEY_DATA = "data"
    const val KEY_CONSUMED = "consumed"

    private const val KEY_TYPES = "commandTypes"
    private const val KEY_IDS = "commandIds"
    private const val KEY_PARAMS = "commandParams_"

    @JvmStatic
    fun encode(commands: List<Command>, bundle: Bundle = Bundle()): Bundle {
        bundle.putIntArray(KEY_TYPES, commands.map { it.methodType }.toIntArray())
        bundle.putStringArrayList(KEY_IDS, ArrayList(commands.map { it.callbackId }))
        commands.forEachIndexed { index, command -> bundle.putByteArray(KEY_PARAMS + index, command.params) }
        return bundle
    }

    /** True when the bundle carries a command list (an empty one included). */
    @JvmStatic
    fun hasCommands(bundle: Bundle?): Boolean = bundle?.containsKey(KEY_TYPES) == true

    @JvmStatic
    fun decode(bundle: Bundle?): List<Command> {
        val types = bundle?.getIntArray(KEY_TYPES) ?: return emptyList()
        val ids = bundle.getStringArrayList(KEY_IDS) ?: return emptyList()
        return types.indices.map { Command(types[it], ids[it], bundle.getByteArray(KEY_PARAMS + it)) }
    }
}
