package com.ralbetec.android.protocollibrary;

import androidx.lifecycle.Lifecycle;

import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;

/**
 * 跳转协议（Client=...）解析后的处理回调，由使用方实现。
 * 除协议解析失败与家长验证外都有默认的空处理，使用方只实现关心的协议。
 */
public interface IDeeplinkProtocolInterface {

    /**
     * 链接不是合法的跳转协议
     */
    void protocolAnalysisError(String url);

    /**
     * 家长验证，结果经 parentCheckResult 返回
     */
    void parentCheck(String parentCheckType, IParentCheckResult parentCheckResult, String title, String url);

    /**
     * 按验证类型做家长验证
     */
    default void parentCheckPermission(String parentCheckType, IParentCheckResult parentCheckResult) {
        parentCheck(parentCheckType, parentCheckResult, "", "");
    }

    /**
     * 未知的 Client 类型
     */
    default void unknowClientProtocol(String url) {
    }

    /**
     * 网页容器的生命周期
     */
    default void lifeCycleCallback(Lifecycle.Event event) {
    }

    /**
     * 跳转应用市场
     */
    default void turnToMarket(String packageName, String oppoPackageName) {
    }

    /**
     * 下载应用
     */
    default void onAppDownload(String type, String packageName, String url, String title, boolean isConfirm, String oppoPackageName) {
    }

    /**
     * 课程包
     */
    default void CoursePackage(boolean isBuy, String packageId, String stageId, boolean nonConsume) {
    }

    /**
     * 打开其他应用
     */
    default void openApp(String openType, String packageName, String appKey, String secretKey, String schemeUrl, String url, String appName, String title) {
    }

    /**
     * 会员详情
     */
    default void openVipDetails() {
    }

    /**
     * 购买商品
     */
    default void buyGoods(String orderBean, String extraParam, String callbackFun) {
    }

    /**
     * 打开小程序
     */
    default void onOpenApplet(String appletUserName, String url) {
    }

    /**
     * 登录
     */
    default void onLogin() {
    }

    /**
     * 轻课程包
     */
    default void lightCoursePackage(boolean isBuy, boolean needBuy, String url) {
    }

    /**
     * 会员课程包
     */
    default void vipPackage(String packageId, String processId, String processObjectId, String extraParam, String callbackFun) {
    }

    /**
     * 分享
     */
    default void onShare(String type, String image, String url, String title, String describe, String appletUserName, String appletPath, boolean isJump) {
    }

    /**
     * 刷新会员状态
     */
    default void vipRefresh() {
    }

    /**
     * 自动登录
     */
    default void loginAuto() {
    }

    /**
     * 退出登录
     */
    default void logoutAccount() {
    }

    /**
     * 打开轻课程
     */
    default void openLightCourse() {
    }

    /**
     * 保存图片
     */
    default void onSaveImage(String image) {
    }

    /**
     * 长截图后的操作
     */
    default void longScreenshotOperate(String target, String imagePath) {
    }

    /**
     * 打开网页前通知
     */
    default void onJumpUrl(String type, String url, String protocolUrl) {
    }

    /**
     * 拦截内部网页的打开，返回 true 表示已由使用方打开
     */
    default boolean jumpUrlInterceptor(String title, String url, boolean isNewWindow, String protocolUrl) {
        return false;
    }

    /**
     * 网页打开统计
     */
    default void openWebAnalysis(String url) {
    }

    /**
     * 曝光统计
     */
    default void exposureAnalysis(String clickUrl) {
    }

    /**
     * 点击统计
     */
    default void umengAnalysis(String statKey, String statArg) {
    }
}
