/*
 * Immutable holder that pairs a method type number and a callback identifier with an optional raw
 * byte payload.
 */
package command

/**
 * 命令详情，包含：
 *  - methodType：方法类型。
 *  - callbackId：回调标识。
 *  - params：接收到的参数。
 */
class Command(
    val methodType: Int,
    val callbackId: String,
    val params: ByteArray?,
) {

    override fun toString(): String {
        return "Command(methodType=$methodType, callbackId=$callbackId, params=$params)"
    }

}
