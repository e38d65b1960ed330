package com.ralbetec.android.game.ad;

import android.app.Activity;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;

/**
 * Description：游戏层广告业务接口
 */
public interface IGameAdBusiness {


    /**
     * 获取banner1广告位id
     *
     * @return banner1广告位id
     */
    int getBanner1PlaceId();

    /**
     * @return 是否授权网络
     */
    boolean isAuthorizedNetwork();

    /**
     * 获取banner尾巴广告位id
     *
     * @return banner尾巴广告位id
     */
    int getTail1PlaceId();

    /**
     * This is the loading-page ad place. The managers use 0 when no business object is set.
     */
    int getLoadingPlaceId();


    /**
     * This is the place id for reward ads.
     */
    int getRewardPlaceId();


    /**
     * 广告信息统计上报请求
     *
     * @param appName  游戏名
     * @param adType   广告类型
     * @param adSdkId  广告id
     * @param adSdkPos 广告位id
     */
    void onAdAnalyse(int placeId, String appName, int adType, String adSdkId, String adSdkPos);


    /**
     * Click report; desc is passed through from the ad callback unchanged.
     */
    void onAdClick(int placeId, int adType, String desc);

    /**
     * 点击广告小程序跳转
     *
     * @param appName 游戏名
     * @param adAppId 点击广告的appId
     */
    void onAppletClick(int placeId, String appName, String adAppId);


    /**
     * 点击广告APP跳转
     *
     * @param id          广告id
     * @param name        广告名称
     * @param packageName 广告包名
     * @param downloadUrl 广告下载地址
     * @param iconUrl     icon下载地址
     * @param referrer    referrer
     * @param adListener  广告下载监听事件
     */
    void onAppClick(int placeId, String id, String name, String packageName, String downloadUrl, String iconUrl, String referrer, AdBean.AdListener adListener);

    /***
     * 展示超级会员广告弹窗，由上层创建
     * @param activity
     * @param pageName
     * @param commonDialogInterface 广告弹窗监听事件。必须上层在用完之后移除
     */
    void onAdVipDialogShow(Activity activity, String pageName, CommonDialogInterface commonDialogInterface);


    /***
     * 隐藏超级会员广告弹窗。
     * @param activity
     */
    void dismissVipAdDialog(Activity activity);


    /**
     * The managers also require the channel to differ from "A017" before showing the VIP entrance.
     */
    boolean isShowVipEntrance();

    /**
     * 超级会员入口点击
     *
     * @param placeId
     * @param entranceName
     */

    void onAccountClick(int placeId, String entranceName);
}
