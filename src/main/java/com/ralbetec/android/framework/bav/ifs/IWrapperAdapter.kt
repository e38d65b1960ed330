package com.ralbetec.android.framework.bav.ifs

import androidx.recyclerview.widget.RecyclerView

/**
 * @Dest 支持Wrapper的Adapter，即允许替换Adapter
 */
interface IWrapperAdapter<A : RecyclerView.Adapter<*>> {
    /**
     * 被包装的真实 Adapter
     */
    fun getWrappedAdapter(): A
}
