/*
 * Adapts a view holder proxy to RecyclerView: it wraps the binding's root view, hands itself to
 * the proxy when built, and forwards bind, payload bind and recycle calls to that proxy.
 */
package com.ralbetec.android.framework.bav

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 容器ViewHolder，作为RecyclerView的ViewHolder分发给ItemView进行数据绑定
 *
 * @param T ItemView需要绑定的数据的类型
 * @param VB ItemView在使用ViewBinding后生成的对应的ViewBinding类型
 * @param vBinding ItemView的ViewBinding实现
 */
class WrapperViewHolder<T : IVhProxy, VB : ViewBinding>(
    private val proxy: AbsVhProxy<T, VB>, vBinding: VB
) : RecyclerView.ViewHolder(vBinding.root), IViewHolder<T> {

    /**
     * Registers before any bind call, so the proxy can reach the holder while binding.
     */
    init {
        proxy.setViewHolder(this)
    }

    override fun bind(data: T, position: Int) {
        proxy.bind(data, position)
    }

    override fun bindWithPayloads(data: T, position: Int, payloads: MutableList<Any>) {
        proxy.bindWithPayloads(data, position, payloads)
    }

    fun release() {
        proxy.onRecycled()
    }
}
