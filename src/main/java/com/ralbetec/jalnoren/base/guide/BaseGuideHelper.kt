/*
 * Base class for guide helpers that observe the host activity's lifecycle through a soft reference
 * to it and keep registered and finished flags. reset clears both flags and detaches the observer
 * from the referenced activity, and the ON_DESTROY callback repeats that when the activity is
 * still alive.
 */
package com.ralbetec.jalnoren.base.guide

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ActivityUtils
import java.lang.ref.SoftReference

/**
 * Describe: 引导助手基类
 */
abstract class BaseGuideHelper: LifecycleObserver {
    private val tag = javaClass.simpleName
    //是否注册
    private var isRegistered = false
    //是否完成
    private var isFinished = false
    /**
     * Soft, so the helper does not keep the activity alive; reset and onDestroy cast its target to
     * ComponentActivity.
     */
    protected var activityRef: SoftReference<Activity>? = null

    open fun reset(isShowToast: Boolean) {
        isRegistered = false
        isFinished = false
        activityRef?.let {
            (it.get() as ComponentActivity).lifecycle.removeObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        activityRef?.let {
            L.debug("BaseGuideHelper.onDestroy>>>: ${it.get()}")
            if (ActivityUtils.isActivityAlive(it.get())) {
                reset(false)
                (it.get() as ComponentActivity).lifecycle.removeObserver(this)
            }
        }
    }
}
