/*
 * Sets up the app process: attachBaseContext applies the language, the channel and several
 * platform workarounds. onCreate then either initialises logging, the SDK and lifecycle tracking,
 * or only attaches the proxy instrumentation, depending on ResidueMemoryUtils. Each activity
 * callback forwards to Aiolos, skips activities listed by filterClassLifecycleList, and records
 * started and stopped class names through SettingProvider on the main thread via appScope. The
 * activity count that SettingProvider keeps decides when AppStateUtil switches between foreground
 * and background, while ApplicationObserver separately posts EventBus events on process start and
 * stop. Memory callbacks trim Glide's cache, and both registerReceiver overloads add the
 * not-exported flag from Android 8.0.
 */
package com.ralbetec.jalnoren.android

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.jalnoren.aiolos.Aiolos
import com.bumptech.glide.Glide
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.log.BBLogger
import com.ralbetec.android.marketchannel.MarketChannel
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.modulebase.library.helper.SettingProvider
import com.ralbetec.android.util.ActivityProxyInstrumentation
import com.ralbetec.android.util.ActivityTaskUtils
import com.ralbetec.android.util.ResidueMemoryUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.init.AnchorProjectUtil
import com.ralbetec.jalnoren.android.launch.LaunchActivity
import com.ralbetec.jalnoren.android.main.MainActivity
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.setup.FullScreenActivityLifecycleCallbacks
import com.ralbetec.jalnoren.android.splash.SplashActivity
import com.ralbetec.jalnoren.base.framework.ext.WindowCompatExt
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameCompleteRecommendGuideHelper
import com.ralbetec.jalnoren.base.update.GoogleUpdateManager
import com.ralbetec.jalnoren.core.service.common.AppLiveObserverEvent
import com.ralbetec.jalnoren.core.service.util.AppDataUtil
import com.ralbetec.jalnoren.core.service.util.AppStateUtil
import com.ralbetec.jalnoren.core.util.WebViewFixUtil
import com.ralbetec.jalnoren.network.util.ProjectHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Application
 *
 */
class MainApplication : BaseApp(), Application.ActivityLifecycleCallbacks {

    /**
     * channelCode is lazy, so it caches whatever MarketChannel returns on its first read;
     * attachBaseContext first reads it right after MarketChannel.init, and an earlier read would
     * fix the value for the whole process.
     */
    companion object {
        //渠道编码
        val channelCode: String by lazy {
            MarketChannel.getChannelCode()
        }


        /**
         * Passes the activity straight to the module base library's finishAllActivity.
         */
        fun finishAllActivities(act: Activity) {
            BaseApplication.finishAllActivity(act)
        }
    }

