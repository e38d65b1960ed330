package com.ralbetec.android.framework.bav

/**
 * ViewHolder 代理的绑定入口
 */
interface IViewHolder<T : IVhProxy> {
    fun bind(data: T, position: Int)

    fun bindWithPayloads(data: T, position: Int, payloads: MutableList<Any>)
}
