/*
 * Static lookup for the download file encryptor, holding no state between calls.
 */
package com.ralbetec.jalnoren.android.download.util.encrypt;

import com.ralbetec.jalnoren.android.download.ifs.IVideoFileEncrypt;

/**
 * 下载文件的加密器。本构建不带文件加密器（也没有对应的解密播放），下载的文件按原样保存，
 * 调用方把 null 当作"无法加密"。
 */
public class VideoEncryptUtil {

    /**
     * Returns null on every call; nothing here can make it differ.
     */
    public static IVideoFileEncrypt getFileEncrypt() {
        return null;
    }
}
