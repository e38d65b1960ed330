/*
 * An image view that stays hidden on tab positions 3 and above, whatever visibility callers
 * request.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ToTopWidget : AppCompatImageView {
    /**
     * 当前Tab位置
     */
    var currentTabPos = 0
        set(value) {
            field = value
            visibility = if (isTabVisible()) View.VISIBLE else View.GONE
        }

    private fun isTabVisible(): Boolean {
        return currentTabPos < 3
    }

    /**
     * Only a request for VISIBLE is overridden: at tab 4, for example, VISIBLE becomes GONE, while
     * INVISIBLE and GONE pass through unchanged.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(
            if (visibility == View.VISIBLE && !isTabVisible()) {
                View.GONE
            } else {
                visibility
            }
        )
    }

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
