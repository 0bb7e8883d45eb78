/*
 * Used by getEntries: true for every type except 2 and 3, so those stay cached and all others are
 * removed after one pull.
 */
package app.transport

import app.bridge.BridgeCommand
import java.util.function.Predicate

/**
 * 命令类型过滤器：匹配类型既不是 2（订阅）也不是 3 的命令，拉取命令后这些命令会从缓存中移除。
 */
object CommandTypeFilter : Predicate<BridgeCommand> {
    override fun test(command: BridgeCommand): Boolean {
        return command.methodType.let { it != 2 && it != 3 }
    }
}
