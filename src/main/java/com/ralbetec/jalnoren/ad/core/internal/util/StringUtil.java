package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.Arrays;
import java.util.Collection;

/**
 * 对象转日志字符串
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String objectToString(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Collection) {
            return Arrays.toString(((Collection<?>) object).toArray());
        }
        if (object instanceof Object[]) {
            return Arrays.toString((Object[]) object);
        }
        return String.valueOf(object);
    }
}
