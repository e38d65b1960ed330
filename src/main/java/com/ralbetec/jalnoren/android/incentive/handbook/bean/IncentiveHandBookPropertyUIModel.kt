/*
 * Wraps a stored property as a grid list item, telling the adapter which proxy renders it, how to
 * diff it and that it fills one span.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.bean

import com.ralbetec.android.framework.bav.IDiff
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.IVhSpanSize
import com.ralbetec.jalnoren.android.incentive.handbook.adapter.IncentiveHandbookPropertyProxy

data class IncentiveHandBookPropertyUIModel(
    private val incentiveProperty: IncentiveProperty
) : IVhProxy, IDiff, IVhSpanSize {


    override fun getVhProxyClazz(): Class<*> {
        return IncentiveHandbookPropertyProxy::class.java
    }

    /**
     * Identity rests on the description alone, so two properties with equal desc count as the same
     * row.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is IncentiveHandBookPropertyUIModel
                && this.desc == other.desc
    }

    /**
     * A change in taken counts as new content and leads to a rebind, which switches the
     * backgrounds and tint.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is IncentiveHandBookPropertyUIModel
                && this.taken == other.taken
                && this.desc == other.desc
    }

    override fun getChangePayload(newItem: Any): Any? {
        return super<IDiff>.getChangePayload(newItem)
    }


    val desc: String get() = incentiveProperty.desc

    val noInHandbook: Int get() = incentiveProperty.noInHandbook

    val taken: Boolean get() = incentiveProperty.taken

    override val spanSize: Int
        get() = 1
}
