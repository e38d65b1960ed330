package com.ralbetec.android.framework.bav.ifs

import androidx.recyclerview.widget.RecyclerView

/**
 * @Dest 支持Wrapper的Adapter，即允许替换Adapter
 */
interface IWrapperAdapter {

    /**
     * The adapter is typed to plain RecyclerView.ViewHolder, so narrower holder types need a cast.
     */
    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>
}