    /**
     * 禁掉 hidden Api，该方法只作用于 Android9 及以上
     */
    private fun disableHiddenApiWarning() {
        // Runs only on API 28 and up; each reflective block has its own try, so a missing class or
        // field in the first block does not skip the second, and failures are only printed.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // Only makes the PackageParser.Package String constructor accessible; nothing is
                // constructed.
                val clazz: Class<*> = Class.forName("android.content.pm.PackageParser\$Package")
                val constructor =
                    clazz.getDeclaredConstructor(String::class.java)
                constructor.isAccessible = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val clazz = Class.forName("android.app.ActivityThread")
                val method = clazz.getDeclaredMethod("currentActivityThread")
                method.isAccessible = true
                // currentActivityThread is static, so it is invoked with a null receiver; setting
                // mHiddenApiWarningShown to true on the returned object marks the warning as
                // already shown.
                val activityThread: Any? = method.invoke(null)
                val mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown")
                mHiddenApiWarningShown.isAccessible = true
                mHiddenApiWarningShown.setBoolean(activityThread, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 属于过滤的Activity
     * 那么 生命周期中的方法，不要去处理。 如 LaunchActivity
     */
    private fun isFilteredActivity(activity: Activity?): Boolean {
        // A null activity counts as filtered, so callers return early.
        if (activity == null) {
            return true
        }
        val classNameList = filterClassLifecycleList()
        // A null or empty list means nothing is filtered; matching uses the fully qualified class
        // name, e.g. LaunchActivity's name returns true while MainActivity's returns false.
        if (classNameList != null) {
            if (classNameList.isEmpty()) {
                return false
            }
            for (className in classNameList) {
                if (activity.javaClass.name == className) {
                    return true
                }
            }
        }
        return false
    }

    override fun attachBaseContext(base: Context?) {
        // With a null base, neither super.attachBaseContext nor MarketChannel.init runs, but the
        // later steps still do; the base is wrapped by AppLanguageUtil before super, so the
        // application context is built on the language-applied context.
        if (base != null) {
            super.attachBaseContext(AppLanguageUtil.applyLanguage(base))//切换语言
            MarketChannel.init(base, "Official")
        }
        //设置渠道号
        ProjectHelper.setChannelCode(channelCode)
        // Runs before onCreate, so the channel code given to ProjectHelper and the module manager
        // setup come before everything in onCreate.
        BBModuleManager.init(this)
        // 占位
        initPlaceholder()
        if (Build.VERSION.SDK_INT <= 23) {
            fixTimeoutExceptions()
        }
        WebViewFixUtil.fix(base)
        // Registered here whatever isNeedInitModule returns in onCreate, unlike this class's own
        // lifecycle callbacks.
        registerActivityLifecycleCallbacks(FullScreenActivityLifecycleCallbacks())
        // 禁掉 Android 9 hidden api 的弹窗
        disableHiddenApiWarning()
    }

    private fun initPlaceholder() {

    }

    //========BEGIN Activity监听========
    /**
     * 这些页面不处理 。
     * 如果有其他页面不想处理的，直接在这里添加。
     */
    override fun filterClassLifecycleList(): Array<String>? {
        // isFilteredActivity matches activities against these fully qualified names.
        return arrayOf(
            LaunchActivity::class.java.name
        )
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Both steps run later on the main thread, not inside this callback; Aiolos.onCreate runs
        // for every activity, filtered ones included, and only the localized context step is
        // skipped for them.
        appScope.launch(Dispatchers.Main) {
            Aiolos.getInstance().onCreate()
            if (isFilteredActivity(activity)) {
                return@launch
            }
            AppLanguageUtil.createLocalizedContext(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Aiolos hears of the start before filtering, so filtered activities still reach it.
        Aiolos.getInstance().onStart(activity.javaClass.name)
        if (isFilteredActivity(activity)) {
            return
        }
        // Only MainActivity is handed to AppDataUtil.
        if (MainActivity::class.java.name == activity.javaClass.name) {
            AppDataUtil.setActivity(activity)
        }
        GoogleUpdateManager.onForeground()
        // The class name is captured now and passed to SettingProvider as the started activity,
        // with an empty stopped name.
        val className = activity.javaClass.name
        appScope.launch(Dispatchers.Main) {
            SettingProvider.setSettingProviderBeanByActivity(this@MainApplication, true, "", className)
            // Splash is matched by simple name and marks the app foreground at once; any other
            // activity does so only when SettingProvider's existing-activity count reads 1 after
            // this start is recorded, e.g. a count of 1 sets foreground while a count of 2 changes
            // nothing.
            if (SplashActivity::class.java.simpleName == activity.javaClass.simpleName) {
                AppStateUtil.getInstance().setForeground(true)
            } else {
                val settingProviderBean = SettingProvider.getSettingProviderBean(this@MainApplication)
                if (settingProviderBean != null) {
                    if (1 == settingProviderBean.getActivityExistCount()) {
                        AppStateUtil.getInstance().setForeground(true)
                    }
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            // These four third-party ad activities get both navigation and status bars hidden; any
            // Throwable is swallowed so the rest of this callback still runs.
            if (activity.javaClass.name == "com.google.android.gms.ads.AdActivity") {
                WindowCompatExt.setNavigationBarVisible(activity, false)
                WindowCompatExt.setStatusBarVisible(activity, false)
            } else if (activity.javaClass.name == "com.ironsource.sdk.controller.InterstitialActivity") {
                WindowCompatExt.setNavigationBarVisible(activity, false)
                WindowCompatExt.setStatusBarVisible(activity, false)
            } else if (activity.javaClass.name == "com.inmobi.ads.rendering.InMobiAdActivity") {
                WindowCompatExt.setNavigationBarVisible(activity, false)
                WindowCompatExt.setStatusBarVisible(activity, false)
            } else if (activity.javaClass.name == "com.vungle.warren.ui.VungleActivity") {
                WindowCompatExt.setNavigationBarVisible(activity, false)
                WindowCompatExt.setStatusBarVisible(activity, false)
            }
        } catch (e: Throwable) {
        }

        // Runs for filtered activities too; the update check and guide below do not.
        Aiolos.getInstance().onResume()

        if (isFilteredActivity(activity)) {
            return
        }
        GoogleUpdateManager.onResume()
        appScope.launch(Dispatchers.Main) {
            val settingProviderBean = SettingProvider.getSettingProviderBean(this@MainApplication)
            if (settingProviderBean != null) {
                // The guide is shown only when the resuming activity is neither VideoPlayActivity
                // nor MainActivity while SettingProvider still reports VideoPlayActivity as the
                // top activity.
                if (activity.javaClass.name != "com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity" &&
                    activity.javaClass.name != MainActivity::class.java.name &&
                    settingProviderBean.getTopActivity() == "com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity" //当前页面不是视频播放页和首页，并且 Top 是视频播放页的话
                ) {
                    PackageGameCompleteRecommendGuideHelper.shouldShow()
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Unlike the other callbacks, the filter check comes first here, so filtered activities
        // never reach Aiolos.onPause.
        if (isFilteredActivity(activity)) {
            return
        }
        Aiolos.getInstance().onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        // Aiolos.onStop gets the class name before the filter check.
        Aiolos.getInstance().onStop(activity.javaClass.name)
        if (isFilteredActivity(activity)) {
            return
        }
        val className = activity.javaClass.name
        appScope.launch(Dispatchers.Main) {
            // Records the stop with the class name in the stopped slot; a count of 0 afterwards
            // marks the app background, pairing with the foreground update in onActivityStarted.
            SettingProvider.setSettingProviderBeanByActivity(this@MainApplication, false, className, "")
            val settingProviderBean = SettingProvider.getSettingProviderBean(this@MainApplication)
            if (settingProviderBean != null) {
                if (settingProviderBean.getActivityExistCount() == 0) {
                    AppStateUtil.getInstance().setForeground(false)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
    //========END Activity监听========

    override fun onCreate() {
        // When ResidueMemoryUtils reports that modules need init, logging, the SDK, this class's
        // activity callbacks, the process observer and ActivityTaskUtils are set up; otherwise
        // only the proxy instrumentation is attached and this class is not registered for activity
        // lifecycle callbacks.
        super.onCreate()
        //内存重启则不进行初始化
        if (ResidueMemoryUtils.getInstance().isNeedInitModule) {
            // 日志的初始化
            BBLogger.getInstance(this, false).init(1, false, "")
            // 初始化sdk
            AnchorProjectUtil.getInstance().init(this)

            registerActivityLifecycleCallbacks(this)

            //初始化前后台状态监听
            ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())

            ActivityTaskUtils.getDefault().registerActivityListener(this)
        } else {
            //初始化代理
            ActivityProxyInstrumentation.attachContext()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // 清除图片缓存
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the system trim level straight to Glide, which decides how much cached memory to
        // drop.
        Glide.get(this).trimMemory(level)
    }

    //如果目标在Android8.0和更高，需要使用扩展标志。
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // From Android 8.0 every receiver registered through this overload gets
        // RECEIVER_NOT_EXPORTED, so it does not receive broadcasts from other apps; older versions
        // use the two-argument call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super@MainApplication.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            super@MainApplication.registerReceiver(receiver, filter)
        }
    }

    /**
     * Observes ProcessLifecycleOwner: process start posts an AppLiveObserverEvent with enabled
     * false, process stop posts one with enabled true, and all other events are ignored.
     */
    private class ApplicationObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    L.log("[LifecycleChecker]: app moved to foreground")
                    EventBus.getDefault().post(AppLiveObserverEvent().setEnabled(false))
                }

                Lifecycle.Event.ON_STOP -> {
                    L.log("[LifecycleChecker]: app moved to background")
                    EventBus.getDefault().post(AppLiveObserverEvent().setEnabled(true))
                }

                Lifecycle.Event.ON_CREATE -> {}
                Lifecycle.Event.ON_RESUME -> {}
                Lifecycle.Event.ON_PAUSE -> {}
                Lifecycle.Event.ON_DESTROY -> {}
                Lifecycle.Event.ON_ANY -> {}
            }
        }
    }

    //如果目标在Android8.0和更高，需要使用扩展标志。
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?, broadcastPermission: String?, schedulerHandler: Handler?): Intent? {
        // Same flag rule as the two-argument overload, keeping the permission and handler
        // arguments.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super@MainApplication.registerReceiver(receiver, filter, broadcastPermission, schedulerHandler, Context.RECEIVER_NOT_EXPORTED)
        } else {
            super@MainApplication.registerReceiver(receiver, filter, broadcastPermission, schedulerHandler)
        }
    }
}
