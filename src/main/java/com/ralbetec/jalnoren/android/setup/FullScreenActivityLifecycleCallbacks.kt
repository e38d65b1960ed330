package com.ralbetec.jalnoren.android.setup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ralbetec.jalnoren.base.framework.ext.WindowCompatExt

/**
 * 全屏：每个页面创建和回到前台时隐藏状态栏和导航栏
 */
class FullScreenActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private fun hideSystemBars(activity: Activity) {
        WindowCompatExt.setStatusBarVisible(activity, false)
        WindowCompatExt.setNavigationBarVisible(activity, false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        hideSystemBars(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        hideSystemBars(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
