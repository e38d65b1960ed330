package com.ralbetec.jalnoren.base.widget.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * 盖在整个页面上的引导蒙层：目标 View 处留空，其余按透明度压暗；显示期间拦截全部触摸。
 * 可取消时返回键关闭它，自动消失时点击关闭它。
 */
class Guide internal constructor(
    private val targetView: View?,
    private val alpha: Int,
    private val autoDismiss: Boolean,
    private val listener: GuideBuilder.OnVisibilityChangedListener?
) {
    private var cancelable = true
    private var maskView: MaskView? = null

    /** 为 true 时返回键可关闭蒙层 */
    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun isShowing(): Boolean = maskView?.parent != null

    fun show(activity: Activity) {
        if (isShowing()) return
        val root = activity.window.decorView as ViewGroup
        val view = MaskView(activity)
        maskView = view
        root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.requestFocus()
        listener?.onShown()
    }

    fun dismiss() {
        val view = maskView ?: return
        maskView = null
        (view.parent as? ViewGroup)?.removeView(view)
        listener?.onDismiss()
    }

    @SuppressLint("ViewConstructor")
    private inner class MaskView(context: Context) : View(context) {
        private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(this@Guide.alpha, 0, 0, 0) }
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val targetLocation = IntArray(2)
        private val selfLocation = IntArray(2)

        init {
            isFocusable = true
            isFocusableInTouchMode = true
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            val target = targetView ?: return
            target.getLocationInWindow(targetLocation)
            getLocationInWindow(selfLocation)
            val left = (targetLocation[0] - selfLocation[0]).toFloat()
            val top = (targetLocation[1] - selfLocation[1]).toFloat()
            canvas.drawRect(RectF(left, top, left + target.width, top + target.height), clearPaint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (autoDismiss && event.action == MotionEvent.ACTION_UP) {
                dismiss()
            }
            return true
        }

        override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
                dismiss()
                return true
            }
            return super.onKeyUp(keyCode, event)
        }
    }
}
