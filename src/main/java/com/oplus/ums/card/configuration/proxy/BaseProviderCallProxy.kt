/*
 * Holds the hosting ContentProvider for IProviderCallProxy subclasses and uses it to read the
 * caller's package and to fire notifyChange through reflection. setProviderHost must run first;
 * until then getCallingPackage returns null and notifyChange does nothing.
 */
package com.oplus.ums.card.configuration.proxy

import android.content.ContentProvider
import android.os.Binder
import com.oplus.pantanal.ums.card.configuration.provider.IProviderCallProxy
import app.log2.CardLog

abstract class BaseProviderCallProxy : IProviderCallProxy {
    private var hostProvider: ContentProvider? = null

    override fun setProviderHost(provider: ContentProvider) {
        this.hostProvider = provider
    }

    /**
     * 获取callingPackage，失败时清除调用方身份后重试
     */
    fun getCallingPackage(): String? {
        val host =
            hostProvider ?: run {
                CardLog.info(TAG, "getCallingPackage fail: null host")
                return null
            }
        return runCatching {
            host.callingPackage
        }.getOrElse {
            CardLog.info(TAG, "getCallingPackage fail:$it")
            // The retry runs under this process's Binder identity, and the finally block restores
            // the caller's identity even if the retry throws, in which case the exception
            // propagates out of getOrElse.
            val token = Binder.clearCallingIdentity()
            val callingPackage = try {
                hostProvider?.callingPackage
            } finally {
                Binder.restoreCallingIdentity(token)
            }
            callingPackage
        }
    }

    /**
     * 通过反射查询并调用宿主 ContentProvider 的 notifyChange 方法
     */
    fun notifyChange(path: String) {
        // The concrete host class needs a public notifyChange(String). A missing method or an
        // exception from the call is only logged.
        runCatching {
            hostProvider
                ?.javaClass
                ?.getMethod("notifyChange", String::class.java)
                ?.invoke(hostProvider, path)
        }.onFailure {
            CardLog.errorWithThrowable(TAG, "notifyChange, invoke callMethod, exception: ", it)
        }
    }

    companion object {
        private const val TAG = "BaseProviderCallProxy"
    }
}
