package com.ralbetec.android.util;

import java.util.Collection;
import java.util.Collections;

/**
 * 集合工具。
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 把数组元素（含 null）依次加入集合。
     */
    @SafeVarargs
    public static <E> void addAll(Collection<E> collection, E... elements) {
        if (collection == null || elements == null) {
            return;
        }
        Collections.addAll(collection, elements);
    }
}
