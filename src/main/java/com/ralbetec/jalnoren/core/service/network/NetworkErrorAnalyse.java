package com.ralbetec.jalnoren.core.service.network;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.CacheClient;

/**
 * @desc 网络错误
 */
public class NetworkErrorAnalyse {

    public static void reportError(String tag, String info) {

    }

    /**
     * A null response is ignored.
     */
    public static void reportResponse(String tag, String cacheKey, BaseResponse response) {
        if (response == null) {
            return;
        }
        // With a cached response and a cache key set, a non-empty cached entry is reported and the
        // success check is skipped.
        if (response.isCache() && !TextUtils.isEmpty(cacheKey)) {
            String cache = CacheClient.getInstance().getCacheError(cacheKey);

            if (!TextUtils.isEmpty(cache)) {
                reportError(tag, "读取了缓存:" + cache);
                return;
            }

            if (!response.isSuccess()) {
                reportError(tag, "业务错误:" + response.getMessage());
            }
        } else if (!response.isSuccess()) {
            reportError(tag, "业务错误:" + response.getMessage());
        }
    }
}
