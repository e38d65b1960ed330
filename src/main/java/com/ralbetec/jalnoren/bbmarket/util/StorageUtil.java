package com.ralbetec.jalnoren.bbmarket.util;

import java.io.File;

/**
 * 市场sdk网络缓存目录
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static File getCacheDir() {
        return new File(BBMCoreUtil.getContext().getCacheDir(), "bbmarket");
    }
}
