/*
 * View holder proxy for the error page state. After attach, its whole root view acts as a
 * debounced retry button.
 */
package com.ralbetec.jalnoren.base.pe.page

import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.base.databinding.CommonViewErrorBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener

/**
 * 错误态页面 Proxy，点击根布局时执行重试回调
 */
class MainColumnTabPageErrorProxy : AbsVhProxy<MainColumnTabPageErrorState, CommonViewErrorBinding>() {

    override fun registerAttachListener() {
        super.registerAttachListener()
        vBinding.root.setDebouncedClickListener {
            // Nothing runs when no state is bound or when the state's retryAction is null.
            data?.retryAction?.invoke()
        }
    }
}
