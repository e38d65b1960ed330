package com.ralbetec.android.protocolagent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取与保存
 */
public class BitmapUtil {

    /**
     * 读取 assets 中的图片，读取失败返回 null
     */
    public static Bitmap decodeAsset(Context context, String assetsPath) {
        try (InputStream inputStream = context.getAssets().open(assetsPath)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文件中的图片，文件不存在或无法解码时返回 null
     */
    public static Bitmap decodeFile(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * 把图片 pathIn（文件，或带 "assets/" 前缀的 assets 路径）按比例缩放后保存到 pathOut，
     * pathOut 以 .png 结尾时存 PNG，否则存 JPEG
     *
     * @param scale 缩放比例，大于 0，例如 0.5 为长宽各一半
     * @return 是否保存成功
     */
    public static boolean scaleImage(Context context, String pathIn, String pathOut, float scale) {
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || scale <= 0) {
            return false;
        }
        Bitmap source = pathIn.startsWith("assets/")
                ? (context == null ? null : decodeAsset(context, pathIn.substring("assets/".length())))
                : decodeFile(pathIn);
        if (source == null) {
            return false;
        }
        int width = Math.round(source.getWidth() * scale);
        int height = Math.round(source.getHeight() * scale);
        if (width <= 0 || height <= 0) {
            source.recycle();
            return false;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        File out = new File(pathOut);
        File folder = out.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return false;
        }
        Bitmap.CompressFormat format = pathOut.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return scaled.compress(format, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
