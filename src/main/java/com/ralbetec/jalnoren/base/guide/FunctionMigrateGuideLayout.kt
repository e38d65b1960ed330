/*
 * Inflates the migration guide layout into this view and forwards debounced taps on the guide text
 * to the callback, while taps on the root go to an empty handler.
 */
package com.ralbetec.jalnoren.base.guide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.base.databinding.GuideFunctionMigrateGuideBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener

/**
 *能力：功能迁移的引导布局，点击引导文字时回调
 */
class FunctionMigrateGuideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var binding: GuideFunctionMigrateGuideBinding? = null
    var callback: OnGuideClick? = null

    // 拦截根布局点击，不做处理
    private fun ignoreRootClick(v: View) {

    }

    init {
        binding = GuideFunctionMigrateGuideBinding.inflate(LayoutInflater.from(context),
            this,
            true)
        binding?.root?.setDebouncedClickListener { v ->
            ignoreRootClick(v)
        }
        // The callback is read only when the tap happens, so it can be assigned after
        // construction; if it is null, the tap does nothing.
        binding?.tvGuide?.setDebouncedClickListener {
            callback?.onGuideClick()
        }
    }

    interface OnGuideClick {
        /**
         * 用户点击功能迁移引导的回调
         */
        fun onGuideClick()
    }


}
