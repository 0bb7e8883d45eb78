package com.oplus.ums.card.configuration.data;

import okhttp3.Response;

/**
 * Implementations receive the cached response found for the request.
 */
public interface IInterceptorCacheFinder {
    /**
     * 指定请求有缓存
     *
     * @param cacheResponse the cached response
     */
    void onTargetRequestHasCache(Response cacheResponse);
}
