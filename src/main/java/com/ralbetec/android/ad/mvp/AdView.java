/*
 * Declares the UI side of the ad flow. It receives the outcome of fetching ad config and of
 * finding the AdManagerInterface implementation for a place type, the loaded ads, the computed
 * banner size, and show, click, finish, timeout, dismiss, video, account, app and applet events.
 * It also answers queries for the media mode, network authorization and whether an app is
 * installed. Most callbacks match AdContract by name, but onAnalyse types and the onAppClick
 * parameter list differ.
 */
package com.ralbetec.android.ad.mvp;

import android.app.Dialog;

import androidx.annotation.Keep;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.ad.manager.AdManagerInterface;
import com.ralbetec.android.ad.timer.TimerManagerInterface;

import java.util.List;

/**
 * 广告通用ui逻辑
 */
@Keep
public interface AdView {
    /**
     * 获取广告配置成功
     */
    void getAdConfigSuccess();


    /**
     * 获取广告配置失败
     */
    void getAdConfigFailed(String errMsg);

    /**
     * 获取广告实现类成功
     */
    void getAdManagerInterfaceSuccess(int adPlaceType, AdManagerInterface adManagerInterface);

    /**
     * 获取广告实现类失败
     */
    void getAdManagerInterfaceFailed(int adPlaceType, String errMsg);

    /**
     * 获取设置广告处理模式
     */
    AdMediaBean getAdMediaBean();

    /**
     * 工具类，数据上报
     */
    void onAdAnalyse(String url, int type, String method, Throwable throwable);

    /**
     * Takes the method and company ID as Strings, where AdContract's matching overloads take ints.
     */
    void onAdAnalyse(int type, String threadName, int adPlaceType, String adCompanyId, String msg);

    /**
     * 各广告初始化
     */
    void onAdInit(int placeType, TimerManagerInterface timerManagerInterface);

    /**
     * 广告加载
     */
    void onAdLoad(int adPlaceType, List<AdBean> listBeans);


    /**
     * 计算大小完成,通知业务层
     *
     * @param adPlaceType 哪种类型广告
     * @param adWidth     计算完后的宽度
     * @param adHeight    计算完后的高度
     */
    void bannerSizeComputerFinish(int adPlaceType, int adWidth, int adHeight);

    /**
     * 网络是否已授权
     */
    boolean isAuthorizedNetwork();

    /**
     * 广告失败
     */
    void onAdFailed(int adPlaceType, String errMsg);

    /**
     * 广告出现
     */
    void onAdShow(int adPlaceType);

    /**
     * This overload also passes an AdParamBean, as in AdContract.
     */
    void onAdShow(int adPlaceType, AdParamBean adParamBean);

    /**
     * 广告展示时长
     */
    void onAdShowTime(int adPlaceType, int count);

    /**
     * 广告点击
     */
    void onAdClick(int placeType, int appPlaceId, String url);

    /**
     * 广告关闭
     */
    void onAdFinish(int adPlaceType, int appPlaceId, String url);

    /**
     * 广告超时
     */
    void onAdTimeOut(int adPlaceType);

    /**
     * 广告销毁
     */
    void onAdDismiss(int adPlaceType, int appPlaceId);

    /**
     * 分账逻辑
     */
    void onAccountClick(int appPlaceId, String extra);

    void onAccountDetachView();

    /**
     * 下载类逻辑
     */
    void onAppClick(int appPlaceId, String title, String appPackageName, String url, String extra, String sourceAdInfo, String adId, AdBean.AdListener adListener);

    /**
     * 点击前的检查
     */
    void onAdClickParentCheck(int placeId, CommonDialogInterface pAction);

    /**
     * 点击弹出对话框（带下载dialog）
     */
    void onDialogShow(int action, Dialog dialog, CommonDialogInterface pAction);

    /**
     * 检查下载类app是否安装
     */
    boolean isAppInstalled(String url, String name);

    /**
     * 视频点击事件
     */
    void onAdVideoContainerClick(int placeType, int appPlaceId, int url);

    /**
     * As in AdContract, the video callbacks take the place type and app place ID first, followed
     * by a click, progress, duration or completion value.
     */
    void onAdVideoHintClick(int placeType, int appPlaceId, int url);

    void onAdVideoProgressChanged(int placeType, int appPlaceId, int progress);

    void onAdVideoPrepared(int placeType, int appPlaceId, int duration);

    void onAdVideoComplete(int placeType, int appPlaceId, int completed);

    /**
     * 打开小程序
     */
    void onAppletClick(int placeId, String appId, String path);

    /**
     * 点击打开下载页面的控件
     */
    void onAdTurnToWebView(int placeId, String finalUrlStr, String pageName);

}
