package com.ralbetec.android.protocolagent.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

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
     * 把页面当前画面按比例缩放后保存为 PNG 文件 folderPath/fileName
     *
     * @param scale 缩放比例，大于 0
     * @return 是否保存成功
     */
    public static boolean saveActivityBitmap(Activity activity, String fileName, String folderPath, float scale) {
        if (activity == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(folderPath) || scale <= 0) {
            return false;
        }
        View view = activity.getWindow().getDecorView();
        int width = Math.round(view.getWidth() * scale);
        int height = Math.round(view.getHeight() * scale);
        if (width <= 0 || height <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        File folder = new File(folderPath);
        if (!folder.exists() && !folder.mkdirs()) {
            bitmap.recycle();
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
