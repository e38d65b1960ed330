package com.ralbetec.android.productprivacy.base;

/**
 * 协议库常量
 */
public final class Constants {

    /**
     * 下载的协议页面和版本记录在 files 目录下的子目录，前后都带分隔符
     */
    public static final String STORAGE_DIR = "/product_privacy/";

    private Constants() {
    }
}
