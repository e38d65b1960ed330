package com.ralbetec.jalnoren.base.widget.fix

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.util.L

/**
 * 修复数据变化与布局不同步时 RecyclerView 抛出 IndexOutOfBoundsException 导致的崩溃
 */
open class FixLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            L.d("FixLayoutManager", "onLayoutChildren: ${e.message}")
        }
    }

    /** Predictive animations read stale positions when the list changes mid-layout. */
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
