package app.channel

import com.oplus.channel.client.ClientProxy
import lang.function.UnitValue

/**
 * 通道通信服务
 */
interface ChannelService {

    /**
     * 通道标识
     */
    fun identify(key: ByteArray): ClientProxy.ActionIdentify

    /**
     * 发送数据
     */
    fun sendBytes(data: ByteArray)

    /**
     * 带回调的发送
     */
    fun sendWithCallback(key: ByteArray, callback: (ByteArray) -> UnitValue)

    /**
     * 带目标和回调的发送
     */
    fun sendToWithCallback(target: String, data: ByteArray, callback: (ByteArray) -> UnitValue)

    /**
     * 带回调的请求
     */
    fun requestWithCallback(key: String, data: ByteArray, callback: (ByteArray) -> UnitValue)

    /**
     * 观察指定的键值
     */
    fun observe(key: String)

    /**
     * 设置观察 IDs（默认 no-op）
     */
    fun setObserveIds(ids: HashMap<String, ByteArray>) {
    }

    /**
     * 取消观察
     */
    fun unobserve(keys: List<String>)
}
