/*
 * Declares the diff-based adapter for handbook property items, passing Dispatchers.IO and empty
 * starting lists to BasicDiffAdapter.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.adapter

import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveHandBookPropertyUIModel
import kotlinx.coroutines.Dispatchers

internal class IncentivePropertyAdapter(
    private val pageName: String,
    private val extra: String = "",
) : BasicDiffAdapter<IncentiveHandBookPropertyUIModel>(Dispatchers.IO, emptyList(), emptyList(), null, null)
