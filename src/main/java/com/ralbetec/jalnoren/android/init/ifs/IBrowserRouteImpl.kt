/*
 * Implements the browser route interface for this app, deferring most calls to the interface's own
 * default methods through super. Only the account calls reach app code: login state, user info,
 * logout and login go through BrowserInitHelper, and the user-center domain comes from
 * AppIpcHelper. Some queries return fixed answers: no union pay, not VIP, no auto subscription,
 * and null header info and web user info. A group of navigation and action methods are left empty.
 * A subclass can override single methods to change one route without touching the rest.
 */
package com.ralbetec.jalnoren.android.init.ifs

import com.ralbetec.android.browser.route.routetable.IBrowserRouteInterface
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultActivityInsertConfigBean
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult
import com.ralbetec.jalnoren.android.init.BrowserInitHelper
import com.ralbetec.jalnoren.base.utils.AppIpcHelper

import java.util.HashMap

/**
 * Browser路由接口管理
 * 注意：如果需要重写某一个接口的具体实现，可以 继承 IBrowserRouteImpl 后重写方法实现；
 */
abstract class IBrowserRouteImpl : IBrowserRouteInterface {

    /**
     * 是否开启通知权限  返回true为开启
     */
    override fun areNotificationsEnabled(): Boolean {
        // Methods that only call super keep the interface's default behavior, and they exist so
        // that a subclass has a visible place to override.
        return super.areNotificationsEnabled()
    }

    /**
     * 清空登录信息
     */
    override fun clearUserInfo(): Boolean {
        // Clearing user info is done as a full logout through BrowserInitHelper, and true is
        // returned no matter what the logout did.
        BrowserInitHelper.logout()
        return true
    }

    /**
     * 关闭当前页面
     */
    override fun closeWebClick() {
        super.closeWebClick()
    }

    /**
     * 通知H5刷新页面
     */
    override fun emailbound() {
        super.emailbound()
    }

    /**
     * 打点统计
     */
    override fun eventPot(id: Int, track: String?, report: HashMap<*, *>?) {
        super.eventPot(id, track, report)
    }

    /**
     * 获取插屏广告配置
     */
    override fun getActivityInsertPictureConfig(): RouteResultActivityInsertConfigBean? {
        return super.getActivityInsertPictureConfig()
    }

    /**
     * 获取年龄标签  给H5使用
     */
    override fun getAge(): String? {
        return super.getAge()
    }

    /**
     * 获取userCenter动态配置
     */
    override fun getConfig(): String? {
        return super.getConfig()
    }

    /**
     * 获取App 包信息  给h5使用
     */
    override fun getPackageInfo(): RouteResultPackageInfoBean? {
        return super.getPackageInfo()
    }

    /**
     * 获取用户 中心的域名
     */
    override fun getUserCenterDomain(): String? {
        // The domain is read from AppIpcHelper instead of the interface default.
        return AppIpcHelper.getUserCenterDomain()
    }

    /**
     * 获取登录返回登录信息
     */
    override fun getUserInfo(): RouteResultUserInfoBean? {
        // When the helper has a user, its fields are copied into the route bean. When it returns
        // null, the method falls through to the null return below.
        BrowserInitHelper.getUserInfo()?.let {
            // accountID is turned into a String, and the bean takes the id, avatar URL, phone and
            // nickname in that order.
            return RouteResultUserInfoBean(it.accountID.toString(), it.avatarUrl, it.phone, it.nickName)
        }
        return null
    }

    /**
     * 获取VIp信息， 给H5使用
     */
    override fun getVipInfo(): RouteResultVipInfoBean? {
        return super.getVipInfo()
    }

    /**
     * 立即使用优惠券
     */
    override fun immediateUseCoupon() {
        super.immediateUseCoupon()
    }

    /**
     * 是否登录，  给H5展示使用
     */
    override fun isLogin(): Boolean {
        // Login state is taken from BrowserInitHelper on every call, not cached here.
        return BrowserInitHelper.isLogin()
    }

    /**
     * 是否支持银联支付
     */
    override fun isSupportUnionPay(): Int {
        // A fixed 0 is returned for every call, whatever the device or account.
        return 0
    }

    /**
     * 是否展示限时优惠（即是否折扣）
     */
    override fun isSubscribeDiscount(): Boolean {
        return super.isSubscribeDiscount()
    }

    /**
     * 是否显示订阅管理的入口
     */
    override fun isSubscribeManageShow(): Boolean {
        return super.isSubscribeManageShow()
    }

    /**
     * 是否是Vip 用户
     */
    override fun isVip(): Boolean {
        // Every user is reported as non-VIP, whatever the account state.
        return false
    }

    /**
     * 登出
     */
    override fun logout(): Boolean {
        // It does the same work as clearUserInfo: a BrowserInitHelper logout followed by an
        // unconditional true.
        BrowserInitHelper.logout()
        return true
    }

    /**
     * 直接打开家长验证
     */
    override fun parentCheck(from: String?, scheme: String?, cb: IParentCheckResult?) {
    }

    /**
     * 打开麦克风权限
     */
    override fun openMicrophonePermission(id: String?, track: String?) {
        super.openMicrophonePermission(id, track)
    }

