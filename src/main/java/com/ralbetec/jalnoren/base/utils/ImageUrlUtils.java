package com.ralbetec.jalnoren.base.utils;

import android.text.TextUtils;

/**
 * 图片地址工具
 */
public class ImageUrlUtils {

    /**
     * 是否为 gif 图片地址（按地址中的 ".gif" 判断，忽略大小写），null 与空串不是
     */
    public static boolean isGif(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().contains(".gif");
    }
}
