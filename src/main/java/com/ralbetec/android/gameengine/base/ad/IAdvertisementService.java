package com.ralbetec.android.gameengine.base.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * Desc: 引擎对广告的定义接口
 * <p>
 */
public interface IAdvertisementService extends IService {

    /**
     * 获取插页广告控制层
     */
    ILoadingAdController getLoadingAdController();

    /**
     * Banner广告
     *
     */
    interface IBannerAdController {

        /**
         * 设置banner位置
         */
        void setPosition(AdPositionBean adPositionBean);

        /**
         * 加载banner
         */
        void loadBanner();

        /**
         * 显示banner
         */
        void showBanner(Activity activity, ViewGroup container, boolean addTopView);

        /**
         * 隐藏banner
         */
        void hideBanner();

        /**
         * 刷新banner
         */
        void refreshBanner();

        /**
         * 销毁banner
         */
        void destroyBanner();

        /**
         * 暂停banner
         */
        void pauseBanner();

        /**
         * 恢复banner
         */
        void resumeBanner();
    }

    /**
     * 插页广告
     */
    interface ILoadingAdController {

        /**
         * 加载插页广告
         */
        void loadLoadingAd();

        /**
         * 显示插页广告
         */
        void showLoadingAd();

        /**
         * 显示插页广告
         */
        void showLoadingAdIn(Activity activity, ViewGroup container, boolean addTopView);

        /**
         * 广告消失
         */
        void dismissLoadingAd();

        /**
         * 隐藏插页广告
         */
        void hideLoadingAd();

        /**
         * 销毁广告
         */
        void destroyLoadingAd();
    }

    /**
     * 获取Banner广告控制层
     */
    IBannerAdController getBannerAdController();
}
