/*
 * Plays a splash video at launch and then opens MainActivity, using the "is_task_root" extra to
 * tell a first launch from a return out of the background. onCreate reads the stored top activity
 * and leave time from SettingProvider, then routes to handleFirstLaunch or handleSecondLaunch.
 * initVideo registers this activity as the video view's error, completion and removal listener, so
 * video completion, video error and the view's return callback all pass through checkParentConsent
 * to goToMain. isFreshLaunch and homeFromVideoPage are set while the launch is handled, and
 * onCreate and finish read them afterwards.
 */
package com.ralbetec.jalnoren.android.splash

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent

import androidx.lifecycle.lifecycleScope

import com.ralbetec.android.base.util.L
import com.ralbetec.android.browser.BBBrowserManager
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.modulebase.library.helper.SettingProvider
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.MainApplication
import com.ralbetec.jalnoren.android.main.MainActivity
import com.ralbetec.jalnoren.android.main.databinding.ActivityLaunchBinding
import com.ralbetec.jalnoren.android.main.mvp.SplashPreloader
import com.ralbetec.jalnoren.android.main.util.ThreeMinutesUtil
import com.ralbetec.jalnoren.android.splash.ifs.IRemoveSplashViewListener
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.ad.analyse.AiolosHelper
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager
import com.ralbetec.jalnoren.base.skin.AppSkinApi
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.LitePalDBFixUtil
import com.ralbetec.jalnoren.core.service.abtest.AbTestHelper
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector
import com.ralbetec.jalnoren.firebase.ump.FirebaseUMPWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 启动页，首次和二次打开都会走这个页面
 */
