/*
 * Adapts one untyped target to two roles. As a consumer it calls the target as a function with
 * each value. As a LiveData observer it turns a ResourceResult into exactly one CoreResponse
 * handed to the target as a callback. If the target is the wrong kind for the role used, its cast
 * fails at call time.
 */
package app.cardservice.channel

import androidx.lifecycle.Observer
import app.resource.ResourceResult
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseCallback
import util.function.ThrowingConsumer

/**
 * CoreResponse 转发消费者。
 *
 * 作为消费者时将值转发给给定的 lambda；作为观察者时将请求结果整理为 CoreResponse 交给回调。
 */
class CoreResponseObserver(private val target: Any, private val type: Int) :
    ThrowingConsumer<Any?>, Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (type) {
            0 -> (target as (Any?) -> Any?)(value)
            else -> (target as (Any?) -> Any?)(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val target = target as CoreResponseCallback<CoreResponse<Any?>>
        val responseWrapper = value as ResourceResult<CoreResponse<Any?>>
        var isSuccess = false
        var errorCode = -1000
        var errorMsg: String? = ""
        val coreResponse = responseWrapper.response
        // Error details come from the first source available: the response's error object, else
        // the response's own code and message, else the wrapper's code and message when there is
        // no response.
        if (coreResponse != null) {
            if (coreResponse.isSuccess) {
                isSuccess = true
                target.onResponse(coreResponse)
            } else {
                coreResponse.error?.run {
                    errorCode = code
                    errorMsg = message
                } ?: run {
                    errorCode = coreResponse.code
                    errorMsg = coreResponse.message
                }
            }
        } else {
            errorCode = responseWrapper.code
            errorMsg = responseWrapper.message
        }
        // Every failure path assigns both fields, so -1000 and the empty message are only starting
        // values. A successful response never reaches this second call.
        if (!isSuccess) {
            target.onResponse(CoreResponse.error(errorCode, errorMsg))
        }
    }
}
