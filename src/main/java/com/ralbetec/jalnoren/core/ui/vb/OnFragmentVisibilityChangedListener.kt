package com.ralbetec.jalnoren.core.ui.vb

/**
 * Fragment可见性改变的监听
 */
interface OnFragmentVisibilityChangedListener {
    fun onVisibilityChanged(newVisible: Boolean)
}
