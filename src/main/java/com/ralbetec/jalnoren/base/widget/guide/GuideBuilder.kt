package com.ralbetec.jalnoren.base.widget.guide

import android.view.View

/**
 * 引导蒙层的构建器：目标 View、蒙层透明度（0~255）、点击是否自动消失、显示与消失的回调。
 */
class GuideBuilder {

    /** 蒙层显示与消失的回调 */
    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    private var targetView: View? = null
    private var alpha = 150
    private var autoDismiss = true
    private var listener: OnVisibilityChangedListener? = null

    fun setTargetView(view: View?): GuideBuilder = apply { targetView = view }

    /** 蒙层的透明度，0 为完全透明，255 为不透明 */
    fun setAlpha(alpha: Int): GuideBuilder = apply { this.alpha = alpha.coerceIn(0, 255) }

    /** 为 true 时点击蒙层即消失；为 false 时蒙层只拦截触摸，须由代码关闭 */
    fun setAutoDismiss(autoDismiss: Boolean): GuideBuilder = apply { this.autoDismiss = autoDismiss }

    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener?): GuideBuilder =
        apply { this.listener = listener }

    fun createGuide(): Guide = Guide(targetView, alpha, autoDismiss, listener)
}
