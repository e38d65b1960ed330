/*
 * Turns stored incentive properties into handbook UI models and picks the next three to dispatch.
 * Both methods read through one lazily built model and return an empty list when there is nothing
 * to give.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.repository

import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveHandBookPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.handbook.model.IncentivePropertyModel

/**
 * 激励item属性repo
 */
internal class IncentivePropertyRepo {

    private val model by lazy { IncentivePropertyModel() }

    suspend fun getAllPropertyByHandbook(): List<IncentiveHandBookPropertyUIModel> {
        val properties = model.getAllIncentivePropertyByHandbook()
        if (!properties.isNullOrEmpty()) {
            return properties
                .asSequence()
                .map {
                    IncentiveHandBookPropertyUIModel(it)
                }.toList()
        }
        return emptyList()
    }

    /**
     * 下发接下来的三个item（跳过已领取数量）
     */
    suspend fun getNextThreePropertyForDispatch(): List<IncentiveProperty> {
        val properties = model.getAllIncentivePropertyByDispatch()
        // The number of handbook properties matched by the taken check is how many dispatch
        // entries to skip.
        val index = model.getAllIncentivePropertyByHandbook { it.taken }.size
        // With 2 taken and 6 dispatch properties, index is 2 and the result covers positions 2 to
        // 4; with only 4 properties, fewer than index + 3, the result is empty.
        if (!properties.isNullOrEmpty() && index >= 0 && properties.size >= index + 3) {
            return properties.subList(index, index + 3)
        }
        return emptyList()
    }
}
