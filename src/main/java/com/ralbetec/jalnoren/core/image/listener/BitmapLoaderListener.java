package com.ralbetec.jalnoren.core.image.listener;

import android.graphics.Bitmap;

/**
 * 图片以Bitmap形式加载的结果回调
 */
public interface BitmapLoaderListener {

    void onSuccess(Bitmap bitmap);

    void onError();
}
