/*
 * Runs the home screen: a ViewPager of column fragments driven by a main tab layout and a mini tab
 * layout, with a switch to an offline mode that replaces the pager adapter with a single offline
 * fragment. initViews picks the startup path. A restored instance relaunches LaunchActivity, a
 * missing network shows the offline entrance, and otherwise tabs are built and the global config
 * listener is registered. Child fragments report scrolling through the behavior callbacks, which
 * move the top toolbar and toggle the to-top button. Flags such as isFirstResume,
 * interstitialShown, recommendPending and normalSwitchPending carry decisions between onResume,
 * the mode switches and the chained guide pop-ups built by createGuideTasks.
 */
package com.ralbetec.jalnoren.android.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.ralbetec.android.ad.ui.library.BbAdShowManager
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.game.BBGame
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil
import com.ralbetec.android.framework.mvi.SharedFlowEvents
import com.ralbetec.android.framework.mvi.bindLifecycle
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.modulebase.library.bean.SettingProviderBean
import com.ralbetec.android.modulebase.library.helper.SettingProvider
import com.ralbetec.android.networkchange.BBNetWorkChange
import com.ralbetec.android.util.AppUtils
import com.ralbetec.android.util.CollectionUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.launch.LaunchActivity
import com.ralbetec.jalnoren.android.main.dialogtask.CommentDialogGuideTask
import com.ralbetec.jalnoren.android.main.dialogtask.InterstitialAdDialogGuideTask
import com.ralbetec.jalnoren.android.main.dialogtask.PackageGameCompleteRecommendActMainTask
import com.ralbetec.jalnoren.android.main.mvi.MainPageIntent
import com.ralbetec.jalnoren.android.main.mvi.MainViewModel
import com.ralbetec.jalnoren.android.main.mvp.AppConfigHelper
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeFragment
import com.ralbetec.jalnoren.android.main.offlinemode.switchmode.OfflineModeSwitchManager
import com.ralbetec.jalnoren.android.main.offlinemode.switchmode.event.NormalModeSwitchEvent
import com.ralbetec.jalnoren.android.main.receiver.HomeNetworkStateListenerImpl
import com.ralbetec.jalnoren.android.main.tab.MainTabCreator
import com.ralbetec.jalnoren.android.main.tab.MainTabGuideManager
import com.ralbetec.jalnoren.android.main.ui.recommend.MainTabRecommendFragment
import com.ralbetec.jalnoren.android.main.util.MainTabUtil
import com.ralbetec.jalnoren.android.main.util.trace.analyse.ExitTraceAnalyse
import com.ralbetec.jalnoren.base.column.ColumnConvertHelper
import com.ralbetec.jalnoren.android.main.databinding.MainActivityMainBinding
import com.ralbetec.jalnoren.base.dialog.CommonDialog
import com.ralbetec.jalnoren.base.dialog.business.BaseOuterGuideTask
import com.ralbetec.jalnoren.base.dialog.chain.DialogGuideTaskManager
import com.ralbetec.jalnoren.base.dialog.chain.GUIDE_TYPE
import com.ralbetec.jalnoren.base.dialog.chain.IDialogGuideTaskCallback
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper
import com.ralbetec.jalnoren.base.dialog.controll.MultiDialogManager
import com.ralbetec.jalnoren.base.event.ShowContentEvent
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.guide.DownloadGuidePageMain
import com.ralbetec.jalnoren.base.itfs.IHome2ChildFragBehavior
import com.ralbetec.jalnoren.base.itfs.IHomeChildFragBehavior
import com.ralbetec.jalnoren.base.itfs.IOfflineModeSwitchCallback
import com.ralbetec.jalnoren.base.itfs.IPackageDownloadSuccessWidgetCallback
import com.ralbetec.jalnoren.base.offline.OfflineResourceProcessManager
import com.ralbetec.jalnoren.base.offline.report.OfflinePageReportHelper
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUpdateStatusCenter
import com.ralbetec.jalnoren.base.packagegame.widget.PackageGameDownloadSuccessUIHolder
import com.ralbetec.jalnoren.base.pageengine.event.ToTopEvent
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.update.GoogleUpdateManager
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.HomePageLoadUseTimeEventHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper
import com.ralbetec.jalnoren.base.weaknet.WeakNetToastEvent
import com.ralbetec.jalnoren.base.widget.BaseAppRecyclerview
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionView
import com.ralbetec.android.config.library.BBConfig
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.TableScreenManager
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal.NormalTableScreenController
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.targrtview.TargetTableScreenController
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.firebase.FirebaseUtils
import com.ralbetec.jalnoren.firebase.push.FCMManager
import com.ralbetec.jalnoren.firebase.push.PushMessageDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max
import kotlin.system.exitProcess

/**
 * Acts as the callback target for offline-mode switching, the package-download success widget,
 * dialog back keys and child fragment scroll reports, so those components call back into the state
 * held here.
 */
