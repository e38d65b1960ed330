/*
 * Lays a full-screen transition overlay over an activity's content root, one variant for opening
 * subject detail and one for opening video play. Both entry points first check that the activity
 * is alive and, if it is not, invoke the callback at once instead of showing anything. Attaching
 * the overlay is posted to the app-wide scope on the main dispatcher, so it happens after the call
 * returns. The video variant also skips duplicates and detaches its overlay some time after the
 * transition finishes.
 */
package com.ralbetec.jalnoren.base.transition

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionView
import com.ralbetec.jalnoren.base.widget.transition.IAppActTransitionListener
import com.ralbetec.jalnoren.base.widget.transition.VideoPlayActTransitionView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityTransitionUtil {

    companion object {
        // Click handler for the transition views; intentionally does nothing.
        private fun ignoreView(view: View) {

        }

        fun openSubjectDetailTransition(
            activity: Activity?,
            callback: IAppActTransitionListener
        ): AppActTransitionView? {
            // A null or dead activity still completes the caller's flow, because the callback
            // fires immediately and no view is returned.
            if (activity == null || !ActivityUtils.isActivityAlive(activity)) {
                callback.onTransitionEnd()
                return null
            }
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            val transitionView = AppActTransitionView(activity)
            transitionView.callback = callback
            // Registers a handler that does nothing, so a tap on the overlay triggers no action.
            transitionView.setDebouncedClickListener {
                ignoreView(it)
            }
            // The view is attached later on the main dispatcher, so the returned view may not yet
            // be in the hierarchy when the caller gets it.
            BaseApp.appScope.launch(Dispatchers.Main) {
                transitionView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                root.addView(transitionView)
                // The collapse animation starts only after the view is added to the root.
                transitionView.replayCollapse()
            }
            return transitionView

        }

        /**
         * 跳转到视频播放页
         */
        fun openVideoPlayTransition(activity: Activity?, callback: () -> Unit) {
            if (activity == null || !ActivityUtils.isActivityAlive(activity)) {
                callback.invoke()
                return
            }
            // The match is on the exact class name string. When it matches, the method returns
            // without showing an overlay and without invoking the callback.
            if (StringUtils.equals(
                    activity.javaClass.name,
                    "com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity"
                )
            ) {
                return
            }
            BaseApp.appScope.launch(Dispatchers.Main) {

                val root = activity.findViewById<ViewGroup>(android.R.id.content)
                L.debug(
                    "ActLoadTransitionUtil",
                    "openVideoPlayTransition>root = $root"
                )
                // Finding an existing overlay by id means that a second call made before removal
                // does not stack another view.
                if (root.findViewById<VideoPlayActTransitionView>(R.id.transition_view_video_play) != null) return@launch
                val videoPlayActTransitionView = VideoPlayActTransitionView(activity)
                // This id is what lets the lookup above find an overlay that is already attached.
                videoPlayActTransitionView.id = R.id.transition_view_video_play
                videoPlayActTransitionView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                videoPlayActTransitionView.setDebouncedClickListener {
                    ignoreView(it)
                }
                root.addView(videoPlayActTransitionView)
                // The callback runs as soon as the transition ends, but removal is delayed by 1500
                // ms, so the overlay stays on screen for about 1.5 seconds after the caller
                // proceeds.
                videoPlayActTransitionView.startTransition {
                    root?.postDelayed({
                        root?.removeView(videoPlayActTransitionView)
                    }, 1500)
                    callback()
                }
            }
        }
    }
}
