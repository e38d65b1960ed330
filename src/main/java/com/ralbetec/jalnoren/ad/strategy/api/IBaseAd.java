package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

/**
 * 各类广告对象的公共操作
 */
public interface IBaseAd {

    boolean isLoaded();

    boolean isLoading();

    boolean isShowing();

    void pause(Activity activity);

    void resume(Activity activity);

    void destroy(Context context);
}
