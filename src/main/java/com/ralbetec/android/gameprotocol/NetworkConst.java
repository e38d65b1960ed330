/*
 * Gives the base URLs of three backend services, each switching between a development and a
 * release host according to the shared debug flag.
 */
package com.ralbetec.android.gameprotocol;

/**
 * 功能描述：内部网络配置类
 */
public class NetworkConst {
    /**
     * Read on every call, so changing it redirects all three getters at once.
     */
    public static boolean debug = false;

    public static String getMatrixDataApiUrl() {
        if (debug) {
            return "https://data-api.dev.company.example";
        } else {
            return "https://data-api.company.example/";
        }
    }

    public static String getPinyinUrl() {
        if (debug) {
            return "https://pinyin.dev.company.example";
        } else {
            return "https://pinyin.company.example";
        }
    }

    public static String getBabyCourseUrl(){
        if (debug) {
            return "http://course-api.dev.company.example";
        } else {
            return "https://course-api.company.example";
        }
    }
}
