package com.ralbetec.android.protocolagent.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets 资源检查
 */
public class AssetsUtil {

    /**
     * assets 中是否有该文件
     */
    public static boolean isAssetExists(Context context, String assetsPath) {
        if (context == null || TextUtils.isEmpty(assetsPath)) {
            return false;
        }
        try (InputStream ignored = context.getAssets().open(assetsPath)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
