/*
 * A horizontal, non-reversed linear layout manager whose horizontal scrolling follows the
 * scrollable flag, which IncentiveParkRecyclerview switches off during a drag.
 */
package com.ralbetec.jalnoren.android.incentive.park.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class IncentivePropertyToolLayoutManager constructor(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    var scrollable = true
    override fun canScrollHorizontally(): Boolean {
        return scrollable
    }
}