class SplashActivity : BaseAppActivity<ActivityLaunchBinding>(),
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener,
    IRemoveSplashViewListener {

    override fun getViewBinding(): ActivityLaunchBinding =
        ActivityLaunchBinding.inflate(layoutInflater)

    override fun getPageName(): String = "闪屏页"

    override val isBaseOnWidth: Boolean
        get() = true

    /**
     * Retry job started by startProtectTimer on the app-wide scope, so this activity's lifecycle
     * does not cancel it; only initVideoAndCancelProtect cancels it.
     */
    private var protectJob: Job? = null
    /**
     * Set only when the app returns after the threshold and the play page was on top; it stops
     * onCreate from starting ErrorInfoCollector.
     */
    private var homeFromVideoPage = false
    /**
     * Stays true on a first launch and is cleared by handleSecondLaunch; preload and finish read
     * it to tell the two cases apart.
     */
    private var isFreshLaunch = true

    /**
     * If the activity is no longer alive, nothing happens and the timer keeps running; otherwise
     * the video starts and the pending retry is dropped, so the first successful call wins.
     */
    private fun initVideoAndCancelProtect() {
        if (ActivityUtils.isActivityAlive(this@SplashActivity)) {
            initVideo()
            protectJob?.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppScreenUtil.setKeepScreenOn(window)
        val isTaskRoot: Boolean = intent.getBooleanExtra("is_task_root", true)
        // When no leave time is stored this stays at now, so on a second launch diff is close to 0
        // and below bgTime, and the splash finishes at once.
        var outTimestamp = System.currentTimeMillis()
        val settingProviderBean = SettingProvider.getSettingProviderBean(this@SplashActivity)
        var activityClassName = ""
        if (null != settingProviderBean) {
            activityClassName = settingProviderBean.topActivity
            if (!settingProviderBean.outTime.isNullOrEmpty()) {
                // outTime must be numeric millisecond text, because toLong throws on anything
                // else.
                outTimestamp = settingProviderBean.outTime.toLong()
            }
        }
        //是否从播放页home
        val fromBfPlayVideoKey = "com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity" == activityClassName
        val shouldFinishSplash: Boolean
        if (!isTaskRoot) {
            shouldFinishSplash =
                handleSecondLaunch(
                    outTime = outTimestamp,
                    isTopVideoPlay = fromBfPlayVideoKey
                )
        } else {
            shouldFinishSplash = false
            handleFirstLaunch()
        }
        // When handleSecondLaunch has already finished the splash, neither preload nor error
        // collection runs.
        if (!shouldFinishSplash) {
            // On a first launch handleFirstLaunch does its own preload.
            if (!isTaskRoot) SplashPreloader.preload(lifecycleScope, isFreshLaunch = isFreshLaunch)
            //从播放页按home回来不再上报
            if (!homeFromVideoPage) {
                ErrorInfoCollector.start()
                L.debug("splash-act", "启动>>>退出原因收集-进入首页")
            }
        }
    }

    /**
     * isTaskRoot:true 首次启动
     */
    private fun handleFirstLaunch() {
        L.debug("splash-act", "启动>>>首次启动")
        // Preloading starts before the video is set up, so it runs in parallel with the splash.
        SplashPreloader.preload(lifecycleScope, isFreshLaunch = isFreshLaunch)

        /**
         * 5秒后再次初始化视频并取消保护任务
         */
        startProtectTimer()
        // The timer must already exist at this point, so that this call has a job to cancel when
        // the activity is alive.
        initVideoAndCancelProtect()
    }

    /**
     * isTaskRoot:false 二次开屏
     * @param isTopVideoPlay true  activity置顶的栈是播放页面
     */
    private fun handleSecondLaunch(outTime: Long, isTopVideoPlay: Boolean): Boolean {
        isFreshLaunch = false
        val minCurrentTimeMillis = System.currentTimeMillis()
        // Threshold in ms from the developer override "bg_time", with a default of 3*60*1000 =
        // 180000.
        val bgTime = BBDeveloper.getInstance()
            .translate("bg_time", 3 * 60 * 1000)
        val diff = minCurrentTimeMillis - outTime
        L.debug(
            "splash-act",
            "启动>>>isTaskRoot:二次开屏 差值：$diff, 二次开屏的条件时间: $bgTime"
        )
        // Example: left at 100000 and now 250000 gives diff 150000 < 180000, so the activity
        // finishes and returns true. A negative diff from a clock change also lands here.
        return when {
            //分钟内回到app不显示闪屏页
            diff < bgTime -> {
                L.debug("splash-act", "启动>>>3分钟内回到app")
                finish()
                true
            }

            //分钟之外播放页按的home
            isTopVideoPlay -> {
                L.debug("splash-act", "3分钟外回到app -- 播放页按的home")
                homeFromVideoPage = true
                // Other activities, browser pages and live play info are cleared before the video
                // shows, so the app resumes from the splash and not from the play page.
                MainApplication.finishAllActivities(this@SplashActivity)
                BBBrowserManager.finishAllBrowserActivity()
                MediaLivePlayerManager.clearPlayInfos()
                initVideo()  //3分钟之外回到app，初始化闪屏视频
                //从后台回到app，执行3分钟任务
                ThreeMinutesUtil.runThreeMinuteTasks()
                // Returning false lets onCreate go on to preload.
                false
            }

            //分钟之外非播放页按的home
            else -> {
                L.debug("splash-act", "3分钟外回到app -- 非播放页按的home")
                initVideo()  //3分钟之外回到app，初始化闪屏视频
                //从后台回到app，执行3分钟任务
                ThreeMinutesUtil.runThreeMinuteTasks()
                false
            }
        }
    }

    /**
     * 5秒后再次初始化视频并取消保护任务
     */
    private fun startProtectTimer() {
        // Runs on the main thread; after 5000 ms it calls initVideoAndCancelProtect, which then
        // cancels this same job.
        protectJob = BaseApp.appScope.launch(Dispatchers.Main) {
            delay(5000)
            initVideoAndCancelProtect()
        }
    }

    private fun initVideo() {
        // If the binding is not ready, the video is skipped and the app goes straight to the main
        // page.
        if (checkVbIsInit()) {
            with(requireBinding().splashVideoView) {
                // The splash drawable covers the view until remove() clears it.
                setBackgroundResource(R.drawable.main_splash)
                setOnErrorListener(this@SplashActivity)
                setOnCompletionListener(this@SplashActivity)
                // The return callback leads to the same consent check as completion and error.
                onReturnCallback = {
                    checkParentConsent()
                }
                mRemoveSplashViewListener = this@SplashActivity
                ("res/mov/splash_act.mp4").apply {
                    // The literal path starts with "res", so it is loaded through setAssetsPath.
                    if (startsWith("res")) {
                        setAssetsPath(this)
                    } else {
                        setVideoPath(this)
                    }
                }
            }
        } else {
            goToMain()
        }

    }

    override fun remove() {
        // Called through mRemoveSplashViewListener. It waits 500 ms and then drops the placeholder
        // background; lifecycleScope drops the wait if the activity is destroyed first.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                delay(500)
                requireBinding().splashVideoView.background = null
            }
        }
    }

    private fun goToMain() {
        //展示皮肤
        AppSkinApi.updateSkinState()
        startMainActivity()
    }

    private fun startMainActivity() {
        // The database is repaired before MainActivity can touch it.
        LitePalDBFixUtil.fixLitePal("SplashActivity")
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        // is_hot_start is the inverse of is_task_root, and a missing intent or extra counts as a
        // task root, so first launches send false.
        intent.putExtra(
            "is_hot_start",
            !(getIntent()?.getBooleanExtra("is_task_root", true) ?: true)
        )
        ActivityUtils.startActivity(intent)
        // 0, 0 turns off the transition animation, so the splash hands over without a visible
        // switch.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * 闪屏结束后检查家长同意结果
     */
    private fun checkParentConsent() {
        // When no consent form is needed, the parent check is skipped entirely.
        if (!FirebaseUMPWrapper.getInstance().isCmpNeedShow()) {
            goToMain()
            return
        }

        ParentChecker.show(this, ParentCheckArgs("", "CMP弹窗验证"), object : OnResultCallback() {
            // On cancel the app goes on without loading the consent form.
            override fun onCancel(intent: Intent?) {
                goToMain()
                AiolosHelper.reportEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A2","未知","")

            }

            override fun onSuccess(intent: Intent?) {
                // On success, goToMain waits until the consent form flow reports back.
                FirebaseUMPWrapper.getInstance().loadAndShowConsentFormIfRequired(this@SplashActivity) {
                    goToMain()
                }
                AiolosHelper.reportEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A2","成功","")
            }
        })
        // Reported as soon as the check is shown, whatever its result.
        AiolosHelper.reportEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A1","启动场景","")
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        checkParentConsent()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key keeps back presses from leaving the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returning true tells the player the error was handled; the consent check has already moved
     * the flow on.
     */
    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        checkParentConsent()

        return true
    }

    companion object {
        const val TAG = "splash-act"

        /**
         * All extras of the caller's intent are copied first, and is_task_root is put last, so it
         * replaces any copied value.
         */
        fun start(activity: Activity, isTaskRoot: Boolean) {
            val intent = Intent(activity, SplashActivity::class.java)
            if (null != activity.intent) {
                intent.putExtras(activity.intent)
            }
            intent.putExtra("is_task_root", isTaskRoot)
            activity.startActivity(intent)
        }
    }

    override fun finish() {
        // 首次启动时，预加载ABTest配置
        if (isFreshLaunch) {
            AbTestHelper.loadCategories()
        }

        //清除屏幕常亮
        AppScreenUtil.clearKeepScreenOn(window)
        super.finish()

        overridePendingTransition(0, 0)
        // Read after super.finish: when the stack count is 1 and the top activity's class name
        // equals the fixed string, goToMain is called.
        val currentTopActivity: Activity? = BaseApplication.currentActivity()
        if (1 == BaseApplication.getStackNumber()) {
            if (currentTopActivity != null && "com.ralbetec.jalnoren.android.main.SplashActivity" == currentTopActivity::class.java.name) {
                goToMain()
            }
        }
    }
}
