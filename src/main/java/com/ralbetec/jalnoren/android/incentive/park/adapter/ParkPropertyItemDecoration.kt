package com.ralbetec.jalnoren.android.incentive.park.adapter

import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt

/**
 * 道具列表间距
 */
class ParkPropertyItemDecoration : EvenlyItemDecorationExt(
    edgeMargin = 44.dpToPxFloat(),
    itemSpacing = 4.dpToPxFloat(),
    0f,
    0f
)
