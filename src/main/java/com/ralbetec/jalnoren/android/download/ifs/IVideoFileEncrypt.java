package com.ralbetec.jalnoren.android.download.ifs;

import java.io.File;

/**
 * 下载文件加密
 */
public interface IVideoFileEncrypt {

    /**
     * 该文件是否必须加密（与配置开关无关）
     */
    boolean needEncrypt(File file);

    /**
     * 把 source 加密写入 target，成功返回 true
     */
    boolean encrypt(File source, File target);
}