@Route(path = "/main/main")
@Analyse
class MainActivity : BaseAppActivity<MainActivityMainBinding>(), IOfflineModeSwitchCallback
    , IPackageDownloadSuccessWidgetCallback, CommonDialog.IBackListener, IHomeChildFragBehavior {
    var transitionView: AppActTransitionView? = null
    // Created on first use; initViews shows it, and onKeyDown and
    // isPackageGameSuccessWidgetShowing query the same instance.
    private val packageGameDownloadSuccessUIHolder: PackageGameDownloadSuccessUIHolder by lazy {
        PackageGameDownloadSuccessUIHolder.createInstance()
    }
    // showDownloadGuide prepares the guide view only while this is 0 and then increments it, so
    // the guide view is prepared at most once per activity instance.
    private var guideStep = 0
    private var lightStatusBar: Boolean = false
    // Time of the last back press that did not count as a second press; isWithinDoubleClick
    // measures the interval from it.
    private var lastBackPressTime: Long = 0
    // The first onResume neither marks a pending recommendation nor dispatches the guide chain;
    // every onResume clears this at its end.
    private var isFirstResume: Boolean = true
    // Guards initTab so tabs and the adapter are built once, whether initViews or switchNormalMode
    // calls it first.
    private var tabsInitialized: Boolean = false
    // True when the activity is recreated from saved state; such an instance finishes at once and
    // hands off to LaunchActivity.
    private var forceClose: Boolean = false
    // Set by onResume when the guide chain cannot run yet (transition running or offline page
    // visible); the expand step of switchNormalMode dispatches the chain and clears it.
    private var normalSwitchPending = false
    // Set when onResume sees that the settings provider last reported VideoPlayActivity on top;
    // the package-game task's canShow reads it and its show clears it.
    private var recommendPending = false

    // Stays null until initTab runs, which is why every use goes through a null-safe call.
    internal var tabGuideManager: MainTabGuideManager? = null
    // Set only by a real tab click and consumed once in onTabChanged, so programmatic selections
    // play no click sound and do not mark the switch as user-made.
    private var tabClickedByUser: Boolean = false
    private var clickedTabPosition = 0

    // createGuideTasks sets this to true on its first call without adding an interstitial task, so
    // only later chains include one. onStop resets it when the whole app leaves the foreground, so
    // the first chain after returning skips the interstitial again.
    private var interstitialShown: Boolean = false

    // Flips to true once, on the pager's first global layout.
    var isLayoutReady = false

    override fun getPageName() = "首页"

    // Maps the current column to its action title; yields an empty string when there is no current
    // column or no title.
    override fun getCurrentPage(): String =
        ColumnConvertHelper.getActionTitle(ColumnConvertHelper.fromConfig(currentColumn)) ?: ""

    // Returns the config at the pager's current index, or null when the list is empty or the index
    // is past its end, e.g. 3 configs with currentItem 3 gives null.
    private val currentColumn: ColumnConfigBean?
        get() = if (CollectionUtils.isNotEmpty(columnConfigs) &&
            requireBinding().mainViewPager.currentItem < columnConfigs.size
        ) {
            columnConfigs[requireBinding().mainViewPager.currentItem]
        } else null

    private var networkListener: HomeNetworkStateListenerImpl? = null
    // Registers for EventBus, starts offline resource processing and attaches the download guide
    // to the root before the base class runs its own view setup.
    override fun initViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        OfflineResourceProcessManager.start()
        downloadPageMainGuide.attach(requireBinding().root, DownloadGuideCallback(this))

        super.initViews(savedInstanceState)
        val b = requireBinding()
        b.topToolbar.mainTabLayout.setTabRippleColor(null)
        // 断网/弱网监听
        networkListener = HomeNetworkStateListenerImpl()
        BBNetWorkChange.getInstance(this)
            .registerPageNetWorkChangeListener(networkListener)
        // A non-null bundle means the system recreated this activity; it finishes and starts
        // LaunchActivity, copying the saved bundle into the launch intent's extras.
        forceClose = savedInstanceState != null
        L.info("[WeakNet]", "isForceClose : $forceClose")
        if (forceClose) {
            finish()
            val launchIntent = Intent(this, LaunchActivity::class.java)
            if (savedInstanceState != null) {
                launchIntent.putExtras(savedInstanceState)
            }
            startActivity(launchIntent)
        } else {
            // The listener removes itself on its first call, so isLayoutReady is set exactly once.
            b.mainViewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    b.mainViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    isLayoutReady = true
                }
            })
            // 首次布局后检查更新并请求插屏广告
            b.mainViewPager.viewTreeObserver.addOnGlobalLayoutListener(MainActivityGlobalLayoutListener(b, this))
            b.mainViewPager.setDisable(false)
            packageGameDownloadSuccessUIHolder.show(getPageName(), this)
            // Runs the remaining init work on the IO dispatcher so it does not block the main
            // thread during startup.
            lifecycleScope.launch(Dispatchers.IO) { runInitViewTasks() }

            //是否有包游戏更新
            lifecycleScope.launch {
                PackageGameUpdateStatusCenter.refreshUpdateStatus()
            }

            FirebaseUtils.init()
            // Without a connection only the offline entrance is shown; tabs, the config listener
            // and intent parsing are skipped here, and initTab can later run from
            // switchNormalMode.
            if (!NetworkUtils.isConnected(
                    BBModuleManager.getContext()
                )
            ) {
                val layout = b.layoutOfflineEntrance.root
                layout.visibility = View.VISIBLE
                OfflinePageReportHelper.pageName = "离线模式引导页"
                EventReporter.offlineModeClick("离线模式引导页-出现")
            } else {
                initTab()
                // Registered under the key "MainActivityTag"; onDestroy removes it with the same
                // key, so the two strings must stay equal.
                GlobalConfigDataProvider.getInstance().addListener("MainActivityTag") { provider ->
                    onGlobalConfigChanged(
                        provider
                    )
                }
                parseIntent()
            }
        }
    }



    // Binds the offline switch manager to this activity's scope and callback before any collection
    // starts. View-model state goes to MainPageIntentCollector. A NormalModeSwitchEvent triggers
    // switchNormalMode. A ShowContentEvent shows the content and dispatches the full guide chain
    // with the tab-reset callback. bindLifecycle ties both event jobs to this activity's
    // lifecycle.
    override suspend fun observeState(scope: CoroutineScope) {
        OfflineModeSwitchManager.bindScope(lifecycleScope)
        OfflineModeSwitchManager.setCallback(this)
        scope.launch {
            viewModel.state.collect(MainPageIntentCollector(this@MainActivity))
        }
        SharedFlowEvents.getFlow(NormalModeSwitchEvent::class.java)
        SharedFlowEvents.launch(Dispatchers.Main) {
            SharedFlowEvents.getFlow(NormalModeSwitchEvent::class.java).collect {
                switchNormalMode()
            }
        }.bindLifecycle(lifecycle)
        SharedFlowEvents.getFlow(ShowContentEvent::class.java)
        SharedFlowEvents.launch(Dispatchers.Main) {
            SharedFlowEvents.getFlow(ShowContentEvent::class.java).collect {
                showContentView()
                createGuideTasks(true).dispatch()
            }
        }.bindLifecycle(lifecycle)
    }

    // The offline entrance, download and settings buttons use a 450 ms debounce; the logo and
    // to-top button use the default debounce.
    override fun bindViewEvent() {
        requireBinding().topToolbar.ivLogo.setDebouncedClickListener(onClickListener = this::onLogoClick)
        requireBinding().ivToTop.setDebouncedClickListener {
            onToTopClick(it, requireBinding())
        }
        requireBinding().layoutOfflineEntrance.tvOfflineEntrance.setDebouncedClickListener(450, this::onOfflineEntranceClick)
        requireBinding().topToolbar.root.findViewById<View>(R.id.iv_download).setDebouncedClickListener(450, this::onDownloadClick)
        requireBinding().topToolbar.root.findViewById<View>(R.id.iv_settings).setDebouncedClickListener(450, this::onSettingsClick)
    }

    // The normal table-screen dialog is checked first, so if it is added its resumed state decides
    // the answer even when the target dialog also exists; returns false when neither is added.
    fun isNormalScreenShowing(): Boolean {
        val fm = supportFragmentManager
        var fragment = fm.findFragmentByTag(NormalTableScreenController.dialogTag)
        if(fragment != null){
            return fragment.isResumed
        }
        fragment = fm.findFragmentByTag(TargetTableScreenController.dialogTag)
        if(fragment != null){
            return fragment.isResumed
        }
        return false
    }

    override fun isPackageGameSuccessWidgetShowing(): Boolean {
        return packageGameDownloadSuccessUIHolder.isWidgetShowing()
    }

    fun isCommentDialogShowing(): Boolean {
        return CommentDialogHelper.isCommentDialogResumed(supportFragmentManager)
    }

    override fun isLightStatusBar(): Boolean {
        return lightStatusBar
    }

    private fun noOp() {
    }

    // Returns false until the first guide chain has been built. After that it returns the
    // visibility hint of the first attached MainTabRecommendFragment, or false if none is
    // attached.
    fun isRealVideoRecommendShow(): Boolean {
        if (!interstitialShown) {
            L.d("TableScreenListener", "isRealVideoRecommendShow " + BaseApplication.currentActivity())
            return false
        }
        //判断推荐页是否可见
        val fragments = supportFragmentManager.fragments.filterIsInstance<MainTabRecommendFragment>()
        fragments.firstOrNull()?.let {
            L.d("TableScreenListener", "推荐页可见？ ： ${it.userVisibleHint}")
            return it.userVisibleHint
        }
        L.d("TableScreenListener", "页面不可见 ")
        return false
    }

    //弹框
    private fun showGuideTasks(createGuideTasks: Boolean) {
        if (isCurrentOfflineMode()) { //规则：离线模式没有弹框
            return
        }
        val taskManager = DialogGuideTaskManager()
        // Uses the current column's action code, or an empty string when there is no current
        // column.
        val alwaysInterstitial = currentColumn?.columnActionCode ?: ""
        val interstitialTask = InterstitialAdDialogGuideTask(
            alwaysInterstitial,
            createGuideTasks,
            this@MainActivity
        )
        val downloadTask = BaseOuterGuideTask(
            "guide_download",
            object : IDialogOuterInvokeTask {
                override fun show() {
                    showDownloadGuide()
                }

                override fun canShow(): Boolean {
                    return downloadPageMainGuide.canShow()
                }
            }
        )
        val commentTask = CommentDialogGuideTask(
            object : IDialogOuterInvokeTask {
                override fun canShow() = true

                override fun show() {
                    CommentDialogHelper.show(
                        this@MainActivity.supportFragmentManager,
                        null,
                        getCurrentPage()
                    )
                }
            }
        )
        taskManager.addTask(interstitialTask)
            .addTask(downloadTask)
            .addTask(commentTask)
            .dispatch()
    }

    // The H.265 retry count is reset after super.finish on every exit path, including the recreate
    // relaunch and the double-back exit.
    override fun finish() {
        // Runs the base finish first, then resets the H.265 retry count and the home-page load
        // timer.
        super.finish()
        VideoUtil.resetH265RetryCount()
        HomePageLoadUseTimeEventHelper.reset()
    }

    // Undoes the EventBus, network-listener and config-listener registrations made in initViews,
    // resets the dialog, config and table-screen singletons, and hides the download guide before
    // the base class is destroyed.
    override fun onDestroy() {
        L.info("[WeakNet]", "onDestroy : ")
        EventBus.getDefault().unregister(this)
        RemoteLoadManager.getInstance().onDestroy()
        SoundUtil.release()
        GlobalConfigDataProvider.getInstance().removeListener("MainActivityTag")
        BBNetWorkChange.getInstance(this)
            .unregisterPageNetWorkChangeListener(networkListener)
        MultiDialogManager.getInstance().reset()
        BBConfig.getInstance().release()
        TableScreenManager.getInstance().reset()
        SharjahAssistHelper.analyticsTerminate(null)
        FCMManager.getInstance().clearPermissionLauncher()
        OfflineModeSwitchManager.release()
        downloadPageMainGuide.hideGuide()
        super.onDestroy()
    }

    // Delivered on the main thread because it shows a toast.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WeakNetToastEvent) {
        WeakNetHelper.showNoNetToast(null, event.msg, event.pageFrom)
    }

    // True only when the offline entrance is hidden and the offline fragment is the visible page.
    override fun canLoadRecommendData(): Boolean {
        val layout = requireBinding().layoutOfflineEntrance.root
        return !layout.isVisible && isCurrentOfflineMode()
    }

    // Allows the switch back to normal only while the entrance is hidden, the offline page is
    // visible and the activity is resumed.
    override fun canInvokeSwitch2NormalTransition(): Boolean {
        return !isOfflineEntranceVisible() && isCurrentOfflineMode() && isResumed()
    }

    // Offline mode means an OfflineModeFragment is attached and its visibility hint is true; with
    // no such fragment this returns false.
    override fun isCurrentOfflineMode(): Boolean {
        val currentOfflineModeFragment = supportFragmentManager.fragments
            .filterIsInstance<OfflineModeFragment>().firstOrNull()
        return currentOfflineModeFragment?.userVisibleHint ?: false
    }

    // A first back press is handled in priority order: tab guide, package-game widget, open
    // interstitial ad on placement 21, and then the double-back exit. A back press always stops
    // here. Held-key repeats, a null event and other keys go to the base class.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.repeatCount == 0) {
            //页签引导先处理返回键
            if (tabGuideManager?.onKeyDown(keyCode, event) == true) {
                return true
            }
            if (packageGameDownloadSuccessUIHolder.handleBackKey(keyCode, event)) {
                return true
            }
            //判断插屏广告是否显示
            if (BbAdShowManager.getInstance().showADStatusForPlaceId(21)) {
                BbAdShowManager.getInstance().closeAdForPlace(this, 21)
                return true
            }
            exitOnDoubleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // setIntent must come before parseIntent, which reads the activity's current intent. A null or
    // unknown "currentTab" extra leaves the selection unchanged.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseIntent()
        intent.getStringExtra("currentTab").run {
            selectColumnByCode(this)
        }
        ErrorInfoCollector.start()
    }

    override fun onPause() {
        super.onPause()
        BbAdShowManager.getInstance().onPause(this, 21)
        GlobalMp3Player.stop()
    }

    private fun parseIntent() {
        viewModel.sendAction(MainPageIntent.ParseIntentData(intent))
    }

    // After the first resume, returning from VideoPlayActivity marks a pending recommendation. The
    // guide chain is postponed through normalSwitchPending while a transition runs or the offline
    // page is visible. Otherwise it is dispatched 600 ms later without the interstitial callback.
    // Offline-switch preparation and push dispatch run on every resume.
    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        BbAdShowManager.getInstance().onResume(this, 21)
        val settingProviderBean: SettingProviderBean? = SettingProvider.getSettingProviderBean(BBModuleManager.getContext())
        if (settingProviderBean != null) {
            L.info("MainActivity", "onResume>" + settingProviderBean.topActivity + " ")
            if ("VideoPlayActivity" == settingProviderBean.topActivity && !isFirstResume) {
                recommendPending = true
            }
        }
        if (!isFirstResume) {
            if (transitionAnimating || isCurrentOfflineMode()) {
                normalSwitchPending = true
            } else {
                normalSwitchPending = false
                lifecycleScope.launch {
                    delay(600)
                    createGuideTasks(false, false).dispatch()
                }
            }
        }
        isFirstResume = false
        OfflineModeSwitchManager.prepareSwitch()
        PushMessageDispatcher.getInstance().dispatch(this)
    }

    // When scrolling settles, the download guide is scheduled if its toolbar icon is visible and
    // the toolbar offset is re-clamped. Every state change also updates the active-position view
    // and the mini tab layout.
    override fun onScrollStateChange(scrollY: Int, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (UIUtils.isViewVisible(requireBinding().topToolbar.root.findViewById(R.id.iv_download))) { //显示引导遮罩
                showDownloadGuide()
            }
            // Clamps the toolbar offset to its own height: with TAB_LAYOUT_HEIGHT -120, scrollY 50
            // gives -50 and scrollY 300 gives -120, so the bar never moves further than fully
            // hidden.
            requireBinding().topToolbar.root.translationY = max(-scrollY, TAB_LAYOUT_HEIGHT).toFloat()
        }
        requireBinding().activePosView.onTabChanged(newState)
        requireBinding().miniTabLayout.setShownAnimated(isTopTabVisibleInScreen(), newState)
    }

    // Applies the same clamp as onScrollStateChange on every scroll report, so the toolbar follows
    // the list continuously.
    override fun onScrolled(scrollY: Int, isScrolling: Boolean) {
        requireBinding().topToolbar.root.translationY = max(
            -scrollY,
            TAB_LAYOUT_HEIGHT
        ).toFloat()
        // Scrolling by touch dismisses both guides; any other scroll report schedules the
        // download guide again.
        if (isScrolling) { //滑动时关闭引导
            tabGuideManager?.dismissGuide()
            downloadPageMainGuide.hideGuide()
        } else {
            showDownloadGuide()
        }
        // 滚动后判断顶部页签是否可见：可见时隐藏toTop按钮，否则显示
        updateTopTabVisibility()
    }

    // Checks before the base onStop whether the app as a whole left the foreground; stopping only
    // because another screen of the app opened keeps interstitialShown.
    override fun onStop() {
        if (!AppUtils.isAppOnForeground(this)) {
            interstitialShown = false
        }
        super.onStop()
    }

    // If the app config request has already finished, the content is shown at once. If the request
    // is in flight, the base loading view is shown. Otherwise the request is started with no
    // callback and nothing is shown here.
    override fun showLoadingView() {
        if(AppConfigHelper.getInstance().isFinished()){
            showContentView()
            return
        }
        if(AppConfigHelper.getInstance().isRequesting()){
            super.showLoadingView()
            return
        }
        AppConfigHelper.getInstance().request(null)
    }

    // A back press on the forced-update prompt uses the same two-press exit as the home screen.
    override fun onForceUpdateKeyBack() {
        exitOnDoubleBack()
    }

    override fun getViewBinding(): MainActivityMainBinding {
        return MainActivityMainBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        L.info("[WeakNet]", "loadData : ")
    }

    override fun setLoadingLayoutId(): Int {
        return R.id.cl_loading
    }

    //
    // private method/inner class
    //

    private val viewModel: MainViewModel by viewModels()

    //页面引导页
    internal val downloadPageMainGuide: DownloadGuidePageMain by lazy(LazyThreadSafetyMode.NONE) {
        DownloadGuidePageMain()
    }
    // Set at the end of initTab; tab-guide and tab-state calls silently do nothing while it is
    // null.
    private var tabCreator: MainTabCreator? = null
    // The online adapter, built once in initTab and put back on the pager by switchNormalMode
    // after offline mode replaced it.
    private var adapter: MainAdapter? = null
    // Holds the latest single-page adapter built by enterOfflineMode.
    private var offlineAdapter: MainAdapter? = null
    // Index i is the column of tab i and of pager page i; currentColumn, selectColumnByCode and
    // onTabChanged rely on that alignment.
    private val columnConfigs: ArrayList<ColumnConfigBean> = arrayListOf()
    // Shared by the main and mini tab layouts, so a click on either goes through onTabClick.
    private val tabClickListener: View.OnClickListener = View.OnClickListener { view -> onTabClick(view)}
    // 顶部栏可上移的最小偏移（负值）
    private val TAB_LAYOUT_HEIGHT: Int by lazy(LazyThreadSafetyMode.NONE) {
        -AppUtils.getApp().resources.getDimension(R.dimen.main_tab_layout_height).toInt()
    }


    // Starts the store update request; its result callback does nothing.
    internal fun checkGoogleUpdate(){
        GoogleUpdateManager.request {
            noOp()
        }
    }

    // Set for the duration of startTransitionAnim; a second transition request while it is true is
    // ignored.
    private var transitionAnimating = false

    override fun isTransitionAnimating(): Boolean = transitionAnimating

    private fun onLogoClick(view: View){

    }

    // Reports the click and enters offline mode through the transition path, which is skipped
    // while a transition is running.
    private fun onOfflineEntranceClick(view: View){
        OfflinePageReportHelper.pageName = "离线模式引导页"
        EventReporter.offlineModeClick(
            "点击离线观看"
        )
        switchOfflineMode(true)
    }

    // Dismisses the tab guide, opens the download page, reports the click with the current column
    // title, and records in the GuideSP preferences that the entrance was used.
    private fun onDownloadClick(view: View) {
        //页签手势引导遮罩如果存在，立即消失
        tabGuideManager?.dismissGuide()
        SoundEffectUtil.playClickSound()
        PageRouterFix.build("/mytab/download_parent")?.withString(
            "source",
            "顶部栏图标入口"
        )?.navigation()
        // 埋点上报
        val columnName = getCurrentPage()
        SharjahUtils.reportNavBarClick(columnName, "点击下载")
        SpUtil.getInstance("GuideSP").putBoolean(DownloadGuidePageMain.SP_CLICK_ENTRANCE, true)
    }

    // True while the toolbar has not reached its clamp: with TAB_LAYOUT_HEIGHT -120, a translation
    // of -50 gives true and -120 gives false.
    fun isTopTabVisibleInScreen(): Boolean {
        return TAB_LAYOUT_HEIGHT < requireBinding().topToolbar.root.translationY
    }

    // The settings screen opens only through the parent check; SettingRouteCallback receives the
    // outcome.
    private fun onSettingsClick(view: View) {
        SoundEffectUtil.playClickSound()
        tabGuideManager?.dismissGuide()
        SharjahUtils.reportNavBarClick(getCurrentPage(), "点击家长中心")
        ParentChecker.show(
            this, ParentCheckArgs(
                "",
                "进入家长中心页", true
            ),
            SettingRouteCallback()
        )
    }

    // Emits ToTopEvent with tryEmit, which never suspends, to the flow that SharedFlowEvents holds
    // for that type, then hides the scroll-status group.
    private fun onToTopClick(view: View, b: MainActivityMainBinding) {
        val event = ToTopEvent()
        val toTopFlow = SharedFlowEvents.flowMap()[ToTopEvent::class.java]
            ?: MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)
        toTopFlow.tryEmit(event)
        b.groupByScrollStatus.isVisible = false
    }

    // Runs on every global config change: video encryption is enabled only when the config flag
    // equals 1, the game load timeout is refreshed, and the selected-tab animations are preloaded.
    private fun onGlobalConfigChanged(provider: GlobalConfigDataProvider) {
        requireBinding().activePosView.show()
        DownloadManager.setCanVideoEncrypt2(
            1 == GlobalConfigDataProvider.getInstance().getVideoCryptionSwitchConfig().isVideoCryption
        )
        updateSelfProgramTimeout()
        MainTabUtil.preloadColumnSelectedTabSvgas()
    }

    // Converts the configured timeout from seconds to milliseconds, e.g. 10 becomes 10000; when
    // the config or its timeout part is missing, the current timeout stays.
    private fun updateSelfProgramTimeout() {
        val selfProgramConfigBean =
            GlobalConfigDataProvider.getInstance().getSelfProgramConfig()
        if (selfProgramConfigBean != null && selfProgramConfigBean.timeOutConfig != null) {
            BBGame.getInstance().setGameLoadTimeOut(selfProgramConfigBean.timeOutConfig.overTime * 1000L)
        }
    }

    internal fun isOfflineEntranceVisible(): Boolean {
        val layout = requireBinding().layoutOfflineEntrance.root
        return layout.isVisible
    }

    // Builds the full chain in order: interstitial (only after the first build), package-game
    // recommendation (unless forceClose), download guide, comment dialog, tab guide, and
    // table-screen dialog. The forceClose parameter shadows the field of the same name. In offline
    // mode an empty manager is returned.
    internal fun createGuideTasks(invokeInterstitial: Boolean = false, forceClose: Boolean = false) : DialogGuideTaskManager{
        val taskManager = DialogGuideTaskManager()
        if (isCurrentOfflineMode()) { //规则：离线模式没有弹框
            return taskManager
        }
        if(interstitialShown){
            val alwaysInterstitial = currentColumn?.columnActionCode ?: ""
            val interstitialTask = InterstitialAdDialogGuideTask(
                alwaysInterstitial,
                false,
                this@MainActivity,
                object : IDialogOuterInvokeTask {
                    override fun canShow(): Boolean {
                        return !isCurrentOfflineMode() // 规则：离线模式不显示插屏广告
                    }
                }
            )
            taskManager.addTask(interstitialTask)
        }else{
            interstitialShown = true
        }

        // With invokeInterstitial, each finished guide other than the tab guide re-runs the
        // tab-switch handling for tab 0, unless the tab guide is playing or a later tab is
        // selected.
        if (invokeInterstitial) {
            taskManager.setCallback(object : IDialogGuideTaskCallback {
                override fun onGuideFinished(guideType: String) {
                    if ("guide_tab" != guideType) {
                        val tabGuideManager = this@MainActivity.tabGuideManager
                        if (tabGuideManager != null && tabGuideManager.isPlaying) {
                            return
                        }
                        val selectedTabIndex =
                            requireBinding().topToolbar.mainTabLayout.selectedTabPosition
                        // selectedTabPosition is -1 when nothing is selected, so both "none" and
                        // "first tab" trigger the refresh of tab 0.
                        if (selectedTabIndex <= 0) {
                            requireBinding().topToolbar.mainTabLayout.getTabAt(0)
                                ?.let { tabCreator?.onTabSwitched(it) }
                        }
                    }
                }
            })
        }
        if(!forceClose){
            val packageGameCompleteTask = PackageGameCompleteRecommendActMainTask(object : IDialogOuterInvokeTask {
                override fun show() {
                    recommendPending = false
                }
                override fun canShow(): Boolean {
                    return recommendPending
                }
            })
            taskManager.addTask(packageGameCompleteTask)
        }
        val downloadTask = BaseOuterGuideTask(
            "guide_download",
            object : IDialogOuterInvokeTask {
                override fun show() {
                    showDownloadGuide()
                }

                override fun canShow(): Boolean {
                    return downloadPageMainGuide.canShow()
                }
            }
        )
        val commentTask = CommentDialogGuideTask(
            object : IDialogOuterInvokeTask {
                override fun canShow() = true

                override fun show() {
                    CommentDialogHelper.show(
                        this@MainActivity.supportFragmentManager,
                        null,
                        getCurrentPage()
                    )
                }
            }
        )
        val tabTask = BaseOuterGuideTask(
            "guide_tab",
            object : IDialogOuterInvokeTask {
                override fun show() {
                    showTabGuide()
                }

                override fun canShow(): Boolean {
                    return isTabGuideShown()
                }

            })

        // The tab guide follows the interstitial, package-game, download and comment tasks; the
        // config pop-ups, which can always be asked for, end the chain.
        taskManager.addTask(downloadTask)
            .addTask(commentTask)
            .addTask(tabTask)
            .addTask(BaseOuterGuideTask(GUIDE_TYPE.DIALOG_NORMAL_SCREEN, TableScreenDialogTask(this)))
        return taskManager
    }

    // Builds the main tab layout and inflates the mini tab layout from the same creator and
    // listener, then copies its column list. offscreenPageLimit equals the page count, so with 5
    // columns all 5 fragments stay alive. The first column's visit is reported. After 200 ms the
    // content is shown and the top background view is removed from its parent.
    private fun initTab() {
        if(tabsInitialized) return
        tabsInitialized = true

        val creator = MainTabCreator()
        tabGuideManager = MainTabGuideManager()
        columnConfigs.clear()
        creator.setupTabs(requireBinding().topToolbar.mainTabLayout, tabClickListener)
        requireBinding().miniTabLayout.getTabLayout()?.run {
            creator.setTabLayout(this)
            creator.inflateTabs(
                this, tabClickListener, com.ralbetec.jalnoren.android.main.R.layout.main_item_activity_main_mini_tab
            )
        }
        columnConfigs.addAll(creator.columnConfigs)
        val fragments = creator.tabsFragment
        adapter.let {
            if (it == null) {
                val newAdapter = MainAdapter(supportFragmentManager, fragments)
                requireBinding().mainViewPager.adapter = newAdapter
                requireBinding().mainViewPager.offscreenPageLimit = newAdapter.count
                adapter = newAdapter
            } else {
                it.notifyDataSetChanged()
            }
        }
        columnConfigs.getOrNull(0)?.let {
            val columnName = String.format(
                "启动访问-%s",
                it.columnName
            )
            SharjahUtils.reportMainTabSwitch(columnName)
        }
        tabCreator = creator

        lifecycleScope.launch {
            delay(200)
            showContentView()
            (requireBinding().topBg.root.parent as? ViewGroup)?.removeView(requireBinding().topBg.root)
        }
    }

    // Each call starts its own 1-second delayed coroutine, but guideStep lets only the first one
    // that finishes prepare the guide view.
    private fun showDownloadGuide(){
        lifecycleScope.launch {
            delay(1000)
            if(guideStep == 0){
                downloadPageMainGuide.prepareGuideView(requireBinding().root)
                guideStep++
            }
        }
    }

    // Returns without change for an empty code, an empty column list or a missing adapter. It
    // takes the first column whose action code matches, e.g. codes [a, b, c] with "b" give
    // position 1, and selects that tab only if its custom view is attached and it is not already
    // selected.
    internal fun selectColumnByCode(columnCode: String?) {
        if (requireBinding().mainViewPager == null || requireBinding().topToolbar.root == null
            || adapter == null || requireBinding().topToolbar.mainTabLayout == null || TextUtils.isEmpty(
                columnCode
            ) || CollectionUtils.isEmpty(
                columnConfigs
            )
        ) {
            return
        }
        val finalColumnCode = columnCode ?: return
        var position = -1
        for (i in columnConfigs.indices) {
            if (StringUtils.equals(columnConfigs[i].columnActionCode, finalColumnCode)) {
                position = i
                break
            }
        }
        if (position < 0) return
        val tab = requireBinding().topToolbar.mainTabLayout.getTabAt(position)
        if (tab != null && tab.customView != null && tab.customView!!.parent != null) {
            if (requireBinding().topToolbar.mainTabLayout.selectedTabPosition != position) {
                selectTabAt(position)
            }
        }
    }

    // Tab views carry their position as their tag. Clicking the page already shown returns early,
    // so no sound, guide dismissal or report happens.
    private fun onTabClick(view : View) {
        clickedTabPosition = view.tag as Int
        if(clickedTabPosition == requireBinding().mainViewPager.currentItem){
            return
        }
        tabClickedByUser = true
        tabGuideManager?.dismissGuide()
        selectTabAt(clickedTabPosition)
    }

    private fun selectTabAt(position: Int) {
        requireBinding().topToolbar.mainTabLayout.getTabAt(position)?.let { selectTab(it) }
    }

    // The tab is selected before the checks below, so an out-of-range position still selects it
    // but skips the state updates. Every tab other than the new one has its state updated through
    // the creator before onTabChanged runs.
    private fun selectTab(tab: TabLayout.Tab?, trace: Boolean? = true) {
        tab?.select()
        val position = tab?.position ?: return
        if (position >= columnConfigs.size) return
        if (requireBinding().topToolbar.mainTabLayout == null || tabCreator == null) return
        for (i in 0 until requireBinding().topToolbar.mainTabLayout.getTabCount()) {
            if (i != position) {
                tabCreator?.updateTabStates(requireBinding().topToolbar.mainTabLayout.getTabAt(i))
            }
        }
        onTabChanged(tab, trace)
    }

    // Moves the pager and position markers to the new tab and restores the toolbar offset from
    // that page's own scroll, or 0 if the page does not report one, so the bar matches the newly
    // shown list.
    private fun onTabChanged(tab: TabLayout.Tab, trace: Boolean?) {
        val pos = tab.position
        tabCreator?.onTabSwitched(tab)
        val binding = requireBinding()
        binding.mainViewPager.setCurrentItem(pos)
        binding.activePosView.currentTabPos = pos
        binding.ivToTop.currentTabPos = pos
        val fragment = adapter?.getItem(pos)
        val homeChildFragBehavior = fragment as? IHome2ChildFragBehavior
        val scrollY = homeChildFragBehavior?.getCurrentScrollY() ?: 0
        binding.topToolbar.root?.translationY = max(-scrollY, TAB_LAYOUT_HEIGHT).toFloat()

        updateToolbarState()
        val column = columnConfigs.getOrNull(pos)
        if (column != null) {
            if (tabClickedByUser) {
                MainTabUtil.playTabClickSound(column.columnActionCode)
                MainTabGuideManager.setSwitchedByUser(true)
                tabClickedByUser = false
            }
            if (trace == true) {
                val columnName =
                    String.format("切换到-%s", column.columnName)
                SharjahUtils.reportMainTabSwitch(columnName)
            }

            // A null trace counts as true, so the guide chain then runs with its interstitial flag
            // set.
            showGuideTasks(trace ?: true)
        }
    }

    // Returns true for a second press at least 1 ms and less than duration after the stored time,
    // and does not update the time in that case. Example with 2000: a press at 10000 is stored,
    // one at 11500 returns true, and one at 12500 instead returns false and is stored.
    private fun isWithinDoubleClick(duration: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - lastBackPressTime
        if (interval >= 1 && interval < duration) {
            return true
        }
        lastBackPressTime = currentTime
        return false
    }

    // The first press only shows the toast; a second press within 2 s ends exit tracing, tears
    // down ads, finishes the activity and ends the process.
    private fun exitOnDoubleBack() {
        if (!isWithinDoubleClick(2000)) {
            ToastUtil.showToast(
                this,
                getString(R.string.main_double_click_exit),
                Toast.LENGTH_SHORT
            )
        } else {
            ExitTraceAnalyse.endRecording()
            BbAdShowManager.getInstance().exitAppAndDestroyAD(this)
            finish()
            exitProcess(0)
        }
    }

    // Does nothing until initTab has created the creator.
    private fun showTabGuide(){
        tabCreator?.let { tabGuideManager?.startGuide(this, requireBinding().topToolbar.mainTabLayout, it) }
    }

    // Returns whether the tab guide can play now; the tab guide task uses it as its canShow.
    private fun isTabGuideShown(): Boolean{
        tabCreator?.let {
            if(tabGuideManager?.canPlayGuide(requireBinding().topToolbar.mainTabLayout, it) == true){
                return true
            }
        }
        return false
    }

    // Runs the collapse callback and then the expand callback back to back in one main-thread
    // coroutine, clearing the busy flag afterwards.
    private fun startTransitionAnim(
        onScreenCollapse: (() -> Unit)? = null,
        onScreenExpand: (() -> Unit)? = null
    ) {
        if (transitionAnimating) return
        transitionAnimating = true

        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                onScreenCollapse?.invoke()
                onScreenExpand?.invoke()
                transitionAnimating = false
            }
        }
    }

    // Does nothing unless the offline page is visible, the network is connected and no parent
    // check is showing. Inside the transition it resets the offline manager, builds the tabs if
    // needed, scrolls page 0 to the top, selects tab 0 without a report, and puts the online
    // adapter back on the pager.
    internal fun switchNormalMode(callback: (() -> Unit)? = null) {
        if (!isCurrentOfflineMode() ||
            !NetworkUtils.isConnected(BBModuleManager.getContext())
            || ParentChecker.isShowing(this)) {
            return
        }
        startTransitionAnim(
            onScreenCollapse = {
                // 1.更新模式
                OfflineModeSwitchManager.reset()
                val b = requireBinding()

                // 2.初始化页签
                initTab()
                callback?.invoke()

                // 3.完全返回首页，列表滚动至顶部
                val currentFragment = adapter?.getItem(0) as? IHome2ChildFragBehavior
                currentFragment?.scrollToTop()

                // 4.将页签的选中重置到第一个 ——— 推荐
                tabClickedByUser = false
                val tab = b.topToolbar.mainTabLayout.getTabAt(0)
                selectTab(tab, false)

                // 5.隐藏离线入口，显示顶部栏，还原 Adapter
                b.layoutOfflineEntrance.root.isVisible = false
                b.topToolbar.root.visibility = View.VISIBLE
                b.mainViewPager.adapter = adapter
            },
            onScreenExpand = {
                if (normalSwitchPending) {
                    normalSwitchPending = false
                    // Runs the guide chain that onResume postponed while offline or during a
                    // transition.
                    lifecycleScope.launch { createGuideTasks().dispatch() }
                }
            }
        )
    }

    // Ignored when already offline. A slide gesture goes through the transition guard, while any
    // other caller switches immediately.
    internal fun switchOfflineMode(isSlideGesture: Boolean) {
        if (isCurrentOfflineMode()) {
            return
        }
        if (!isSlideGesture) {
            enterOfflineMode()
            return
        }
        startTransitionAnim(onScreenCollapse = {
            enterOfflineMode()
        })
    }

    // Scrolls the current page to the top before the adapter is replaced. The online adapter stays
    // in adapter so switchNormalMode can restore it. The pager then shows a single
    // OfflineModeFragment, with the toolbar and mini tab layout hidden.
    private fun enterOfflineMode() {
        val b = requireBinding()
        // 1.当前页面滚动至顶部
        val currentFragment = adapter?.getItem(b.mainViewPager.currentItem)
        (currentFragment as? IHome2ChildFragBehavior)?.scrollToTop()

        // 2.隐藏离线模式首页入口
        b.layoutOfflineEntrance.root.isVisible = false

        // 3.更新 Adapter
        val newAdapter = MainAdapter(
            supportFragmentManager,
            arrayListOf<Fragment>(OfflineModeFragment.newInstance(null))
        )
        b.mainViewPager.adapter = newAdapter
        // 4.隐藏模块、下载、设置
        b.topToolbar.root.visibility = View.GONE
        b.miniTabLayout.visibility = View.GONE
        offlineAdapter = newAdapter
    }

    // Fades the to-top button out while the top tabs are visible; otherwise it makes the
    // scroll-status group visible and fades the button in.
    private fun updateTopTabVisibility() {
        // 顶部页签可见时隐藏toTop按钮，否则显示toTop按钮
        val b = requireBinding()
        if (isTopTabVisibleInScreen()) {
            AnimationUtil.fadeView(b.ivToTop, false)
        } else {
            b.groupByScrollStatus.isVisible = true
            AnimationUtil.fadeView(b.ivToTop, true)
        }
    }

    // Shows the scroll-status group only when the top tabs are off screen, and resets any leftover
    // mini tab offset and to-top rotation after a tab switch.
    private fun updateToolbarState() {
        val b = requireBinding()
        val visible = isTopTabVisibleInScreen()
        b.groupByScrollStatus.isVisible = !visible
        if (b.miniTabLayout.translationY != 0f) {
            b.miniTabLayout.translationY = 0f
        }
        if (b.ivToTop.rotation != 0f) {
            b.ivToTop.rotation = 0f
        }
    }

    companion object {
        /** The network as the network receiver last saw it: "1" Wi-Fi, "2" mobile data only. */
        @JvmField
        var networkState: String? = null
    }
}
