/*
 * Contract a home category child fragment offers its host: a hide notice, key events (unconsumed
 * by default), its page index, and scroll control.
 */
package com.ralbetec.jalnoren.base.itfs

import android.view.KeyEvent

/**
 * 首页分类行为接口协议
 */
interface IHome2ChildFragBehavior {
    fun onChildFragmentHide()
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false
    fun getPageIndex(): Int

    /**
     * 当前列表的纵向滚动距离
     */
    fun getCurrentScrollY(): Int

    /**
     * 列表回到顶部
     */
    fun scrollToTop()
}
