/*
 * A LinearLayoutManager that reports neither axis as scrollable. RecyclerView then ignores drag
 * and fling gestures, and the list stays at its laid-out position. Only the context and
 * XML-attribute constructors are provided.
 */
package com.ralbetec.jalnoren.base.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context) {}
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
