/*
 * ARouter provider contract for checking whether ads, banners and reward ads are available, and
 * for showing or releasing them.
 */
package com.ralbetec.jalnoren.base.ad.interfaces;

import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAdProvider extends IProvider {

    boolean isAdEnabled();

    boolean isBannerEnabled();

    // Banner广告View
    View getBannerView();

    boolean showInterstitial();

    boolean isRewardAdReady();

    void releaseAd();
}
