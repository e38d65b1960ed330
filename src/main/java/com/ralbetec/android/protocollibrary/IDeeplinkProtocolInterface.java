package com.ralbetec.android.protocollibrary;

import androidx.lifecycle.Lifecycle;

import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;

/**
 * 跳转协议（?Client=...）的宿主实现。宿主必须处理解析失败和家长验证，其余回调按需重写，
 * 默认不做任何事（拦截类返回 false，表示交给浏览器自己处理）。
 */
public interface IDeeplinkProtocolInterface {

    /**
     * 链接不是 ?Client= 协议
     */
    void protocolAnalysisError(String url);

    /**
     * 发起家长验证，结果回调 result
     */
    void parentCheck(String url, IParentCheckResult result, String extraParam, String type);

    /**
     * 按场景类型发起家长验证
     */
    default void parentCheckPermission(String type, IParentCheckResult result) {
        parentCheck("", result, "", type);
    }

    default void unknowClientProtocol(String url) {
    }

    default void turnToMarket(String packageName, String oppoPackage) {
    }

    default void onAppDownload(String type, String packageName, String url, String title, boolean isConfirm, String oppoPackage) {
    }

    default void CoursePackage(boolean isBuy, String packageId, String stageId, boolean nonConsume) {
    }

    default void openApp(String openType, String packageName, String appKey, String secretKey, String schemeUrl, String url, String appName, String title) {
    }

    default void openVipDetails() {
    }

    default void buyGoods(String orderBean, String extraParam, String callbackFun) {
    }

    default void onOpenApplet(String appletUserName, String url) {
    }

    default void onLogin() {
    }

    default void lightCoursePackage(boolean isBuy, boolean needBuy, String url) {
    }

    default void vipPackage(String packageId, String processId, String processObjectId, String extraParam, String callbackFun) {
    }

    default void onShare(String type, String image, String url, String title, String describe, String appletUserName, String appletPath, boolean fromMenu) {
    }

    default void vipRefresh() {
    }

    default void loginAuto() {
    }

    default void logoutAccount() {
    }

    default void openLightCourse() {
    }

    default void onSaveImage(String image) {
    }

    default void onJumpUrl(String type, String url, String originUrl) {
    }

    /**
     * 返回 true 表示宿主已处理跳转
     */
    default boolean jumpUrlInterceptor(String title, String url, boolean isNewWindow, String originUrl) {
        return false;
    }

    default void umengAnalysis(String statKey, String statArg) {
    }

    default void exposureAnalysis(String clickUrl) {
    }

    default void openWebAnalysis(String url) {
    }

    default void longScreenshotOperate(String target, String imagePath) {
    }

    default void lifeCycleCallback(Lifecycle.Event event) {
    }
}
