/*
 * Declares the presenter side of the ad flow for each place type. It fetches config and loads
 * splash, interstitial, banner, native, reward, floating and settlement interstitial ads, and sets
 * up wake ads; each of these takes an AdParamBean and may throw. It then receives callbacks for
 * load, failure, show, click, finish, dismiss, timeout, video progress, account clicks, app and
 * applet launches and dialogs. AdManagerInterface.init is handed an AdContract, so ad company
 * implementations report back through these methods.
 */
package com.ralbetec.android.ad.mvp;

import android.app.Dialog;

import androidx.annotation.Keep;

import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.ad.bean.AdMediaBean;
import com.ralbetec.android.ad.bean.AdParamBean;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;

import java.util.List;

/**
 * 每个广告位类型的业务层
 */
@Keep
public interface AdContract {
    /**
     * 广告上报
     */
    void onAdAnalyse(String url, int type, int method, Throwable throwable);

    /**
     * This overload carries a thread name, ad place type, company ID and message, whereas the one
     * above carries a URL and a Throwable. AdView's counterpart takes the company ID as a String.
     */
    void onAdAnalyse(int type, String threadName, int adPlaceType, int adCompanyId, String msg);

    /**
     * 获取广告模式信息
     */
    AdMediaBean getAdMediaBean();

    /**
     * 获取广告总体配置
     */
    void getAdConfigByPlaceIds(String placeId) throws Exception;

    /**
     * 加载开屏广告
     */
    void loadSplashAd(AdParamBean adParamBean) throws Exception;

    /**
     * 加载插屏广告
     */
    void loadInterstitialAd(AdParamBean adParamBean) throws Exception;

    /**
     * 加载banner广告
     */
    void loadBannerAd(AdParamBean adParamBean) throws Exception;

    /**
     * 加载信息流广告
     */
    void loadNativeAd(AdParamBean adParamBean) throws Exception;

    /**
     * 加载激励广告
     */
    void loadRewardAd(AdParamBean adParamBean) throws Exception;

    /**
     * 加载插屏浮动广告
     */
    void loadInterFloatAd(AdParamBean adParamBean) throws Exception;

    /**
     * 加载结算插屏广告
     */
    void loadInterScreenAd(AdParamBean adParamBean) throws Exception;

    /**
     * 唤醒广告初始化
     */
    void initWakeAd(AdParamBean adParamBean) throws Exception;

    /**
     * 广告数据处理
     */
    void onAdLoad(int adPlaceType, List<AdBean> listBeans);

    void onAdFailed(int adPlaceType, String errMsg);

    void onAdShow(int adPlaceType);

    /**
     * This overload of onAdShow also passes an AdParamBean.
     */
    void onAdShow(int adPlaceType, AdParamBean adParamBean);

    void onAdUsePreload(int adPlaceType);

    void onAdClick(int placeType, int appPlaceId, String url);

    void onAdFinish(int adPlaceType, int appPlaceId, String url);

    /**
     * Unlike onAdFinish, no URL is passed, only the place type and app place ID.
     */
    void onAdDismiss(int adPlaceType, int appPlaceId);

    void onAdTimeOut(int adPlaceType);

    void onAdShowTime(int adPlaceType, int countDown);

    void detachView();


    /**
     * 分账逻辑
     */
    void onAccountClick(int appPlaceId, String extra);

    void onAccountDetachView();

    /**
     * 点击打开应用的控件
     *
     * @param appPlaceId     广告位id
     * @param title          应用名
     * @param appPackageName 应用包名
     * @param url            下载链接
     * @param appId          微信appid
     * @param appPath        微信目录path
     * @param adExtra        分账信息
     * @param adListener     数据
     */
    void onAppClick(int appPlaceId, String title, String appPackageName, String url, String appId, String appPath,
                    String adExtra, AdBean.AdListener adListener);

    /**
     * @param placeId 广告位
     * @param pAction 回调
     */
    void onAdClickParentCheck(int placeId, CommonDialogInterface pAction);

    /**
     * 点击弹出对话框的dialog
     */
    void onDialogShow(int action, Dialog dialog, CommonDialogInterface pAction);

    /**
     * The video callbacks carry the place type and app place ID first, then a progress, duration
     * or completion value.
     */
    void onAdVideoProgressChanged(int placeType, int appPlaceId, int progress);

    void onAdVideoPrepared(int placeType, int appPlaceId, int duration);

    void onAdVideoComplete(int placeType, int appPlaceId, int completed);

    void onAdVideoHintClick(int placeType, int appPlaceId, int url);

    void onAdVideoContainerClick(int placeType, int appPlaceId, int url);

    /**
     * 点击打开下载页面的控件
     */
    void onAdTurnToWebView(int placeId, String finalUrlStr, String pageName);

    /**
     * 打开小程序
     */
    void onAppletClick(int placeId, String appId, String path);
}
