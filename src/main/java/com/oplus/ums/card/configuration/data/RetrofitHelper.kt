/*
 * Fetches card configurations from the server in one suspend call and always returns a
 * ResponseModel, with failures turned into error codes instead of exceptions. Version headers are
 * added only when seeding cards are supported. The header builder and Retrofit service are each
 * created lazily on first use and then reused for every later request.
 */
package com.oplus.ums.card.configuration.data

import app.card.cloud.CardConfigService
import app.card.util.ThrowableUtils
import app.functional.ConfigSource
import app.log2.CardLog
import app.network.ApiClientFactory
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.configuration.data.entity.ResponseModel
import com.oplus.ums.card.configuration.repository.local.impl.LocalSeedingUtil
import com.oplus.ums.card.middle.request.CommonHeader
import feature.ErrorCode
import org.koin.core.component.KoinComponent

/**
 * Retrofit 辅助类
 */
class RetrofitHelper : KoinComponent {

    companion object {
        private const val TAG = "RetrofitHelper"

        private const val HEADER_UMS_VERSION = "umsversion"
        private const val HEADER_SEEDLING_ENGINE_VERSION = "seedlingengineversion"
    }

    private val commonHeader by lazy {
        CommonHeader()
    }

    /**
     * Created once on first use, so serverEnv and the server address are read only then;
     * changing them afterwards does not switch the base URL.
     */
    private val cardConfigService by lazy {
        val apiClientFactory = ApiClientFactory()
        // serverEnv 为 2 时使用测试环境地址（地址由设置给出）
        val retrofit = apiClientFactory.buildRetrofit(
            ConfigSource.serverBaseUrl(),
            apiClientFactory.buildClient(Md5CacheInterceptor())
        )
        retrofit.create(CardConfigService::class.java)
    }


    suspend fun webRequest(): ResponseModel {
        return try {
            // Copied into a mutable map so the two seeding version headers can be added on top of
            // the common ones.
            val headers = commonHeader.buildHeaders().toMutableMap()
            if (LocalSeedingUtil.isSupportSeedingCard()) {
                // toInt keeps only the low 32 bits of the long meta-data value before it becomes a
                // header string.
                headers[HEADER_UMS_VERSION] = CommonUtils.getLongMetaData("com.oplus.pantanal.ums").toInt().toString()
                headers[HEADER_SEEDLING_ENGINE_VERSION] = LocalSeedingUtil.getSeedlingEngineVersion()
            }
            CardLog.logLazyD(TAG) { "webRequest: header = $headers" }
            // A non-null model is returned as is; a null body becomes ErrorCode.UNKNOWN.
            cardConfigService.getCardConfigs(headers)?.also {
                CardLog.info(TAG, "webRequest finish, success")
            } ?: run {
                CardLog.info(TAG, "webRequest finish, failed: null response")
                ResponseModel(code = ErrorCode.UNKNOWN, message = "unknownException")
            }
        } catch (t: Throwable) {
            CardLog.warn(TAG, "webRequest failed: $t")
            ResponseModel(code = ErrorCode.ERROR, message = ThrowableUtils.getExceptionMessage(t))
        }
    }
}
