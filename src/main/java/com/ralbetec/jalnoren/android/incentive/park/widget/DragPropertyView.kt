/*
 * An image view the user can long-press and then drag, scaling to 1.05 while held and reporting
 * positions to a callback instead of moving itself. A long press enlarges the view and calls
 * onDragStart. Each later ACTION_MOVE that has gone more than 3 px from the down point computes
 * new bounds and calls onDragMove. It then calls onDragEnabledChanged with whether the finger's
 * raw point is in the delete area. ACTION_UP restores the scale and calls onDragEnd, and
 * isAnimating keeps enlarge and restoreScale alternating.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.helper.PropertyDeleteHelper
import com.ralbetec.jalnoren.android.incentive.park.widget.listener.IDragPropertyViewTouchCallback
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * 可拖动的道具view
 * 1.view 缩放逻辑
 * 2.增加拖动状态标记
 */
class DragPropertyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object

    /**
     * Filled in onMeasure; viewWidth and viewHeight turn l and t into r and b during a drag.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    var mParkProperty: IncentiveParkPropertyLocationBean? = null
    var mPropertyTouchCallback: IDragPropertyViewTouchCallback? = null

    // 手指按下位置 (event.rawX)
    private var downRawX = 0F
    private var downRawY = 0F
    /**
     * Recorded on each move and zeroed on ACTION_UP.
     */
    private var lastRawX = 0F
    private var lastRawY = 0F

    /**
     * True from a successful enlarge until the next restoreScale, so repeated calls of either one
     * start no new animation.
     */
    private val isAnimating = AtomicBoolean(false)
    private val scale = 1.05f
    private val duration = 150L

    /**
     * Computed on first access only, and not synchronized, so it must be read on one thread.
     */
    private val safeAreaTop by lazy(LazyThreadSafetyMode.NONE) {
        81f.floatDpToPx()
    }

    /**
     * Bounds from the last qualifying move: l and t are the current left and top plus the total
     * offset since the finger went down.
     */
    var l: Int = 0
    var r: Int = 0
    var t: Int = 0
    var b: Int = 0
    var moveX = 0f
    var moveY = 0f
    private var dragging = false

    /**
     * After this, touches still run but every callback call is skipped and the bean is reported as
     * null.
     */
    fun clearBindings() {
        mParkProperty = null
        mPropertyTouchCallback = null
    }

    @Synchronized
    fun restoreScale() {
        // Animates back only if enlarged; otherwise this is a no-op.
        if (!isAnimating.compareAndSet(true, false)) return
        animateScale(scale, 1f)
    }

    @Synchronized
    fun enlarge() {
        // ACTION_MOVE calls this on every event, but only the first call after a restore animates.
        if (!isAnimating.compareAndSet(false, true)) return
        animateScale(1f, scale)
    }

    private fun animateScale(from: Float, to: Float) {
        animate()
            .scaleX(to)
            .scaleY(to)
            .setDuration(duration)
            .start()
    }

    private fun onDeleteAreaExit() {
        mPropertyTouchCallback?.onDragEnabledChanged(false)
    }

    private fun onDeleteAreaEnter() {
        mPropertyTouchCallback?.onDragEnabledChanged(true)
    }

    init {
        setOnLongClickListener {
            enlarge()
            mPropertyTouchCallback?.onDragStart(this, mParkProperty)
            // Returning false reports the long click as not handled.
            false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取View的宽高
        viewWidth = measuredWidth
        viewHeight = measuredHeight
        // 获取屏幕宽高
        screenWidth = AppScreenUtil.getDisplayWidth(ActivityUtils.getActivityByContext(context))
        screenHeight = AppScreenUtil.getDisplayHeight(ActivityUtils.getActivityByContext(context))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Called first so the base view still detects the long press that fires the listener set
        // in init.
        super.onTouchEvent(event)
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = false
                downRawX = event.rawX
                downRawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                enlarge()
                lastRawX = event.rawX
                lastRawY = event.rawY
                // 计算移动偏移
                moveX = event.rawX - downRawX
                moveY = event.rawY - downRawY
                // Example: down at rawX 100 and a move to 110 gives moveX 10, so l = left + 10. A
                // move to 102 gives 2, which sends nothing and clears dragging.
                if (abs(moveX) > 3 || abs(moveY) > 3) {
                    // 计算 View 新位置
                    l = (left + moveX).toInt()
                    r = l + viewWidth
                    t = (top + moveY).toInt()
                    b = t + viewHeight

                    mPropertyTouchCallback?.onDragMove(
                        this, mParkProperty, l.toFloat(), t.toFloat()
                    )

                    //判断是否属于删除区
                    val inDeleteArea = PropertyDeleteHelper.isInDeleteArea(
                        leftNew = event.rawX, topNew = event.rawY
                    )
                    // The check uses the finger's raw point, not l and t. The callback is told on
                    // every qualifying move, not only when the area changes.
                    if (inDeleteArea) {
                        onDeleteAreaEnter()
                    } else {
                        onDeleteAreaExit()
                    }
                    dragging = true
                } else {
                    dragging = false
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                restoreScale()
                isPressed = false
                // Unlike ACTION_UP, cancel keeps the stored coordinates and does not call
                // onDragEnd.
                return true
            }

            MotionEvent.ACTION_UP -> {
                restoreScale()
                downRawX = 0F
                downRawY = 0F
                lastRawX = 0F
                lastRawY = 0F
                isPressed = false
                // Called on every up, even if no move passed the 3 px threshold.
                mPropertyTouchCallback?.onDragEnd(this, mParkProperty)
            }

            else -> {}
        }
        return true
    }

    private var imageResource = 0
    override fun setImageResource(resid: Int) {
        super.setImageResource(resid)
        imageResource = resid
    }
}
