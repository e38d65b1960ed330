/*
 * Throttles repeated actions with a static, thread-safe map from key to last mark time in
 * milliseconds, shared across the process. checkAndMark returns false and stamps the key the first
 * time, or after the interval has passed.
 */
package com.ralbetec.jalnoren.base.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KidsOnce {

    // 使用ConcurrentHashMap确保线程安全
    private static final Map<String, Long> cache = new ConcurrentHashMap<>();

    // 判断当前时间是否在上次记录时间的间隔内
    public static boolean isWithinInterval(String key, long intervalMillis) {
        Long lastTime = cache.get(key);
        if (lastTime == null) {
            return false;
        }
        // Example: marked at 1000 ms with interval 500, a check at 1500 is within and one at 1501
        // is not; a key never marked is never within.
        return (System.currentTimeMillis() - lastTime) <= intervalMillis;
    }

    // 在间隔内返回true；否则记录当前时间并返回false
    public static boolean checkAndMark(String key, long intervalMillis) {
        if (isWithinInterval(key, intervalMillis)) {
            return true;
        }
        mark(key);
        return false;
    }

    // 强制更新当前时间
    public static void mark(String key) {
        cache.put(key, System.currentTimeMillis());
    }
}
