/*
 * Base for per-item view logic. createWrapperHolder receives the inflated binding from the
 * adapter, stores it with its context and adapter, builds the WrapperViewHolder and runs the
 * creation hooks in a fixed order. Each bind stores the item and re-resolves the adapter from the
 * holder's binding adapter. Assigning the adapter re-wires click listeners on clickViews through
 * the observable delegate. vBinding must therefore be set before the adapter is assigned, because
 * the delegate may read clickViews.
 */
package com.ralbetec.android.framework.bav

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalnoren.foundation.ktx.setOnGlobalThrottleClickListener
import com.ralbetec.android.framework.bav.ifs.IWrapperAdapter
import kotlin.properties.Delegates

/**
 * Desc: VhProxy 基类，封装 ViewBinding 获取、点击事件处理与 ViewHolder 代理逻辑。
 */
abstract class AbsVhProxy<T, VB : ViewBinding> : IViewHolder<T> where T : IVhProxy {

    /**
     * 当前项的数据，每次绑定时更新。
     */
    protected var data: T? = null
        private set

    /**
     * 视图绑定与上下文，在 [createWrapperHolder] 中初始化
     */
    protected lateinit var vBinding: VB
    protected lateinit var context: Context

    /**
     * Lazy, so it is first read only after vBinding has been assigned; overriding it changes which
     * views receive the item click listener.
     */
    protected open val clickViews: List<View> by lazy { listOf(vBinding.root) }

    /**
     * 订阅 adapter 变更并同步点击回调
     */
    protected var adapter: AbsAdapter<T>? by Delegates.observable<AbsAdapter<T>?>(null) { _, oldV, newV ->
        fun rebindClickListener() {
            // Widget items such as headers and footers never get the item click listener; at
            // creation data is still null, so this check only takes effect on later binds.
            if (data is IWidgetVhProxy) {
                return
            }
            val previous = oldV?.onItemClickListener
            val current = newV?.onItemClickListener

            // Runs on every assignment, including the same adapter again. A new adapter with a
            // listener always re-sets it, while losing the listener clears clicks only if the old
            // adapter had one.
            when {
                previous == null -> {
                    if (current != null) {
                        clickViews.forEach { it.setOnGlobalThrottleClickListener(listener = current) }
                    }
                }

                else -> {
                    if (current != null) {
                        clickViews.forEach { it.setOnGlobalThrottleClickListener(listener = current) }
                    } else {
                        clickViews.forEach { it.setOnClickListener(null) }
                    }
                }
            }
        }

        rebindClickListener()
    }

    private var viewHolder: RecyclerView.ViewHolder? = null

    protected fun getBindingPosition(): Int {
        val holder = viewHolder ?: return RecyclerView.NO_POSITION
        // Position in the adapter that bound this holder; NO_POSITION when no holder has been
        // set.
        return holder.bindingAdapterPosition
    }

    @Suppress("UNCHECKED_CAST")
    private fun refreshAdapter() {
        // Unwraps one level of IWrapperAdapter. Any adapter that is not an AbsAdapter ends up as
        // null, which clears click listeners set from a previous adapter.
        var bindingAdapter: RecyclerView.Adapter<*>? = viewHolder?.bindingAdapter
        if (bindingAdapter is IWrapperAdapter<*>) {
            bindingAdapter = bindingAdapter.getWrappedAdapter()
        }
        adapter = bindingAdapter as? AbsAdapter<T>
    }

    /**
     * ViewHolder 创建完成、视图可用时各调用一次，依次为 [onCreate]、[onViewCreated]、[setupListeners]
     */
    open fun onCreate() {
    }

    open fun onViewCreated() {
    }

    open fun setupListeners() {
    }

    /**
     * 监听根视图的 attach/detach，回调 [onAttached]/[onDetached]
     */
    open fun registerAttachListener() {
        vBinding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                onAttached()
            }

            override fun onViewDetachedFromWindow(v: View) {
                onDetached()
            }
        })
    }

    open fun onAttached() {
    }

    open fun onDetached() {
    }

    open fun onRecycled() {
    }

    override fun bind(data: T, position: Int) {
        this.data = data
        // 需要每次 recycle 都进行重新确认
        refreshAdapter()
        bindData(data, position)
    }

    /**
     * 每次完整绑定时，在 [data] 与 adapter 更新之后调用
     */
    open fun bindData(data: T, position: Int) {
    }

    override fun bindWithPayloads(data: T, position: Int, payloads: MutableList<Any>) {
        // Partial binds update data and the adapter but do not call bindData; subclasses handle
        // payloads by overriding this method.
        this.data = data
        // 需要每次 recycle 都进行重新确认
        refreshAdapter()
    }

    fun setViewHolder(holder: RecyclerView.ViewHolder?) {
        viewHolder = holder
    }


    fun createWrapperHolder(vb: VB, ownAdapter: AbsAdapter<T>): WrapperViewHolder<T, VB> {
        vBinding = vb
        context = vb.root.context
        // Assigned after vBinding because the observable may read clickViews, whose lazy value
        // uses vBinding.root.
        adapter = ownAdapter
        val viewHolder = WrapperViewHolder(this, vb)
        // The hooks run after the holder exists: first the attach listener, then onCreate,
        // onViewCreated and setupListeners.
        registerAttachListener()
        onCreate()
        onViewCreated()
        setupListeners()
        return viewHolder
    }

}
