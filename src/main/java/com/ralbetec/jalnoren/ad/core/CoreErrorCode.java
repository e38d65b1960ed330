/*
 * Assigns integer codes to failures in the ad core and turns a code into a readable message. The
 * constants run from 50000 to 50034 with no gaps, and each one has its own case in getError. Both
 * public getErrorMessage overloads delegate to getError and prefix the text with "source:". The
 * two-argument overload also passes extra detail, which five of the messages append. The class
 * holds no state.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * 这里定义的是错误码，仅仅提供数值 具体的错误文案在getError()方法中定义
 */
public class CoreErrorCode {
    /*************************core包*********************/
    //load时物料 id 或容器为空
    public static final int adIdOrContainerIsNull = 50000;
    //load时物料 id 为空
    public static final int adIdIsNull = 50001;
    //物料没有接入广告
    public static final int adNotImplement = 50002;
    //广告类型不支持
    public static final int adTypeNotSupport = 50003;
    //显示自渲染广告抛异常
    public static final int showNativeException = 50004;
    //自渲染广告元素个数为空
    public static final int nativeNotFill = 50005;
    //显示超时了
    public static final int showTimeout = 50006;
    //需要的是 Activity context
    public static final int contextIsNotActivity = 50007;
    //渲染失败
    public static final int renderFail = 50008;
    //NativeAd 为空
    public static final int nativeAdIsNull = 50009;
    //渲染视图为空
    public static final int renderViewIsNull = 50010;
    //初始化失败
    public static final int initFail = 50011;
    //自渲染广告元素不满足
    public static final int nativeElementNotMeet = 50012;
    //广告容器不满足条件
    public static final int containTypeNotMeet = 50013;
    //根视图错误
    public static final int rootViewWrong = 50014;
    //adId 错误
    public static final int adIdWrong = 50015;
    //加载超时
    public static final int loadTimeout = 50016;
    //广告不可用，包括过期等
    public static final int notAvailable = 50017;
    //上下文中activity 为空
    public static final int activityIsNull = 50018;
    //容器为空
    public static final int containerIsNull = 50019;
    //图片加载失败
    public static final int loadImageFail = 50020;
    //展示时素材为空
    public static final int dataIsNull = 50021;
    //初始化中
    public static final int initing = 50022;
    //屏幕暗
    public static final int screenOff = 50023;
    //应用处于后台
    public static final int inBackground = 50024;
    //长或者宽为0
    public static final int widthOrHeightIsZero = 50025;
    //广告容器不可见
    public static final int containerIsNotVisible = 50026;
    //loadManager 对象为空
    public static final int loadManagerIsNull = 50027;
    //activity 已经销毁
    public static final int activityIsDestroyed = 50028;
    //自媒体参数为空
    public static final int paramIsNull = 50029;
    //穿山甲竖屏视频URL为空
    public static final int csjVideoIsNull = 50030;
    //api接口确实必要参数
    public static final int apiNoRequiredData = 50031;
    //广告竞价类型必须配置成bidding
    public static final int biddingRequired = 50032;
    //获取第一帧失败
    public static final int frameAtFirstTimeException = 50033;
    //广告对象为空
    public static final int adObjectIsNull = 50034;

    /**
     * Passes an empty detail, so a code whose message takes detail ends at its label with nothing
     * after it; for example getErrorMessage(initing) gives "source:" plus the initing text, ending
     * in a bare colon.
     */
    public static String getErrorMessage(int errorCode) {
        return "source:" + getError(errorCode, "");
    }

    /**
     * Maps a code to its message through a switch with no fall-through, since every case returns.
     * des is concatenated only by the cases that take it and is ignored by the rest. A null des is
     * concatenated as the text "null" by Java string rules.
     */
    private static String getError(int errorCode, String des) {
        switch (errorCode) {
            case adIdOrContainerIsNull:
                return "广告源ID或者容器为空";
            case adIdIsNull:
                return "广告源ID为空";
            case adNotImplement:
                return "未接入广告";
            case adTypeNotSupport:
                return "广告类型不支持";
            // First of the five cases that append des; the others are nativeElementNotMeet,
            // containTypeNotMeet, initing and activityIsDestroyed.
            case showNativeException:
                return "自渲染广告展示异常：" + des;
            case nativeNotFill:
                return "自渲染广告元素为空";
            case showTimeout:
                return "展示超时";
            case contextIsNotActivity:
                return "要求Context为Activity";
            case renderFail:
                return "渲染失败";
            case nativeAdIsNull:
                return "nativeAd是空的";
            case renderViewIsNull:
                return "渲染成功但视图为空";
            case initFail:
                return "初始化失败";
            case nativeElementNotMeet:
                return "自渲染广告元素不满足广告位条件，当前元素：" + des;
            // The message lists the accepted parent layouts and ends with des, which is put where
            // the current container belongs.
            case containTypeNotMeet:
                return "广告SDK中百度banner父容器当前仅支持RelativeLayout、FrameLayout、LinearLayout及其子类，当前容器为" + des;
            case rootViewWrong:
                return "自渲染广告布局根视图不是指定的视图类";
            case adIdWrong:
                return "adId错误";
            case loadTimeout:
                return "加载广告超时";
            case notAvailable:
                return "广告过期";
            case activityIsNull:
                return "activity为空";
            case containerIsNull:
                return "容器为空";
            case loadImageFail:
                return "图片加载失败";
            case dataIsNull:
                return "showNative时数据为null";
            case initing:
                return "初始化进行中:" + des;
            case screenOff:
                return "屏幕暗的";
            case inBackground:
                return "应用处于后台状态";
            case widthOrHeightIsZero:
                return "长或者宽为0";
            case containerIsNotVisible:
                return "广告容器不可见";
            case loadManagerIsNull:
                return "loadManager对象为空";
            case activityIsDestroyed:
                return "activity已被销毁, name:" + des;
            case paramIsNull:
                return "自媒体参数为空";
            case csjVideoIsNull:
                return "穿山甲竖屏视频返回URL为空，联系穿山甲人员开通";
            case apiNoRequiredData:
                return "api接口确实必要参数";
            case biddingRequired:
                return "广告商竞价类型必须配置成bidding";
            case frameAtFirstTimeException:
                return "获取第一帧失败";
            case adObjectIsNull:
                return "广告对象为空";
        }
        // Any code outside 50000 to 50034 reaches this line, so getErrorMessage(12345) returns
        // "source:unknown".
        return "unknown";
    }

    /**
     * Same as the one-argument form but forwards extra as des. For a code whose message ignores
     * des the extra text is dropped, so getErrorMessage(adIdWrong, "x") still yields only the
     * plain adIdWrong message after "source:".
     */
    public static String getErrorMessage(int errorCode, String extra) {
        return "source:" + getError(errorCode, extra);
    }
}
