package com.ralbetec.jalnoren.base.framework.component

import androidx.viewbinding.ViewBinding

/**
 * 数据懒加载基类
 */

abstract class BaseLazyFragment<VB : ViewBinding> : BaseAppFragment<VB>() {
    private var visibleToUser = false
    private var firstLoad = true
    override fun loadData() { //懒加载方法
        if (isVisibleToUser()) {
            loadLazyData()
        } else {
            // When not visible, only the first call loads; later calls are skipped.
            if (firstLoad) {
                firstLoad = false
                loadLazyData()
            }
        }
    }

    override fun onResume() {
        // Set before super.onResume, which calls loadData on an always-load page.
        visibleToUser = true
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        visibleToUser = false
    }

    open fun isVisibleToUser(): Boolean {
        return visibleToUser
    }

    abstract fun loadLazyData()
}
