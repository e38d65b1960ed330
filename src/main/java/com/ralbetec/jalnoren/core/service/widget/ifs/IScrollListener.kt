/*
 * Declares a single callback that receives an integer scroll state on each change.
 */
package com.ralbetec.jalnoren.core.service.widget.ifs

interface IScrollListener {
    /**
     * 移动状态的改变
     */
    fun onScrollStateChanged(newState: Int)
}
