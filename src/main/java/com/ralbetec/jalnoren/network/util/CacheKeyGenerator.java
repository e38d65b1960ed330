package com.ralbetec.jalnoren.network.util;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * 缓存 key 生成: 地址与参数拼接后取 MD5
 */
public final class CacheKeyGenerator {

    private static final Gson GSON = new Gson();

    private CacheKeyGenerator() {
    }

    /**
     * Parameters are sorted by name (a TreeMap copy), so their order never changes the key; null values
     * are written as "".
     */
    public static String generate(String url, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params != null && !params.isEmpty()) {
            sb.append('?');
            boolean first = true;
            for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return MD5.encode(sb.toString());
    }

    /**
     * GET 请求的缓存 key
     */
    public static String getDefaultCacheKeyForGet(String baseUrl, String apiPath, Map<String, ?> params) {
        return generate(join(baseUrl, apiPath), params);
    }

    /**
     * POST 请求的缓存 key: the body is written as JSON, so equal bodies share an entry.
     */
    public static String generateKey(String baseUrl, String apiPath, Object body) {
        return MD5.encode(join(baseUrl, apiPath) + '#' + (body == null ? "" : GSON.toJson(body)));
    }

    private static String join(String baseUrl, String apiPath) {
        return (baseUrl == null ? "" : baseUrl) + (apiPath == null ? "" : apiPath);
    }
}
