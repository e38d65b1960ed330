/*
 * Declares the calls the browser route tables make into the host app: status queries, user, VIP
 * and header data, navigation to native pages, and payment, login, audio, share and deep-link
 * actions. Methods without a body must be supplied by the implementation. Default methods fall
 * back to doing nothing, false, an empty string or null. The route tables shown treat those
 * fallbacks as real answers, so a host that skips an override still sends success or false to the
 * page. getVipInfo is the exception: its null default produces a not-available reply.
 */
package com.ralbetec.android.browser.route.routetable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralbetec.android.browser.route.routetable.pojo.ObjectCategory;
import com.ralbetec.android.browser.route.routetable.pojo.PayChannelBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultActivityInsertConfigBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept through code shrinking because the host app supplies the implementation. The route tables
 * reach it through BBRoute.getBrowserRouteInterface() and answer getNotAvailableResponse when that
 * returns null.
 */
@Keep
public interface IBrowserRouteInterface {
    boolean isMatrixForPay();

    /**
     * 以下业务需要主app中对应的实现
     *
     */
    //是否登录
    boolean isLogin();

    //是否vip
    boolean isVip();

    //是否订阅转优惠
    default boolean isSubscribeDiscount() { return false; }

    //是否显示订阅管理
    default boolean isSubscribeManageShow() { return false; }

    //是否支持云闪付 0:不支持 1:支持
    int isSupportUnionPay();

    //年龄选择
    default void ageSelect() {}

    //课程兑换
    void courseExchange();

    //立即使用优惠券
    default void immediateUseCoupon() {}

    /**
     * 获取年龄选择
     */
    default String getAge() { return ""; }

    //兑换码兑换成功
    default void redeemCodeSuccess() {}

    /**
     * Both the shop and user tables send the returned bean to the page as Gson JSON for their
     * getHeadInfo action.
     */
    RouteResultHeaderInfoBean getHeadInfo();

    /**
     * The bean's fields are serialized by Gson, so the JSON keys follow the field names or their
     * Gson annotations, and null fields are left out.
     */
    RouteResultUserInfoBean getUserInfo();

    /**
     * This bean is serialized exactly like getUserInfo's, and the page picks between the two by
     * action name.
     */
    RouteResultUserInfoForWebBean getUserInfoForWeb();

    /**
     * With the default null, UserRouteTable answers getNotAvailableResponse, the same reply as a
     * missing bridge. A host must override this for the getVipInfo action to return data.
     */
    default RouteResultVipInfoBean getVipInfo() { return null; }

    /**
     * UserRouteTable wraps the result with Gson, so the page gets a quoted JSON string. A null
     * domain arrives as the text null.
     */
    String getUserCenterDomain();

    void openApp(String appId, String appName);

    //播放音效
    default void playAudioEffect(String url) {}

    //播放音频
    default void playAudio(String url, int count) {}

    //停止播放音频
    default void stopAudio() {}

    //开始录音
    default void startRecord(String playUrlType, String fileName, String recordUrl, String stringBase64, long maxTime,String callbackName, int sampleRate, int channels, int bitdepth) {}

    //关闭录音
    default void stopRecord() {}

    //分享
    void share(String shareDesc, String shareTitle, String webUrl, String shareTylx, String platform, String shareWxAppId, String shareWxPath, String wxAppPath, String shareCycleId);

    //打开页面
    void toOrderListPage();

    /**
     * This returns nothing to report an outcome. The toService action replies success as soon as
     * the call returns.
     */
    void toServicePage();

    /**
     * UserRouteTable calls this only with a non-empty source; a null or empty one gets getInvalidParamResponse
     * and never reaches here.
     */
    void toMemberCenter(String source);

    /**
     * The toVoucherList action likewise replies success once this returns.
     */
    void toVoucherListPage();

    void toSubscriptionsPage();

    /**
     * The default body is empty, yet the toSubscribeManage action still replies success.
     */
    default void toSubscribeManage() {}

    default void openWebView(String title, String url, String desc, int webPageId) {}

    void openWebView(String title, String url, String desc, String adTjPf, String sensorsParam, String updataCallback);

    default void openMiniProgram(String appID, String appName, String appPath) {}

    default void openMicrophonePermission(String scene, String callback) {}

    default RouteResultActivityInsertConfigBean getActivityInsertPictureConfig() { return null; }

    /**
     * UserRouteTable passes only a non-empty headKeys list. The returned map may be null. When the
     * keys include isSupportUnionPay, the table writes that entry itself and replaces any value
     * returned here.
     */
    Map getBaseHeadInfo(List headKeys);

