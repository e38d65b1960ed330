/*
 * Keeps totalScrollY, a running vertical offset that counts only movement made while the list is
 * being scrolled or flung. A scroll listener and a fling listener are attached only while the view
 * is in a window. The fling listener just raises the shared flinging flag and returns false, so
 * the normal fling still runs. The scroll listener adds each dy while moving and clears the flag
 * once scrolling goes idle.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 封装其他公共属性及方法
 */
class BaseAppRecyclerview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var totalScrollY = 0
    private var scrollState = 0
    private var flinging = false

    /**
     * One instance is used for add, remove and the fling listener, so detaching removes exactly
     * what attaching added.
     */
    private val defaultScrollListener by lazy(LazyThreadSafetyMode.NONE) { CustomScrollListener() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnScrollListener(defaultScrollListener)
        onFlingListener = CustomFlingListener(defaultScrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnScrollListener(defaultScrollListener)
        onFlingListener = null
    }

    inner class CustomScrollListener() : OnScrollListener() {
        fun setFlinging(value: Boolean) {
            flinging = value
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            scrollState = newState
            if (newState == SCROLL_STATE_IDLE) { // 滚动停止
                if (flinging) {
                    flinging = false
                }
                // On idle, a negative total, or a list that can no longer scroll up, resets the
                // count to 0.
                if (totalScrollY < 0 || !canScrollVertically(-1)) {
                    totalScrollY = 0
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Offsets reported while idle and not flinging are not counted.
            if (scrollState == SCROLL_STATE_IDLE && !flinging) {
                return
            }
            // 在滚动过程中
            totalScrollY += dy
        }
    }

    class CustomFlingListener(
        private val scrollListener: CustomScrollListener
    ) : OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            scrollListener.setFlinging(true)
            return false
        }
    }
}
