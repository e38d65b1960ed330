/*
 * Shows a half-sheet dialog that reflects the user's login and VIP state and links to login,
 * account info, downloads and the parent-gated settings page. The companion's show() replaces any
 * instance already under TAG and passes the guide flag in the arguments. onWindowReady wires the
 * click handlers, shows or hides the guide bubble and registers on EventBus; onDestroy
 * unregisters. Login, login-refresh and VIP-subscription events all lead to updateLoginState,
 * which rebuilds the views from UserCenterHelper. A login also sets avatarPending, which onResume
 * consumes through applyPendingAvatar.
 */
package com.ralbetec.jalnoren.core.service.dialog

import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentManager
import com.jalnoren.android.magicimageview.DyImgData
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.DialogHomeLoginBinding
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.framework.widget.BaseAnimAppDialogFragment
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.functionmigration.FunctionMigrationGuideHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页登录引导弹窗
 */
class HomeLoginDialog : BaseAnimAppDialogFragment<DialogHomeLoginBinding>() {

    override fun getPageName(): String = ""

    /**
     * Set when a LoginEvent reports a login, then read and cleared by applyPendingAvatar on the
     * next onResume, so the avatar update runs once per login rather than on every resume.
     */
    private var avatarPending = false

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHomeLoginBinding {
        return DialogHomeLoginBinding.inflate(inflater, container, false)
    }

    override fun onWindowReady() {
        super.onWindowReady()
        // EventBus throws if the same subscriber registers twice, so this check makes repeated
        // window-ready calls harmless; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A missing bundle or key reads as false. hideGuide rewrites this key to false, so once
        // the bubble is dismissed it stays hidden if the fragment is rebuilt from its arguments.
        val needGuide = arguments?.getBoolean(ARG_NEED_GUIDE, false) ?: false
        binding?.apply {
            root.setDebouncedClickListener { onMaskClick(it) }
            ivClose.setDebouncedClickListener { onCloseClick(it) }
            // The root's listener dismisses the dialog, so the content panel gets its own no-op
            // listener and taps on its blank areas are handled there instead.
            clContent.setDebouncedClickListener { consumeClick(it) }
            viewBgAccount.setDebouncedClickListener { onAccountInfoClick(it) }
            ivAvatar.setDebouncedClickListener { onAvatarClick(it) }
            tvGuide.setDebouncedClickListener { onGuideClick(it) }
            tvLogin.setDebouncedClickListener { onLoginClick(it) }
            llDownload.setDebouncedClickListener { onDownloadClick(it) }
            llSetting.setDebouncedClickListener { onParentCenterClick(it) }
            // 根据功能迁移引导替换设置、下载图标
            val icons = FunctionMigrationGuideHelper.getPrimaryIcons()
            ivSetting.setImageResource(icons.first)
            ivDownload.setImageResource(icons.second)
            // 功能迁移引导气泡
            if (needGuide) {
                tvGuide.visibility = View.VISIBLE
                // The appearance is reported only when the bubble is actually shown.
                SharjahUtils.reportPopupClick("功能迁移气泡", "功能迁移气泡-出现", null, "")
            } else {
                hideGuide()
            }
        }
        // Runs after the views are wired, so the login and VIP views match the current account
        // before any event arrives.
        updateLoginState()
    }

    override fun getAnimatedView(): View? = binding?.clContent

    override fun getAnimationDirection(): Int {
        return if (AppLanguageUtil.isRtlLayout()) 3 else 5
    }

    override fun dismissDialog() {
        // The key listener is cleared before dismissing, so no further key events reach this
        // dialog while it closes; the report label marks this as the hardware-back path.
        dialog?.setOnKeyListener(null)
        EventReporter.homeLoginDialogClick("硬件返回")
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        if (event.isLogin) {
            avatarPending = true
        }
        updateLoginState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        updateLoginState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        updateLoginState()
    }

    private fun onMaskClick(view: View) {
        dismissAllowingStateLoss()
        EventReporter.homeLoginDialogClick("点击蒙层")
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
        EventReporter.homeLoginDialogClick("点击关闭")
    }

    private fun consumeClick(view: View) {
        // 消费点击，防止穿透
    }

