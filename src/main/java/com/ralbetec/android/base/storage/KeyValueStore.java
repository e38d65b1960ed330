package com.ralbetec.android.base.storage;

import com.ralbetec.android.base.util.SpUtil;

/**
 * 按名称取 SpUtil 存储
 */
public final class KeyValueStore {

    private KeyValueStore() {
    }

    public static SpUtil getInstance(String name) {
        return SpUtil.getInstance(name);
    }
}
