package com.ralbetec.jalnoren.base.webview.fix

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Full-screen pages do not shrink when the soft keyboard opens (Android issue 5497): the content
 * view's height is set to the visible area on each layout change, so inputs stay above the keyboard.
 */
class AndroidBug5497Workaround private constructor(activity: Activity, private val onHeightChanged: ((Int) -> Unit)?) {
    private val childOfContent: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private val frameLayoutParams = childOfContent.layoutParams
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val r = Rect()
        childOfContent.getWindowVisibleDisplayFrame(r)
        val usableHeightNow = r.bottom
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow
            childOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
            onHeightChanged?.invoke(usableHeightNow)
        }
    }

    companion object {
        @JvmStatic
        fun attach(activity: Activity, onHeightChanged: ((Int) -> Unit)?) {
            AndroidBug5497Workaround(activity, onHeightChanged)
        }
    }
}
