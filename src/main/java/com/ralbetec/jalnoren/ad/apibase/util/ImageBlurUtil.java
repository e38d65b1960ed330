package com.ralbetec.jalnoren.ad.apibase.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 生成模糊背景图：按目标尺寸居中裁剪、缩小后做盒式模糊，再放大到目标尺寸。
 */
public class ImageBlurUtil {

    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /**
     * Returns a new width x height bitmap, or null for a missing source or a non-positive size.
     */
    public static Bitmap blurBitmap(Bitmap source, int width, int height) {
        if (source == null || source.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        int smallW = Math.max(1, width / SCALE);
        int smallH = Math.max(1, height / SCALE);
        Bitmap small = Bitmap.createBitmap(smallW, smallH, Bitmap.Config.ARGB_8888);
        float scale = Math.max(smallW / (float) source.getWidth(), smallH / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((smallW - source.getWidth() * scale) / 2f, (smallH - source.getHeight() * scale) / 2f);
        new Canvas(small).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[smallW * smallH];
        small.getPixels(pixels, 0, smallW, 0, 0, smallW, smallH);
        boxBlur(pixels, smallW, smallH, RADIUS);
        boxBlur(pixels, smallW, smallH, RADIUS);
        small.setPixels(pixels, 0, smallW, 0, 0, smallW, smallH);

        Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);
        if (result != small) {
            small.recycle();
        }
        return result;
    }

    /**
     * One horizontal and one vertical pass of a mean filter over ARGB pixels.
     */
    private static void boxBlur(int[] pixels, int w, int h, int radius) {
        int[] tmp = new int[pixels.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                tmp[y * w + x] = mean(pixels, y * w, 1, x, w, radius);
            }
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                pixels[y * w + x] = mean(tmp, x, w, y, h, radius);
            }
        }
    }

    private static int mean(int[] src, int base, int step, int pos, int length, int radius) {
        int a = 0, r = 0, g = 0, b = 0, n = 0;
        for (int i = Math.max(0, pos - radius); i <= Math.min(length - 1, pos + radius); i++) {
            int c = src[base + i * step];
            a += c >>> 24;
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
            n++;
        }
        return ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
    }
}
