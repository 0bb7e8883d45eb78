package com.oplus.ums.card.configuration.data;

import okhttp3.internal.cache.CacheRequest;

/**
 * Implementations receive the request itself, not any cached data.
 */
public interface IInterceptorCacheFinder {
    /**
     * 指定请求有缓存
     *
     * @param request request
     */
    void onTargetRequestHasCache(CacheRequest request);
}
