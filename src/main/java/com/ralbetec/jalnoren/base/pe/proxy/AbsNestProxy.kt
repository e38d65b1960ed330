/*
 * Hosts a nested list inside a business item and keeps its horizontal scroll offset in the
 * NestBean, so a rebound holder returns to where the user left it. registerAttachListener creates
 * the nested adapter and a scroll listener, and it must run before bind, which fills that adapter
 * and scrolls back by the saved offset.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.base.databinding.ViewHolderNestBinding
import com.ralbetec.jalnoren.base.pe.adapter.BusinessNestedAdapter
import com.ralbetec.jalnoren.base.pe.business.NestBean

abstract class AbsNestProxy : BusinessProxy<NestBean, ViewHolderNestBinding>() {
    /**
     * Set in registerAttachListener; reading it in bind before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var nestAdapter: BusinessNestedAdapter

    override fun bind(data: NestBean, position: Int) {
        super.bind(data, position)

        // The nested adapter's items are replaced with the bean's list on every bind.
        nestAdapter.setNewData(data.dataList)

        // A layout manager that is not linear gives null here, which counts as not horizontal.
        val layoutManager = vBinding.root.layoutManager as? LinearLayoutManager
        val isHorizontal = layoutManager?.orientation == LinearLayoutManager.HORIZONTAL
        // The stored position is the negated scroll distance. For example, after scrolling 300 px
        // to the right it holds -300, so scrollBy(300, 0) restores the offset. A value of 0 or a
        // vertical list skips the restore.
        if (data.position != 0 && isHorizontal) {
            vBinding.root.scrollBy(-data.position, 0)
        }
    }

    override fun registerAttachListener() {
        super.registerAttachListener()
        nestAdapter = BusinessNestedAdapter(getAdapterPageName())

        vBinding.root.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running total of -dx since this listener was added.
            private var totalScrollX = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The offset is saved only when scrolling settles, so a fling is stored at its
                // final resting offset.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    data?.position = totalScrollX
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalScrollX -= dx
            }
        })
    }
}