    /**
     * A logged-in user is reported by VIP state and sent through the parent check to account info.
     * A guest is routed straight to the login page with a source naming this entry.
     */
    private fun onAccountInfoClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        hideGuide()
        if (UserCenterHelper.getInstance().isLogin()) {
            if (UserCenterHelper.getInstance().isVipActive()) {
                EventReporter.homeLoginDialogClick("点击用户信息-已登录-会员")
            } else {
                EventReporter.homeLoginDialogClick("点击用户信息-已登录-非会员")
            }
            turnToAccountInfoActivity()
        } else {
            // If the router returns null, the safe calls skip navigation, but the click is still
            // reported.
            PageRouterFix.build("/account/login")
                ?.with(bundleOf("source" to "我的半弹窗-用户信息"))
                ?.navigation()
            EventReporter.homeLoginDialogClick("点击用户信息-未登录")
        }
    }

    /**
     * Same flow as onAccountInfoClick, with avatar-specific report labels and login source.
     */
    private fun onAvatarClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        hideGuide()
        if (UserCenterHelper.getInstance().isLogin()) {
            if (UserCenterHelper.getInstance().isVipActive()) {
                EventReporter.homeLoginDialogClick("点击头像-已登录-会员")
            } else {
                EventReporter.homeLoginDialogClick("点击头像-已登录-非会员")
            }
            turnToAccountInfoActivity()
        } else {
            PageRouterFix.build("/account/login")
                ?.with(bundleOf("source" to "我的半弹窗-头像"))
                ?.navigation()
            EventReporter.homeLoginDialogClick("点击头像-未登录")
        }
    }

    private fun onGuideClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        hideGuide()
        SharjahUtils.reportPopupClick("功能迁移气泡", "功能迁移气泡-点击气泡", null, "")
    }

    private fun onLoginClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        EventReporter.homeLoginDialogClick("点击登录")
        // Unlike the account and avatar taps, this goes to login without checking the login state,
        // because the button is only visible to guests.
        PageRouterFix.build("/account/login")
            ?.with(bundleOf("source" to "我的半弹窗-登录"))
            ?.navigation()
        hideGuide()
    }

    private fun onDownloadClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        PageRouterFix.build("/mytab/download_parent")
            ?.withString("source", "我的半弹窗")
            ?.navigation()
        EventReporter.homeLoginDialogClick("点击下载")
        hideGuide()
    }

    private fun onParentCenterClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        hideGuide()
        EventReporter.homeLoginDialogClick("点击家长中心")
        // Posts true before the checker opens and false only from onCancel, so
        // ParentCheckStateEvent subscribers see the check bracketed; onSuccess navigates to
        // settings and posts nothing.
        EventBus.getDefault().post(MediaLivePlayOrPauseEvent.ParentCheckStateEvent(true))
        ParentChecker.show(activity, ParentCheckArgs("", "我的半弹窗-家长中心", true), object : OnResultCallback() {

            override fun onSuccess(data: Intent?) {
                PageRouterFix.build("/mytab/setting")?.navigation()
            }

            override fun onCancel(data: Intent?) {
                super.onCancel(data)
                EventBus.getDefault().post(MediaLivePlayOrPauseEvent.ParentCheckStateEvent(false))
            }
        })
    }

    /**
     * Each content tap handler calls this, so any interaction retires the bubble. Mask and close
     * taps do not call it.
     */
    private fun hideGuide() {
        binding?.tvGuide?.visibility = View.GONE
        arguments?.putBoolean(ARG_NEED_GUIDE, false)
    }

    private fun updateLoginState() {
        // Returns quietly when the binding is gone, so events that arrive after the view is
        // destroyed change nothing.
        val binding = binding ?: return
        // Three states. A guest sees the login button with no VIP row or crown. A logged-in
        // non-VIP user sees the VIP row without the date or crown. An active VIP sees the period
        // text, the crown and the VIP avatar.
        if (UserCenterHelper.getInstance().isLogin()) {
            binding.tvLogin.visibility = View.GONE
            binding.llVip.visibility = View.VISIBLE
            if (UserCenterHelper.getInstance().isVipActive()) {
                binding.tvVipDate.visibility = View.VISIBLE
                binding.tvVipDate.setFixHeightText(UserCenterHelper.getInstance().getVipPeriodText())
                // The period text shrinks from 12sp down to 9sp in 1sp steps to fit the view's
                // bounds.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    binding.tvVipDate,
                    9,
                    12,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
                binding.ivCrown.visibility = View.VISIBLE
                binding.ivAvatar.setImageResource(R.drawable.account_login_dialog_avatar_vip)
            } else {
                binding.tvVipDate.visibility = View.GONE
                binding.ivCrown.visibility = View.GONE
                binding.ivAvatar.setImageResource(R.drawable.account_login_dialog_avatar)
            }
        } else {
            binding.tvLogin.visibility = View.VISIBLE
            binding.ivCrown.visibility = View.GONE
            binding.llVip.visibility = View.GONE
            binding.ivAvatar.setImageResource(R.drawable.account_login_dialog_avatar_not_login)
        }
    }

    override fun onResume() {
        super.onResume()
        applyPendingAvatar()
    }

    /**
     * 应用待处理的头像加载
     */
    private fun applyPendingAvatar() {
        // When isLegacyLowRam() returns true, the animated asset loads after a 1000 ms delay;
        // otherwise the static logged-in avatar is set at once. The flag is cleared in both
        // branches, and also when the binding is null, so a missed view is not retried later.
        if (avatarPending) {
            binding?.let { dialogBinding ->
                if (DeviceRamUtils.isLegacyLowRam()) {
                    // 延迟 1 秒加载头像动画
                    dialogBinding.ivAvatar?.postDelayed({
                        loadAvatarImage(dialogBinding)
                    }, 1000)
                } else {
                    dialogBinding.ivAvatar.setImageResource(R.drawable.account_login_dialog_avatar)
                }
            }
            avatarPending = false
        }
    }

    /**
     * 加载头像图片
     */
    private fun loadAvatarImage(dialogBinding: DialogHomeLoginBinding) {
        // Resolved once, from BBModuleManager's context, before the load starts, and captured by
        // the callback below.
        val defaultDrawable = ContextCompat.getDrawable(
            BBModuleManager.getContext(),
            R.drawable.account_login_dialog_avatar
        )
        // The callback hands the loaded view to applyDefaultAvatar with the drawable resolved
        // above; the callback's second argument is ignored.
        dialogBinding.ivAvatar?.loadWithCallback(
            DyImgData("", "assets://pag/account/login_avatar.pag", 1)
        ) { view, _ ->
            applyDefaultAvatar(defaultDrawable, view)
        }
    }

    /**
     * 应用默认头像
     */
    private fun applyDefaultAvatar(defaultDrawable: Drawable?, view: ImageView) {
        view.setImageDrawable(defaultDrawable)
    }

    private fun turnToAccountInfoActivity() {
        // Does nothing when the fragment has no activity or ActivityUtils reports it as not alive.
        // Otherwise account info opens only after the parent check succeeds, and a cancel only
        // calls the base callback.
        activity?.takeIf { ActivityUtils.isActivityAlive(it) }?.let { currentActivity ->
            val args = ParentCheckArgs("", "我的半弹窗-账号", true)
            ParentChecker.show(currentActivity, args, object : OnResultCallback() {
                override fun onCancel(data: Intent?) {
                    super.onCancel(data)
                }

                override fun onSuccess(data: Intent?) {
                    PageRouterFix.build("/account/info")?.navigation()
                }
            })
        }
    }

    companion object {
        /**
         * Serves as the fragment tag for both the lookup in isShowing and show and the show()
         * transaction itself.
         */
        private const val TAG = "HomeLoginDialog"
        private const val ARG_NEED_GUIDE = "argNeedGuide"

        /**
         * 检查弹窗是否正在显示
         */
        fun isShowing(fragmentManager: FragmentManager?): Boolean {
            // True only when a fragment with TAG exists and is resumed. A null manager, no
            // fragment, or one that is added but not resumed all give false.
            return fragmentManager?.findFragmentByTag(TAG)?.isResumed == true
        }

        /**
         * 显示弹窗
         */
        fun show(fragmentManager: FragmentManager, needGuide: Boolean? = false) {
            // Any fragment already under TAG is removed first, so each call leaves a single fresh
            // instance under that tag; the removal commits while allowing state loss.
            fragmentManager.findFragmentByTag(TAG)?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            HomeLoginDialog().apply {
                // needGuide may be null; the bundle then holds null, and onWindowReady's
                // getBoolean falls back to false.
                arguments = bundleOf(ARG_NEED_GUIDE to needGuide)
            }.show(fragmentManager, TAG)
            EventReporter.homeLoginDialogClick("我的半弹窗-出现")
        }
    }
}
