package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 图片读取
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * 读取 assets 里的图片；路径可带 "file:///android_asset/" 前缀；读取失败返回 null
     */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        String name = path.startsWith("file:///android_asset/") ? path.substring("file:///android_asset/".length()) : path;
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
