package com.ralbetec.android.game.adapter.ad;

import android.app.Activity;

import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.jalnoren.game.ResultCallback;

/**
 * The ads shown in a game page: the loading (splash) ad, banners the game places, reward ads.
 */
public interface IAdService {

    void initAd(Activity activity, String gameId);

    /**
     * The game now shown, when the page switches games; nothing by default.
     */
    default void setGameBean(SimpleGameBean gameBean) {
    }

    void showLoadingAd();

    void hideLoadingAd();

    /**
     * Pauses a loading ad while the page is in the background; nothing by default.
     */
    default void pauseLoadingAd() {
    }

    default void resumeLoadingAd() {
    }

    /**
     * @return the id of the banner slot
     */
    String createBanner(AdPositionBean positionBean) throws InvokeFailException;

    void showBanner(String id);

    void hideBanner(String id);

    void destroyBanner(String id);

    boolean isShowBannerAd();

    /**
     * Pauses the banners while the game's menu covers them; nothing by default.
     */
    default void pauseBannerAd() {
    }

    default void resumeBannerAd() {
    }

    void loadRewardAd(ResultCallback callback);

    void showRewardAd(ResultCallback callback);

    default void onActivityResume() {
    }

    void releaseAd();
}
