/*
 * Builds the settings screen of the my-tab module, which is reached through the router path on the
 * class. It binds a click or switch listener to each row, fills labels from SettingHelper and the
 * language and cache utilities, and reports each user action through trackEvent. Setup runs in the
 * base activity hooks initEvents, bindViewEvent and bindDataEvent. onResume re-reads stored switch
 * states, cache size, time limits and consent row visibility, so edits made on other screens show
 * on return. The exit_page intent extra, read during the cache refresh, decides whether finish
 * opens another activity by class name.
 */
package com.ralbetec.jalnoren.android.mytab

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.protocolagent.implementation.base.permission.PermissionUtil
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.android.util.AppUtils
import com.ralbetec.android.util.ColorUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabSettingBinding
import com.ralbetec.jalnoren.android.mytab.timesetting.TimeSettingDialog
import com.ralbetec.jalnoren.android.mytab.timesetting.TimeSettingDialogCallback
import com.ralbetec.jalnoren.base.ad.analyse.AiolosHelper
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.offline.event.NotifyOfflineDataRefreshEvent
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager
import com.ralbetec.jalnoren.base.utils.BrowserUtil
import com.ralbetec.jalnoren.base.utils.ClearCacheUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.TextSpannableUtil
import com.ralbetec.jalnoren.base.utils.image.GlideCacheUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.android.modulebase.library.widget.SwitchView
import com.ralbetec.jalnoren.firebase.ump.FirebaseUMPWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import me.ele.uetool.UETool

@Route(path = "/mytab/setting")
class MyTabSettingActivity : BaseAppActivity<MyTabSettingBinding>() {
    /**
     * True only when the launching intent carries a non-empty exit_page extra; it is set in
     * refreshCacheInfo, so it stays false until that method first runs.
     */
    private var hasExitPage: Boolean = false
    /**
     * Class name of the activity to open after finish, read from the exit_page extra; it becomes
     * an empty string when the extra is absent, so finish then skips startExitPage.
     */
    private var exitPage: String? = null

    override fun getPageName(): String = "设置页"

    override fun getViewBinding(): MyTabSettingBinding {
        return MyTabSettingBinding.inflate(layoutInflater)
    }

    /**
     * Attaches each row's listener once; most rows play the common click sound before acting, but
     * the version row plays none and the back button uses a fixed sound.
     */
    override fun initEvents() {
        val binding = requireBinding()
        // Refresh and load-more are off while overscroll drag stays on, so the layout gives only
        // an elastic bounce and never triggers loading.
        binding.myTabSettingRefreshLayout.run {
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableAutoLoadMore(false)
            setEnableOverScrollDrag(true)
        }

        binding.livPermission.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            // Opens the system settings for this app through PermissionUtil, then reports the
            // click.
            PermissionUtil.openSettings(this)
            trackEvent("点击权限管理")
        }

