/*
 * Binds a keypad cell: it shows the bean's image and, on a debounced tap, passes the bean's number
 * to the callback of the owning ParentCheckNumberAdapter.
 */
package com.ralbetec.jalnoren.base.parentcheck.proxy

import androidx.core.view.isVisible
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.CommonActivityParentCheckNumberItemBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckNumberAdapter
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckNumberBean

class ParentCheckNumberProxy : AbsVhProxy<ParentCheckNumberBean, CommonActivityParentCheckNumberItemBinding>() {

    override fun registerAttachListener() {
        super.registerAttachListener()
        vBinding.root.setDebouncedClickListener {
            // The bean is read at tap time, and nothing happens if the adapter is another type or
            // has no callback.
            data?.let {
                (adapter as? ParentCheckNumberAdapter)?.callback?.onNumberClick(it.number)
            }
        }
    }

    override fun bind(data: ParentCheckNumberBean, position: Int) {
        super.bind(data, position)
        vBinding?.let {
            // A number of -1 marks a blank cell, so its image is hidden.
            it.ivNumber.isVisible = data.number != -1
            it.ivNumber.setImageResource(data.resId)
        }
    }

}
