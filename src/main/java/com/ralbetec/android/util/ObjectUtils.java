package com.ralbetec.android.util;

/**
 * 对象工具。
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
