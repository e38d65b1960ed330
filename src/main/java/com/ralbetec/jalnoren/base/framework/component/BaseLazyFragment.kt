package com.ralbetec.jalnoren.base.framework.component

import androidx.viewbinding.ViewBinding

/**
 * 数据懒加载基类
 */

abstract class BaseLazyFragment<VB : ViewBinding> : BaseAppFragment<VB>() {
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

    // The fragment is RESUMED before onResume runs and leaves it before onPause runs, so loadData
    // called from BaseAppFragment.onResume sees true.
    open fun isVisibleToUser(): Boolean {
        return isResumed
    }

    abstract fun loadLazyData()
}
