package com.ralbetec.android.spavatars.library.interfaces;

/**
 * 键值存储的初始化：打开任何存储之前调用一次
 */
public interface IInitSpAvatars {

    /**
     * @param rootDir 存储根目录，不可为空
     * @param isDebug 调试时打开日志
     */
    void init(String rootDir, boolean isDebug);

    /**
     * 使用默认根目录（files/avatars）
     */
    void init(boolean isDebug);
}
