package com.ralbetec.jalnoren.core.service.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 路由地址参数解析
 */
public class RouteUtils {

    private RouteUtils() {
    }

    /**
     * 取路由地址中某个参数的值。地址可以带"?"（只解析其后的部分），也可以是"action=xx&id=1"这样的参数串；
     * 没有该参数时返回null。
     */
    public static String getParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        int start = url.indexOf('?');
        String query = start >= 0 ? url.substring(start + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                return eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
