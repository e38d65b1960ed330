package com.ralbetec.android.ad.ui.library.base;

import android.app.Activity;

import com.ralbetec.android.ad.ui.library.interfaces.IBaseHelper;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

/**
 * A placement's rules in front of its provider: subclasses check network and the load and show
 * rules before a request or a show reaches the provider, which the lifecycle calls go to as well.
 */
public abstract class BaseADHelper<T extends IBaseAd, P extends BaseADProvider<T>> implements IBaseHelper {

    protected P provider;

    public BaseADHelper() {
        initProvider();
    }

    /** Sets provider. */
    protected abstract void initProvider();

    /** The placement config allows a load now. */
    protected boolean isCanLoad() {
        return provider.isCanLoad();
    }

    /** The provider's show rules (first delay, interval since the last close) allow a show. */
    protected boolean isCanShow(int type) {
        return provider.isCanShow(type);
    }

    protected boolean isAdShowing() {
        return provider.isShowLoading();
    }

    /** An ad is loaded and the page is not one the placement stays off. */
    protected boolean isLoaded(Activity activity) {
        return provider.isLoaded() && !provider.isAddBlackList(activity);
    }

    protected void showLog(String content) {
        provider.showLog(content);
    }

    @Override
    public void onResume(Activity activity) {
        provider.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        provider.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        provider.onDestroy(activity);
    }
}
