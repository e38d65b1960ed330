package com.ralbetec.jalnoren.network.util;

import java.util.TreeMap;

/**
 * 网络库内部工具
 */
public final class Utils {

    private Utils() {
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * Sorted by key, so parameters put in any order give the same cache key.
     */
    public static TreeMap<String, Object> newTreeMap() {
        return new TreeMap<>();
    }
}