    boolean checkDownloadMarket();

    default RouteResultPackageInfoBean getPackageInfo() { return null; }

    /**
     * The boolean is sent straight back to the page by the clearUserInfo action. logout below is
     * handled the same way.
     */
    boolean clearUserInfo();

    boolean logout();

    boolean hasScreenNotch();

    /**
     * 获取刘海屏高度
     */
    int getScreenNotchSize();

    /**
     * The refreshUserInfo action calls this overload first and then the two-argument one, so a
     * host overriding both gets both calls.
     */
    default void refreshUserInfo() {}

    //付费触发统计sdk
    void buyVip(String payPlansId, String subscribeId,String planTitle,String goodPayDt, String couponId, String payOrderId,String payChannel,String productKey,String productVersion, List<PayChannelBean.PayChannelItem> payChannels);

    List<PayChannelBean.PayChannelItem> getPaySdk();

    /**
     * The default is a no-op, and the restorePay action replies success either way.
     */
    default void restorePay() {}

    /**
     * UserRouteTable fills these from request params. source comes from type (default 1), domain
     * from gotoUrl, toCoupon from isSupportPayAction (default false), hasAttendance from
     * callbackName (default empty), and callback from the request's callbackKey.
     */
    void showLogin(int source, String domain, boolean toCoupon, String hasAttendance, String callback);

    //付费统一接口
    void nativePay(String payPlansId, String subscribeId, String planTitle, String goodPayDt, String couponId, String payOrderId, ObjectCategory goodPayModel,
                   String soPayCurrency,String soEcpayrechannel);

    void nativeInnerPay(String payPlansId, String subscribeId, String planTitle, String goodPayDt, String couponId,String payChannel, String goodPayModel,
                        String soPayCurrency,String soEcpayrechannel, String soMsg, String goodDt, String goodsPeriodNum, String goodsGiftId, String courseId);

    //支付接口
    default void showPay(String payPlansId, String payPlansPrice, String payPlansName, String paySuccessTip, String payRestrictionId, int payType, int priceType,
                 String sku, int testResult, String payData, int subscribeType, String subscribeMarket, int liveTimeType, int liveTimeNum) {}

    void groupPay(String payPlansId, String price, String planTitle, String goodPayDt, String couponId);

    void groupPay(String payPlansId, String price, String planTitle, String goodPayDt, Double num, String couponId,
        String soPayCurrency);

    String getVipTagInfo();

    /**
     * 是否显示自动续费开关
     */
    boolean getAutoSubscriptionStatus();

    /**
     * 打开推送设置页
     */
    default void openPushSetting() {}

    /**
     * 通知是否开启
     */
    default boolean areNotificationsEnabled() { return false; }

    /**
     * 打开深度链接
     * @param deepLinkUrl
     * @param type 0:内置主站 1:第三方
     */
    void openDeepLink(String deepLinkUrl , String type);

    /**
     * 查看兑换码
     * @param type // 1:输入兑换码兑换/2:跳转查看优惠券
     * @param callback callback
     */
    default void viewActivating(String type, String callback) {}

    /**
     * 家长验证转发
     * @param type 场景：1：检查设置  2：检查密码
     * @param callback callback
     */
    void parentCheck(String type, String callback, IParentCheckResult parentCheckResult);

    //订阅点击
    default void subsClick(String type,String subscribeId,String number,String planTitle) {}

    //保存图片相册
    void saveImageToAlbum(String dataURL);

    //刷新用户信息
    default void refreshUserInfo(String callback, String backToken) {}

    /**
     * 反馈弹窗
     * @param fbType 反馈类型 1.退款中 2：退款成功
     * @param dialogTitle 反馈弹窗标题
     * @param dialogContent 反馈弹窗内容
     * @return 弹窗显示或隐藏
     */
    default boolean showFeedbackDialog(String fbType,String dialogTitle,String dialogContent, String dialogDismissFun) { return false; }

    //邮箱绑定
    default void emailbound() {}

    //获取第三方hybird接口
    default String getConfig() { return ""; }

    //立即使用
    default void closeWebClick() {}

    //刷新新的设备信息
    default void eventPot(int webPageId,String updateQueStr,HashMap prefixObj) {}

    //父子上报【此方法谨慎调用，请勿随意调用】
    void exposureApp(@NonNull String appId);

    //父子上报【此方法谨慎调用，请勿随意调用】
    void clickApp(@NonNull String appId);

    String getAreaInfo();
}
