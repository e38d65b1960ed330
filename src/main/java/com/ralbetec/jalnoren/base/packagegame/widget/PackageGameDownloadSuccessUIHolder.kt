/*
 * Shows a download-complete popup over an activity when a package download event arrives, as long
 * as no other overlay or mode blocks it. show inflates the popup view, adds it to the activity's
 * decor view and registers this object as a lifecycle observer. From then on, each resume
 * subscribes it to the default EventBus and each pause closes the popup and unsubscribes, so
 * events reach it only while the activity is in the foreground. A qualifying state event runs a
 * chain of checks and then plays a sound, opens the popup and records the time in a timestamp
 * shared by all instances.
 */
package com.ralbetec.jalnoren.base.packagegame.widget

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.ad.analyse.AdShowConditionHelper
import com.ralbetec.jalnoren.base.databinding.CommonPackGameDownloadSuccessUiHolderBinding
import com.ralbetec.jalnoren.base.itfs.IPackageDownloadSuccessWidgetCallback
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.ShortcutGameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameCompleteRecommendGuideHelper
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameDownloadPageGuideHelper
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameInsideGuideHelper
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameOfflineModeGuideHelper
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameTipSoundHelper
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class PackageGameDownloadSuccessUIHolder private constructor() : LifecycleEventObserver {
    companion object {
        /**
         * Shared by all instances, so the cooldown covers every page that shows the popup.
         */
        private var lastShowTimestamp = 0L

        /**
         * abs keeps the check true if the clock moves backwards; shown at t, this returns false at
         * t+1000 ms and true at t+2000 ms.
         */
        fun isCooldownPassed(): Boolean {
            return abs(System.currentTimeMillis() - lastShowTimestamp) > 1500
        }

        fun createInstance(): PackageGameDownloadSuccessUIHolder {
            return PackageGameDownloadSuccessUIHolder()
        }

        fun getLastShowTimestamp(): Long {
            return lastShowTimestamp
        }
    }

    /**
     * Null until show is called, so every use goes through safe calls and does nothing before
     * then.
     */
    private var binding: CommonPackGameDownloadSuccessUiHolderBinding? = null
    /**
     * Only read inside the event handlers, which cannot run before show because EventBus
     * registration starts from the observer that show adds.
     */
    private lateinit var mPageName: String

    private fun registerEventBus() {
        if (EventBus.getDefault().isRegistered(this)) return
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) return
        EventBus.getDefault().unregister(this)
    }

    /**
     * Consumes the back key only while the popup is animating and closes it; other keys and the
     * idle state fall through as unhandled.
     */
    fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isWidgetShowing()) {
                dismissWidget()
                handled = true
            }
        }
        return handled
    }

    fun dismissWidget() {
        binding?.root?.close()
    }

    /**
     * Each call inflates a new view and replaces binding; a view added by an earlier call stays in
     * the decor view.
     */
    fun show(pageName: String, activity: FragmentActivity) {
        this.mPageName = pageName
        binding = CommonPackGameDownloadSuccessUiHolderBinding.inflate(LayoutInflater.from(activity)).also {
            it.root.pageName = pageName
            (it.root.parent as? ViewGroup)?.removeView(it.root)
            activity.window.decorView.let { rootView ->
                (rootView as ViewGroup).run {
                    addView(it.root)
                }
            }
        }
        activity.lifecycle.addObserver(this)
    }

    /**
     * Animation state of the root stands in for "showing", which is what handleBackKey relies on.
     */
    fun isWidgetShowing(): Boolean {
        return binding?.root?.isAnimating() ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameDownloadEvent.GameDownloadStateEvent) {
        // Only state 5 is handled; every other state is ignored.
        if (event.bean.downloadState != 5) return
        // A VIP bean is shown only when the current account has an active VIP.
        if (event.bean.isVip && !UserCenterHelper.getInstance().isVipActive()) {
            L.d("feat_package_game", "[子包下载完成弹窗] $mPageName VIP子包，当前不是VIP账号，不弹下载弹窗")
            return
        }
        //防沉迷休息时间不展示
        if (BbLiteApp.Assists.getAntiAddiction().isInRestTime()) {
            L.d("feat_package_game", "[子包下载完成弹窗] $mPageName 处于休息时间中，不弹下载弹窗")
            return
        }
        // These vetoes apply only when the hosting context implements the callback interface;
        // other hosts skip straight to the checks below.
        binding?.root?.context?.run {
            if (this is IPackageDownloadSuccessWidgetCallback) {
                if (isCurrentOfflineMode() /*离线模式*/ ||
                    ignoreDownloadSuccessWidget() /*评分弹窗展示*/ ||
                    isTransitionAnimating() /*正在主题页转场动画*/ ||
                    AdShowConditionHelper.adFlag /*插屏展示*/) {
                    L.d("feat_package_game", "[子包下载完成弹窗] $mPageName 离线模式、好评弹窗展示、插屏展示、正在主题页转场动画  - 不弹下载弹窗")
                    return
                }
            }
        }
        // The rest of the chain blocks the popup while the parent dialog, an offline-mode,
        // download-page or inside guide is on screen, or while live video is rendered.
        if (ParentChecker.isShowing(binding?.root?.context as? FragmentActivity)) {
            L.d("feat_package_game", "[子包下载完成弹窗] $mPageName 家长弹窗正在展示  - 不弹下载弹窗")
            return
        }
        val activity = binding?.root?.context as? FragmentActivity
        if (PackageGameOfflineModeGuideHelper.isGuideShowing(activity?.supportFragmentManager)) {
            L.d("feat_package_game", "[子包下载完成弹窗] $mPageName 离线模式页引导弹窗正在展示  - 不弹下载弹窗")
            return
        }
        if (MediaLivePlayerManager.rendered) {
            L.d("feat_package_game", "[子包下载完成弹窗] $mPageName 视频 live模块正在播放  - 不弹下载弹窗")
            return
        }
        val activity2 = binding?.root?.context as? FragmentActivity
        if (PackageGameDownloadPageGuideHelper.isDialogShowing(activity2?.supportFragmentManager)) {
            L.d("feat_package_game", "[子包下载完成弹窗] $mPageName 下载页引导弹窗正在展示  - 不弹下载弹窗")
            return
        }
        val activity3 = binding?.root?.context as? FragmentActivity
        if (PackageGameInsideGuideHelper.isGuideShowing(activity3?.supportFragmentManager)) {
            L.d("feat_package_game", "[子包下载完成弹窗] $mPageName 内置子包引导弹窗正在展示  - 不弹下载弹窗")
            return
        }
        // A finished event also records that the recommendation guide was shown and takes the
        // other label.
        val statusText = if (event.isFinished) {
            PackageGameCompleteRecommendGuideHelper.recordShown()
            "提示使用"
        } else {
            "下载完成"
        }
        PackageGameTipSoundHelper.playStartupTip()
        binding?.root?.show(event.bean, statusText)
        // Stamped after showing, so isCooldownPassed measures from the most recent popup.
        lastShowTimestamp = System.currentTimeMillis()
    }

    /**
     * Events are received only between ON_RESUME and ON_PAUSE, and the observer removes itself on
     * destroy so the activity does not keep it.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> registerEventBus()
            // Closing before unsubscribing means a paused page never keeps the popup open.
            Lifecycle.Event.ON_PAUSE -> {
                binding?.root?.close()
                unregisterEventBus()
            }
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {}
        }
    }

    /**
     * 使用固定的示例数据显示下载完成UI效果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShortcutGameDownloadEvent.ShakeFlowBtnEvent) {
        // Skips every check, the sound and the timestamp, and passes an empty status text.
        val bean = GsonUtils.fromJson(
            "{\"clientTag\":\"\",\"downloadState\":5,\"gameId\":\"210\",\"isFreeLimit\":false,\"isVip\":false,\"language\":\"en\",\"loadingBgUrl\":\"https://pic.example/PackageData/PackagePic/20220623/638b207aa205476fa08c6ed314801586.png\",\"loadingSlogan\":\"很长描述，很长很长很长描述\",\"packageDesc\":\"\",\"packageIdent\":\"tea\",\"packageScence\":\"anim\",\"packageTitle\":\"奇妙小茶园1122\",\"picUrl\":\"https://pic.example/PackageData/PackagePic/20220623/2a97e1eaac8d4501880399ab25ad8ecb.png\",\"progress\":0,\"subPackageMD5\":\"9b5b3aa9ca683d015976dc319cc43335\",\"subSoundMD5\":\"\",\"verId\":100001,\"watchTimestamp\":1727331056502,\"associatedModelsMapForJoinTable\":{},\"associatedModelsMapWithFK\":{},\"associatedModelsMapWithoutFK\":{},\"baseObjId\":0,\"fieldsToSetToDefault\":null,\"listToClearAssociatedFK\":[],\"listToClearSelfFK\":[]}",
            PackageDownloadBean::class.java
        )
        binding?.root?.show(bean, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShortcutGameDownloadEvent.ToastEvent) {
        // Null or empty messages produce no toast.
        if (event.message.isNullOrEmpty()) {
            return
        }
        PackageGameUtil.showToast(event.message)
    }
}
