/*
 * Account screen that shows the signed-in user's e-mail and VIP state, and offers sign-out and
 * account cancellation. initViews registers the page with EventBus and fills the views, and
 * onDestroy unregisters it. Sign-out goes through a confirm dialog and then
 * UserCenterHelper.logoutWithCallback, and the page closes on success or error. A LoginEvent with
 * isLogin false closes the page too. Cancellation opens a web page in the in-app browser with the
 * e-mail as a query parameter. Taps play a click sound and send an analytics event.
 */
package com.ralbetec.jalnoren.android.account.member.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.browser.BBBrowserManager
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler
import com.ralbetec.android.business2.usercenter.base.callbacks.OnCommonCallback
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.account.R
import com.ralbetec.jalnoren.android.account.databinding.ActivityAccountInfoBinding
import com.ralbetec.jalnoren.base.dialog.CommonAccountDialog
import com.ralbetec.jalnoren.base.dialog.listener.AbsDialogClickListener
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pe.url.UrlParse
import com.ralbetec.jalnoren.base.utils.AppLocaleFontUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述：账户信息页面，包含退出登录和注销登录
 */
@Route(path = "/account/info")
class AccountInfoActivity : BaseAppActivity<ActivityAccountInfoBinding>() {

    override fun getViewBinding(): ActivityAccountInfoBinding =
        ActivityAccountInfoBinding.inflate(layoutInflater)

    override fun getPageName(): String {
        return "个人信息页"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        EventReporter.accountInfoClick("账号管理页-进入")
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The views are filled from the user data held at entry. They are not refreshed later
        // while the page stays open.
        refreshUserInfo()
        super.initViews(savedInstanceState)
    }

    override fun bindViewEvent() {
        requireBinding().tvLogout.setDebouncedClickListener { onLogoutClick(it) }
        requireBinding().tvCancelAccount.setDebouncedClickListener { onCancelAccountClick(it) }
        requireBinding().ivBack.setDebouncedClickListener { onBackClick(it) }
        AppLocaleFontUtil.applyRegularFont(requireBinding().tvEmail)
    }

    override fun bindDataEvent() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventReporter.accountInfoClick("硬件返回")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Only sign-out events close the page. Login events are ignored.
        if (event.isLogin) {
            return
        }
        finish()
    }

    private fun onLogoutClick(v: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        EventReporter.accountInfoClick("点击退出登录")
        clickToLoginOut()
    }

    private fun onCancelAccountClick(v: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        EventReporter.accountInfoClick("点击注销账户")
        cancelAccount()
    }

    private fun onBackClick(v: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        EventReporter.accountInfoClick("点击返回")
        finish()
    }

    private fun cancelAccount() {
        // When no user is signed in, the tap does nothing and shows no feedback.
        if (!UserCenterHelper.getInstance().isLogin()) {
            return
        }
        if (NetworkUtils.isConnected(this)) {
            val email = UserCenterHelper.getInstance().getUserBean()?.email
            BBBrowserManager.open(
                UrlParse.parseUrl("https://cdn.app-vendor.example/overseas/applyLogout/index?email=${Uri.encode(email ?: "")}"),
                getString(R.string.account_cancel)
            )
        } else {
            // When offline, only a toast appears and no page is opened.
            ToastUtil.showShortToastRes(BBModuleManager.getAppContext(), R.string.common_no_net)
        }
    }

    private fun clickToLoginOut() {
        CommonAccountDialog.create(null,
            StringUtils.getString(R.string.account_logout_confirm),
            StringUtils.getString(R.string.common_confirm),
            StringUtils.getString(R.string.setting_cancel),
            true, 1, null,
            object : AbsDialogClickListener() {
                override fun confirm() {
                    SharjahUtils.reportPopupClick("退登确认弹窗", "退登确认弹窗-点击确认", null, "")
                    // The loading dialog stays up until logoutWithCallback answers. Both onSuccess
                    // and onError hide it and then close this page.
                    showLoadingDialog()
                    UserCenterHelper.getInstance().logoutWithCallback(object : OnCommonCallback {

                        override fun onSuccess() {
                            hideLoadingDialog()
                            finish()
                        }

                        override fun onError(errorCode: String?, errorMessage: String?, entity: Any?) {
                            hideLoadingDialog()
                            finish()
                        }

                        override fun onFail() {
                        }

                        // Error handling is delegated to ErrorHandler, which receives this
                        // callback and the re-login fetcher.
                        override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                            ErrorHandler.handleError(this, error, reLoginInfoFetcher)
                    })
                }

                override fun cancel(cancelByBg: Boolean) {
                    super.cancel(cancelByBg)
                    SharjahUtils.reportPopupClick("退登确认弹窗", "退登确认弹窗-点击取消", null, "")
                }
            }).showIn(this)
        // The "appeared" event is reported only after showIn, so it follows the dialog being
        // shown.
        SharjahUtils.reportPopupClick("退登确认弹窗", "退登确认弹窗-出现", null, "")
    }

    private fun refreshUserInfo() {
        // A missing user bean or e-mail shows an empty e-mail line.
        val email = UserCenterHelper.getInstance().getUserBean()?.email ?: ""
        requireBinding().tvEmail.setFixHeightText(email)
        // A VIP user gets the VIP avatar and a visible period line, and the e-mail's top margin is
        // removed. Otherwise the plain avatar is shown and the e-mail is pushed down 5dp.
        if (UserCenterHelper.getInstance().isVipActive()) {
            requireBinding().ivAvatar.setImageResource(R.drawable.account_info_vip_avatar)
            requireBinding().tvVipDate.visibility = View.VISIBLE
            requireBinding().tvVipDate.setFixHeightText(UserCenterHelper.getInstance().getVipPeriodText())
            requireBinding().tvEmail.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = 0
            }
        } else {
            requireBinding().ivAvatar.setImageResource(R.drawable.account_info_avatar)
            // INVISIBLE keeps the period line's space in the layout, unlike GONE.
            requireBinding().tvVipDate.visibility = View.INVISIBLE
            requireBinding().tvEmail.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = 5f.floatDpToPx()
            }
        }
    }
}
