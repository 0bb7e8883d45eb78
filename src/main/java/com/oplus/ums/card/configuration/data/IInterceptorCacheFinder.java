package com.oplus.ums.card.configuration.data;

import sc.CacheRequest;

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
