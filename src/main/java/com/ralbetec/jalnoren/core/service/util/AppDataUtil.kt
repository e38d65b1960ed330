/*
 * Singleton holding the current Activity through a weak reference, plus flags and a task id; reset
 * clears all of them except the feature flag.
 */
package com.ralbetec.jalnoren.core.service.util

import android.app.Activity

import java.lang.ref.WeakReference

object AppDataUtil {
    private var featureFlag: Boolean = false
    private var sessionFlag: Boolean = false
    private var taskId: Int = -1

    /**
     * Held weakly so a finished Activity can be garbage-collected, after which getActivity returns
     * null.
     */
    private var activityRef : WeakReference<Activity>? = null


    fun getActivity(): Activity? {
        return activityRef?.get()
    }

    fun reset(){
        sessionFlag = false
        taskId = -1
        activityRef = null
    }

    fun setFeatureFlag(flag : Boolean) {
        this.featureFlag = flag
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