        binding.livLanguage.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            trackEvent("点击切换语言")
            openLanguageSetting()
        }

        binding.livCopyright.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            openCopyright()
        }

        binding.livFeedback.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            trackEvent("点击意见反馈")
            showFeedbackDialog()
        }

        binding.livUserAgreement.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            BrowserUtil.openUserProtocol()
        }

        binding.livUeTool.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            openUeTool()
        }

        binding.livVersion.setDebouncedClickListener { v: View? ->
            turnOnLog()
        }

        binding.myTabSettingTvClearCache.setDebouncedClickListener { view ->
            if (ClearCacheUtil.isCacheEmpty()) return@setDebouncedClickListener
            SoundUtil.play2(SoundMp3Const.getClickSound())
            trackEvent("点击清空缓存")

            // Deletion runs off the main thread inside lifecycleScope, so the coroutine is
            // cancelled if the activity is destroyed before it ends.
            lifecycleScope.launch(Dispatchers.IO) {
                // Both the app cache and Glide's disk cache are cleared before the refresh event
                // is emitted, so listeners see the emptied state.
                withContext(Dispatchers.Default) {
                    ClearCacheUtil.clearAllCache()
                    GlideCacheUtil.getInstance().clearDiskCache()
                }
                // 通知离线数据刷新
                val eventFlow = (SharedFlowEvents.flowMap[NotifyOfflineDataRefreshEvent::class.java]
                    ?: MutableSharedFlow<NotifyOfflineDataRefreshEvent>(0, 1, BufferOverflow.DROP_OLDEST))
                        as MutableSharedFlow<NotifyOfflineDataRefreshEvent>
                // With replay 0, an extra buffer of 1 and DROP_OLDEST, tryEmit neither fails nor
                // suspends; only collectors subscribed at that moment get the event, and nothing
                // is kept for later subscribers.
                eventFlow.tryEmit(NotifyOfflineDataRefreshEvent())
            }

            // This UI update runs on the main thread right after the coroutine is launched,
            // without waiting for deletion, and shows a size of "0".
            val clearCache = getString(R.string.my_tab_clear_cache_title, "0")
            // The text from the first '(' to the end gets the end color, so the formatted title
            // must contain '(', or indexOf returns -1 and substring throws; for a title such as
            // Cache (0), the tail (0) is the colored part.
            TextSpannableUtil.setTwoToneText(
                binding.myTabSettingTvClearCacheTitle, clearCache,
                clearCache.substring(clearCache.indexOf("(")),
                ColorUtils.getColor(R.color.line_item_view_start_text_color),
                ColorUtils.getColor(R.color.line_item_view_end_text_color)
            )
            // Applies the same color refreshCacheInfo uses for an empty cache, so the button looks
            // inactive until the next refresh.
            binding.myTabSettingTvClearCache.setTextColor(
                ColorUtils.getColor(
                    R.color.line_item_view_end_text_color
                )
            )
            ToastUtil.showShortToast(
                BBModuleManager.getContext(),
                getString(R.string.my_tab_clear_cache_success)
            )
        }

        binding.livFaq.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            trackEvent("点击常见问题")
            BrowserJumpUtils.openHelpCenterList(null, "家长中心")
        }

        binding.livPrivacy.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            trackEvent("点击隐私政策")
            openPrivacyPolicy()
        }

        binding.livContactUs.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            trackEvent("点击联系我们")
            copyContactEmail()
        }

        // Uses a fixed click sound rather than getClickSound, then goes through the overridden
        // finish, so the back event and the exit page still apply.
        binding.myTabSettingToolbar.ivBack.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.CLICK_003)
            finish()
        }

        binding.livConsentRevocation.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            trackEvent("点击撤销同意")
            revokeConsent()
        }

        // Each switch listener flips the view itself with toggleSwitch and then stores the new
        // value in SettingHelper; onResume reads those values back with setSwitch.
        binding.livCacheWhilePlaying.setSwitchListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                trackEvent("边播边缓存-切换到开启")
                view.toggleSwitch(true)
                SettingHelper.getInstance().setCanCache(true)
            }

            override fun toggleToOff(view: SwitchView) {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                trackEvent("边播边缓存-切换到关闭")
                view.toggleSwitch(false)
                SettingHelper.getInstance().setCanCache(false)
            }
        })

        // Only the stored mobile-data playback flag changes here.
        binding.liv4gPlaying.setSwitchListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                trackEvent("使用流量播放-切换到开启")
                view.toggleSwitch(true)
                SettingHelper.getInstance().setCan4G(true)
            }

            override fun toggleToOff(view: SwitchView) {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                trackEvent("使用流量播放-切换到关闭")
                view.toggleSwitch(false)
                SettingHelper.getInstance().setCan4G(false)
            }
        })

        binding.liv4gDownloading.setSwitchListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                trackEvent("使用流量下载-切换到开启")
                view.toggleSwitch(true)
                SettingHelper.getInstance().setCanDownloadWholeAppOn4G(true)
                // The flag is mirrored into VideoDownloadHelper.mobileDownloadAllowed on both
                // branches, alongside the stored setting.
                VideoDownloadHelper.mobileDownloadAllowed = true
            }

            override fun toggleToOff(view: SwitchView) {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                trackEvent("使用流量下载-切换到关闭")
                view.toggleSwitch(false)
                SettingHelper.getInstance().setCanDownloadWholeAppOn4G(false)
                // Turning mobile downloading off also clears the dirty flag in SettingHelper.
                SettingHelper.getInstance().setDirty(false)
                VideoDownloadHelper.mobileDownloadAllowed = false
                // Running video and audio downloads are stopped only when remote loading is
                // enabled; otherwise they keep going after the switch turns off.
                if (RemoteLoadManager.getInstance().checkRemoteEnabled(BBModuleManager.getContext())) {
                    DownloadManager.stopAllVideoInterrupt2()
                    DownloadManager.stopAllAudioInterrupt2()
                }
            }
        })

        binding.livVoice.setSwitchListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                trackEvent("音效-切换到开启")
                view.toggleSwitch(true)
                SettingHelper.getInstance().setCanVoice(true)
            }

            override fun toggleToOff(view: SwitchView) {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                trackEvent("音效-切换到关闭")
                view.toggleSwitch(false)
                SettingHelper.getInstance().setCanVoice(false)
            }
        })

        binding.livWatchTime.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            showWatchTimeSettingDialog()
        }
        binding.livLiteappTime.setDebouncedClickListener { view ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            showLiteappTimeSettingDialog()
        }
    }

    /**
     * Sets the toolbar title and color and the language and cache labels each time this hook runs,
     * then reports the page-entry event.
     */
    override fun bindViewEvent() {
        super.bindViewEvent()
        requireBinding().run {
            myTabSettingToolbar.tvTitle.setText(R.string.my_tab_my_setting)
            myTabSettingToolbar.tvTitle.setTextColor(
                ContextCompat.getColor(
                    this@MyTabSettingActivity,
                    com.ralbetec.jalnoren.base.R.color.common_2nd_deep_color
                )
            )

            // 每次进入都刷新当前显示的语言
            // 获取之前保存的语言名称（优先显示之前设置的）
            val savedLanguageName =
                AppLanguageUtil.getSavedLanguageName(this@MyTabSettingActivity)
            // A saved language name wins; only an empty or missing one falls back to the name
            // AppLanguageUtil gives for the current language.
            val displayLanguage = if (StringUtils.isEmpty(savedLanguageName)) {
                AppLanguageUtil.getLanguageName()
            } else {
                // 如果之前保存过，显示之前保存的语言
                savedLanguageName
            }
            livLanguage.setEndText(displayLanguage)

            // 刷新缓存信息
            refreshCacheInfo()
            trackEvent("家长中心页-进入")
        }
    }

    override fun bindDataEvent() {
        super.bindDataEvent()
        requireBinding().run {
            // The version string resource is a format pattern whose placeholder receives the app
            // version name.
            livVersion.setEndText(
                String.format(
                    getString(R.string.my_tab_version_title),
                    AppUtils.getAppVersionName()
                )
            )
            // The debug section is always hidden here.
            llDebug.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        requireBinding().run {
            // Switch states are re-read on every resume, so values changed elsewhere show again
            // without depending on the listeners' last call.
            livCacheWhilePlaying.setSwitch(SettingHelper.getInstance().isCanCache())
            liv4gPlaying.setSwitch(SettingHelper.getInstance().isCan4G())
            liv4gDownloading.setSwitch(SettingHelper.getInstance().isCanDownloadWholeAppOn4G())
            livVoice.setSwitch(SettingHelper.getInstance().isCanVoice())

            refreshCacheInfo()
            refreshTimeItems()
            updateConsentRevocationVisibility()
        }
    }

    /**
     * 刷新时长设置项
     */
    private fun refreshTimeItems() {
        // Converts the stored watch time to minutes by dividing by 1000 and then by 60; for
        // example, 5,400,000 becomes 90.
        val watchMinutes = SettingHelper.getInstance().getWatchTime() / 1000 / 60
        requireBinding().run {
            livWatchTime.setEndText(MyTabSettingUtil.formatMinutes(watchMinutes, true))
            // The liteapp limit text comes straight from MyTabSettingUtil, with no value passed in
            // from here.
            livLiteappTime.setEndText(MyTabSettingUtil.formatTimeLimit())
        }
    }

    /**
     * 刷新缓存信息
     */
    private fun refreshCacheInfo() {
        // Redraws the cache title and button color from the current cache size, re-reads the
        // exit_page extra and finally refreshes the time rows; both time dialogs call it after a
        // limit is set.
        val binding = requireBinding()
        // 设置缓存标题（带大小显示）
        val totalCacheSize = ClearCacheUtil.getTotalCacheSize()

        // 使用带参数的字符串资源，支持多语言
        val clearCache = getString(R.string.my_tab_clear_cache_title, totalCacheSize)
        TextSpannableUtil.setTwoToneText(
            binding.myTabSettingTvClearCacheTitle, clearCache,
            clearCache.substring(clearCache.indexOf("(")),
            ColorUtils.getColor(R.color.line_item_view_start_text_color),
            ColorUtils.getColor(R.color.line_item_view_end_text_color)
        )
        // An empty cache gets the end color and any other size the end-only color, so the clear
        // button's look shows whether clearing would do anything.
        if (ClearCacheUtil.isCacheEmpty()) {
            binding.myTabSettingTvClearCache.setTextColor(
                ColorUtils.getColor(R.color.line_item_view_end_text_color)
            )
        } else {
            binding.myTabSettingTvClearCache.setTextColor(
                ColorUtils.getColor(R.color.line_item_view_end_only_text_color)
            )
        }

        // The extra is read again from the current intent on every call, not once at creation.
        hasExitPage = !TextUtils.isEmpty(getIntent().getStringExtra("exit_page"))
        exitPage = getIntent().getStringExtra("exit_page") ?: ""
        refreshTimeItems()
    }

    /**
     * 显示 Liteapp 时长设置对话框
     */
    private fun showLiteappTimeSettingDialog() {
        // Same dialog as the watch time one but with 1 instead of 0 as the first argument; once a
        // limit is set it refreshes the page, and it forwards the dialog's tracking events to
        // trackEvent.
        TimeSettingDialog.show(
            1,
            supportFragmentManager,
            object : TimeSettingDialogCallback {
                override fun onTimeLimitSet(minutes: Int) {
                    refreshCacheInfo()
                }

                override fun onTrack(event: String) {
                    trackEvent(event)
                }

                override fun onCancel() {}
            }
        )
    }

    /**
     * 显示看视频时长设置对话框
     */
    private fun showWatchTimeSettingDialog() {
        // Passes 0 as the first argument; its callbacks match the liteapp dialog, and cancelling
        // does nothing.
        TimeSettingDialog.show(
            0,
            supportFragmentManager,
            object : TimeSettingDialogCallback {
                override fun onTimeLimitSet(minutes: Int) {
                    refreshCacheInfo()
                }

                override fun onTrack(event: String) {
                    trackEvent(event)
                }

                override fun onCancel() {}
            }
        )
    }

    /**
     * All tracking on this page goes through this single report call, tagged with the given label.
     */
    private fun trackEvent(event: String) {
        SharjahUtils.reportFamilyCenterClick(event)
    }

    fun turnOnLog() {
    }

    /**
     * 显示意见反馈弹窗
     */
    private fun showFeedbackDialog() {
        // 冷却中则不显示，给用户轻量提示
        if (CommentDialogHelper.isInCooldown()) {
            // While the feedback helper is cooling down, a short toast replaces the dialog and
            // nothing is shown.
            ToastUtil.showShortToast(
                BBModuleManager.getContext(),
                getString(R.string.common_feedback_too_fast)
            )
            return
        }
        CommentDialogHelper.show(supportFragmentManager, null, "家长中心页-意见反馈")
    }

    private fun openUeTool() {
        // Any exception from opening the UETool menu is printed and caught, so the tap does not
        // crash the page.
        try {
            UETool.showUETMenu()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打开版权声明
     */
    private fun openCopyright() {
        // Without a network connection, only a toast is shown and no click is reported.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showShortToast(this, getString(R.string.common_no_net))
            return
        }
        trackEvent("点击版权声明")
        val urlStr =
            BBAccountCenter.getInstance().getHost() + "Account/CopyRight"
        BrowserJumpUtils.openCommonPage(
            urlStr,
            getString(R.string.my_tab_copyright),
            null
        )
    }

    /**
     * 打开语言设置页面
     */
    private fun openLanguageSetting() {
        // 跳转到语言设置页面
        PageRouterFix.build("/mytab/language_setting")
            ?.navigation()
    }

    /**
     * 打开隐私政策
     */
    private fun openPrivacyPolicy() {
        BrowserUtil.openPrivacyPolicy()
    }

    /**
     * 复制联系邮箱到剪贴板
     */
    private fun copyContactEmail() {
        val contactEmail = getString(R.string.common_contact_us_email)
        // Puts the email on the primary clip under a generic label, which replaces whatever the
        // clipboard held before.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", contactEmail)
        clipboard.setPrimaryClip(clip)
        ToastUtil.showShortToast(
            this,
            getString(R.string.common_copy_success)
        )
    }

    /**
     * 撤销同意
     */
    private fun revokeConsent() {
        // 检查网络状态
        if (!NetworkUtils.isConnected(this)) {
            // Offline taps show a toast and return before the consent form is requested or any
            // event is reported.
            ToastUtil.showShortToast(this, getString(R.string.common_no_net))
            return
        }

        // The privacy options form is requested first, and the revocation event is reported right
        // after that call returns.
        FirebaseUMPWrapper.getInstance().showPrivacyOptionsForm(this)
        AiolosHelper.reportEvent(
            "E66B9E914_E559_3AE3_F0EF_5C20231025A5",
            "",
            ""
        )
    }

    /**
     * Runs the base finish first, then reports the back event, and opens the exit page only when
     * exitPage is non-empty; this covers the toolbar back button and every other finish call.
     */
    override fun finish() {
        super.finish()
        trackEvent("家长中心页-返回")
        if (!TextUtils.isEmpty(exitPage)) {
            startExitPage()
        }
    }

    private fun startExitPage() {
        // A null exitPage returns early; the target is resolved as a class name within this app's
        // package context.
        var page: String = exitPage ?: return
        // Any Throwable from building or starting the intent, such as an unknown class name, is
        // caught and ignored, so finishing goes ahead.
        try {
            var intent: Intent = Intent()
            intent.setClassName(this, page)
            startActivity(intent)
        } catch (throwable: Throwable) {
        }
    }

    /**
     * 更新撤销同意按钮的可见性
     */
    private fun updateConsentRevocationVisibility() {
        // Called on each resume: the row shows only when the UMP wrapper reports the privacy
        // settings button as enabled, and an exposure event is reported every time it is shown,
        // including on each return to the page.
        val binding = requireBinding()
        val livConsentRevocation = binding.livConsentRevocation ?: return
        val isButtonEnabled =
            FirebaseUMPWrapper.getInstance().isPrivacySettingsButtonEnabled()
        if (isButtonEnabled) {
            livConsentRevocation.visibility = View.VISIBLE
            AiolosHelper.reportEvent(
                "E66B9E914_E559_3AE3_F0EF_5C20231025A4",
                "",
                ""
            )
        } else {
            livConsentRevocation.visibility = View.GONE
        }
    }
}
