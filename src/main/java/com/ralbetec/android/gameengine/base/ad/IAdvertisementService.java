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
         * 在容器中初始化banner
         *
         * @param isSupportAds 当前游戏是否支持广告
         */
        void init(Activity activity, ViewGroup container, boolean isSupportAds);

        /**
         * 设置banner位置
         */
        void setAdPosition(AdPositionBean adPositionBean);

        /**
         * 显示banner
         */
        void show();

        /**
         * 隐藏banner
         */
        void hide();

        /**
         * 关闭banner
         */
        void close();

        /**
         * 暂停banner
         */
        void pause();

        /**
         * 恢复banner
         */
        void resume();
    }

    /**
     * 插页广告
     */
    interface ILoadingAdController {

        /**
         * 在容器中初始化插页广告
         *
         * @param isSupportAds 当前游戏是否支持广告
         */
        void init(Activity activity, ViewGroup container, boolean isSupportAds);

        /**
         * 显示插页广告
         */
        void show();

        /**
         * 隐藏插页广告
         */
        void hide();

        /**
         * 关闭插页广告
         */
        void close();

        /**
         * 暂停插页广告
         */
        void pause();

        /**
         * 销毁广告
         */
        void destroy();
    }

    /**
     * 获取Banner广告控制层
     */
    IBannerAdController getBannerAdController();
}
