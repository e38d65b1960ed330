/*
 * Turns a click on any view inside a RecyclerView item into a callback with the clicked view, an
 * item index and the matching IVhProxy. onClick climbs to the enclosing RecyclerView and finds the
 * item view that holds the clicked view. It then turns that item's adapter position into an index
 * into an AbsAdapter's getAllItems(), unwrapping one IWrapperAdapter layer if there is one. The
 * callback fires only when that index is non-negative and points at an IVhProxy; in every other
 * case onClick returns without doing anything.
 */
package com.ralbetec.android.framework.bav.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.framework.bav.AbsAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.ifs.IVhProxyOnClickListener
import com.ralbetec.android.framework.bav.ifs.IWrapperAdapter

/**
 * 点击事件 - View.onClickListener实现
 *
 */
class VhProxyOnClickListener<T : IVhProxy>(onClickListener : (View, Int, IVhProxy) -> Unit) : IVhProxyOnClickListener<T> {

    val clickListener = onClickListener

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        var parent = view.parent
        while (parent != null) {
            if (parent is RecyclerView) return parent
            parent = parent.parent
        }
        return null
    }

    override fun onClick(view : View?) {
        view ?: return
        val rv = findRecyclerView(view) ?: return
        val lm = rv.layoutManager ?: return
        val childView = lm.findContainingItemView(view) ?: return
        val childAdapterPosition = rv.getChildAdapterPosition(childView)
        val adapter = rv.adapter
        val pair: Pair<AbsAdapter<*>?, Int> = if (adapter is IWrapperAdapter<*>) {
            // 解除一层IWrapper
            val wrapperAdapter = adapter.getWrappedAdapter()
            if (wrapperAdapter is AbsAdapter<*>) {
                if(adapter.itemCount == Int.MAX_VALUE){
                    // An itemCount of Int.MAX_VALUE is treated as an endlessly repeating list, so
                    // the offset position is wrapped with a modulo; e.g. getDataSize() 1, 4 items
                    // and child position 10 give (10-1)%4 = 1.
                    Pair(wrapperAdapter, (childAdapterPosition - wrapperAdapter.getDataSize()) % wrapperAdapter.getAllItems().size)
                }else{
                    Pair(wrapperAdapter, childAdapterPosition - wrapperAdapter.getDataSize())
                }
            } else {
                Pair(null, childAdapterPosition)
            }
        } else if(adapter is AbsAdapter<*>){
            Pair(adapter, childAdapterPosition - adapter.getDataSize())
        }else{
            Pair(null, -1)
        }
        pair.first?.run {
            val position = pair.second
            if(position >=0 ){
                val proxyItem = this.getAllItems().elementAtOrNull(position)
                if(proxyItem is IVhProxy){
                    clickListener.invoke(view, position, proxyItem)
                }
            }
        }
    }
}
