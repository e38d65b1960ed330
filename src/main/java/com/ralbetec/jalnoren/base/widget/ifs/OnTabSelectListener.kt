package com.ralbetec.jalnoren.base.widget.ifs

/**
 * Tab 点击回调：选中新的 Tab，或再次点击当前 Tab
 */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)

    fun onTabReselect(position: Int)
}