    /**
     * 唤起小程序
     */
    override fun openMiniProgram(userName: String?, path: String?, type: String?) {
        super.openMiniProgram(userName, path, type)
    }

    /**
     * 打开推送设置页
     */
    override fun openPushSetting() {
        super.openPushSetting()
    }

    /**
     * 打开浏览器视图
     */
    override fun openWebView(URL: String?, title: String?, type: String?, visible: Int) {
        super.openWebView(URL, title, type, visible)
    }

    /**
     * 播放音频
     */
    override fun playAudio(audioUrl: String?, draggable: Int) {
        super.playAudio(audioUrl, draggable)
    }

    /**
     * 播放音效
     */
    override fun playAudioEffect(audioUrl: String?) {
        super.playAudioEffect(audioUrl)
    }

    /**
     * 兑换券码成功
     */
    override fun redeemCodeSuccess() {
        super.redeemCodeSuccess()
    }

    /**
     * 刷新用户信息
     */
    override fun refreshUserInfo() {
    }

    /**
     * 刷新用户信息
     */
    override fun refreshUserInfo(id: String?, track: String?) {
        // This overload, with id and track, uses the default behavior, while the no-argument
        // refreshUserInfo above does nothing.
        super.refreshUserInfo(id, track)
    }

    /**
     * 恢复购买
     */
    override fun restorePay() {
        super.restorePay()
    }

    /**
     * 保存图片到相册
     */
    override fun saveImageToAlbum(url: String?) {
    }

    /**
     * 显示意见反馈
     */
    override fun showFeedbackDialog(
            module: String?,
            title: String?,
            content: String?,
            type: String?
    ): Boolean {
        return super.showFeedbackDialog(module, title, content, type)
    }

    /**
     * 登录相关
     */
    override fun showLogin(
            type: Int,
            loginSource: String?,
            isDiscount: Boolean,
            discountNum: String?,
            activityID: String?
    ) {
        // All five arguments are ignored, and any login request from the browser leads to
        // BrowserInitHelper.autoLogin.
        BrowserInitHelper.autoLogin()
    }

    /**
     * 支付
     */
    override fun showPay(
            type: String?,
            method: String?,
            lp: String?,
            priceId: String?,
            discount: String?,
            discountNum: Int,
            originPrice: Int,
            plan: String?,
            amount: Int,
            coupCode: String?,
            mpDiscount: Int,
            promoCode: String?,
            payMethodId: Int,
            currency: Int
    ) {
        // All fourteen payment arguments are passed to the default implementation unchanged and in
        // the same order.
        super.showPay(
                type,
                method,
                lp,
                priceId,
                discount,
                discountNum,
                originPrice,
                plan,
                amount,
                coupCode,
                mpDiscount,
                promoCode,
                payMethodId,
                currency
        )
    }

    /**
     * 开始录音
     */
    override fun startRecord(
            url: String?,
            headers: String?,
            params: String?,
            bodyField: String?,
            timeOut: Long,
            track: String?,
            sampleRate: Int,
            channels: Int,
            bitsPerSample: Int
    ) {
        // The nine recording arguments, including the timeout and the audio format values, are
        // passed on unchanged.
        super.startRecord(url, headers, params, bodyField, timeOut, track, sampleRate, channels, bitsPerSample)
    }

    /**
     * 停止播放音频
     */
    override fun stopAudio() {
        super.stopAudio()
    }

    /**
     * 停止录音
     */
    override fun stopRecord() {
        super.stopRecord()
    }

    /**
     * 订阅点击
     */
    override fun subsClick(trigger: String?, text: String?, button: String?, autoMode: String?) {
        super.subsClick(trigger, text, button, autoMode)
    }

    /**
     * 去往内购订阅管理页面
     */
    override fun toSubscribeManage() {
        super.toSubscribeManage()
    }

    /**
     * View激活
     */
    override fun viewActivating(viewId: String?, labelList: String?) {
        super.viewActivating(viewId, labelList)
    }

    /**
     * 获取自动续订订单的状态
     */
    override fun getAutoSubscriptionStatus(): Boolean {
        // Always false, so the browser side never sees an active auto-renewing subscription.
        return false
    }

    /**
     * 获取基础头部信息
     */
    override fun getBaseHeadInfo(baseUriList: List<*>?): Map<*, *>? {
        // The base URI list is ignored, and null is returned for any input.
        return null
    }

    /**
     * 返回用户信息为H5展示使用
     */
    override fun getUserInfoForWeb(): RouteResultUserInfoForWebBean? {
        // Null for every call, even when a user is logged in; getUserInfo is the method that
        // builds a bean from the logged-in user.
        return null
    }

    /**
     *交易订单的接口
     */
    override fun toOrderListPage() {
    }

    /**
     *跳转到服务页面
     */
    override fun toServicePage() {
    }

    /**
     *内购订单的接口
     */
    override fun toSubscriptionsPage() {
    }

    /**
     *打开优惠券列表
     */
    override fun toVoucherListPage() {
    }
    
    /**
     * 打开会员界面
     */
    override fun toMemberCenter(source: String?) {
    }

    /**
     * 年龄选择
     */
    override fun ageSelect() {
        super.ageSelect()
    }
}
