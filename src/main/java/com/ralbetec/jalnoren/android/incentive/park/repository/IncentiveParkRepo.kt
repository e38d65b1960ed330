/*
 * Wraps ParkPropertyModel behind suspend calls, turning null or empty model results into empty
 * lists. Taken properties are wrapped one by one into ParkPropertyUIModel, and saving hands the
 * list straight to the model.
 */
package com.ralbetec.jalnoren.android.incentive.park.repository

import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.park.model.ParkPropertyModel

class IncentiveParkRepo {

    /**
     * Created on first use, then shared by every call on this repository.
     */
    private val model: ParkPropertyModel by lazy { ParkPropertyModel() }

    //获取本轮摇奖的所有道具位置
    suspend fun getAllPropertyLocation(): List<IncentiveParkPropertyLocationBean?> {
        val allPropertyLocationList = model.getAllPropertyLocation()
        // Null and empty both return emptyList, but entries in a non-empty list may still be null.
        return if (!allPropertyLocationList.isNullOrEmpty()) {
            allPropertyLocationList
        } else {
            emptyList()
        }
    }

    //获取所有已领取道具
    suspend fun getAllTakenProperty(): List<ParkPropertyUIModel> {
        val allTakenPropertyList = model.getAllTakenProperty()
        return if (!allTakenPropertyList.isNullOrEmpty()) {
            // Each taken property becomes one UI model, keeping the model's order.
            allTakenPropertyList.asSequence().map { ParkPropertyUIModel(it) }.toList()
        } else {
            emptyList()
        }
    }

    //保存领取的道具
    suspend fun saveProperties(propertyList: List<IncentiveProperty>) {
        model.markPropertiesTaken(propertyList)
    }

}
