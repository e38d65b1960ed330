package com.ralbetec.jalnoren.android.incentive.park.adapter

import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel
import kotlinx.coroutines.Dispatchers

/**
 * 道具列表adapter
 */
class ParkPropertyAdapter(
    private val pageName: String,
    private val tag: String = ""
) : BasicDiffAdapter<ParkPropertyUIModel>(Dispatchers.IO, emptyList(), emptyList(), null, null)
