/*
 * Builds cache keys for GET API responses. It fills a parameter map with the page index, the
 * current app language code, the API path and, optionally, an args string. It then passes that
 * map, a fixed base URL and the path to CacheKeyGenerator.getDefaultCacheKeyForGet. The two
 * functions differ only in whether args goes into the map.
 */
package com.ralbetec.jalnoren.base.utils

import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator
import com.ralbetec.jalnoren.network.util.Utils

class ApiCacheKeyUtils {
    companion object {
        /**
         * 根据页码、语言、接口路径及参数生成缓存key
         */
        fun getCacheKeyWithArgs(pageIndex: Int, args: String, apiPath: String): String {
            val params = Utils.newTreeMap()
            params["pageIndex"] = pageIndex
            // The language code is read on each call, so the same page and path under two
            // languages give the generator different params.
            params["appLang"] = AppLanguageUtil.getLanguageCode()
            params["apiPath"] = apiPath
            params["args"] = args
            return CacheKeyGenerator.getDefaultCacheKeyForGet(
                "https://api.kidsapp.example/",
                apiPath,
                params
            )
        }

        fun getCacheKey(pageIndex: Int, apiPath: String): String {
            val params = Utils.newTreeMap()
            params["pageIndex"] = pageIndex
            params["appLang"] = AppLanguageUtil.getLanguageCode()
            params["apiPath"] = apiPath
            return CacheKeyGenerator.getDefaultCacheKeyForGet(
                "https://api.kidsapp.example/",
                apiPath,
                params
            )
        }
    }
}
