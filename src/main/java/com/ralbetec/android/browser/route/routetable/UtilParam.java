package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * H5 传来的链接类参数是 URL 编码的
 */
final class UtilParam {

    private UtilParam() {
    }

    /**
     * 解码；空值返回 ""，无法解码时原样返回
     */
    static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
