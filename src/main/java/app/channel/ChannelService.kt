package app.channel

import com.oplus.channel.client.ClientProxy

/**
 * 通道通信服务
 */
interface ChannelService {

    /**
     * 通道标识
     */
    fun getRequestActionIdentify(params: ByteArray): ClientProxy.ActionIdentify

    /**
     * 发送数据
     */
    fun request(requestData: ByteArray)

    /**
     * 带回调的发送
     */
    fun requestOnce(requestData: ByteArray, callback: (ByteArray) -> Unit)

    /**
     * 替换观察者（带请求数据和回调）
     */
    fun replaceObserve(observeResStr: String, requestData: ByteArray?, callback: (ByteArray) -> Unit)

    /**
     * 带回调的观察
     */
    fun observe(observeResStr: String, requestData: ByteArray?, callback: (ByteArray) -> Unit)

    /**
     * 取消观察指定的键值
     */
    fun unObserve(observeResStr: String)

    /**
     * 设置观察 IDs（默认 no-op）
     */
    fun setObserveIds(ids: HashMap<String, ByteArray>) {
    }

    /**
     * 批量取消观察（默认 no-op）
     */
    fun unObserves(observeResStrList: List<String>) {
    }
}
