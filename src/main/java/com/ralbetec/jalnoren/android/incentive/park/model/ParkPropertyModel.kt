/*
 * Reads and updates property records through DatabaseManager from coroutines. The two queries run
 * on the IO dispatcher, print any exception and turn a null or empty result into an empty list.
 * markPropertiesTaken instead issues one bulk update on the caller's dispatcher without catching
 * errors.
 */
package com.ralbetec.jalnoren.android.incentive.park.model

import android.content.ContentValues
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParkPropertyModel {

    /**
     * 获取所有道具定位
     */
    suspend fun getAllPropertyLocation(): List<IncentiveParkPropertyLocationBean?> {
        val list = withContext(Dispatchers.IO) {
            return@withContext try {
                // Rows come back ordered by positionInLayout, lowest first.
                DatabaseManager
                    .where("")
                    .order("positionInLayout asc")
                    .find(IncentiveParkPropertyLocationBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return if (list.isNullOrEmpty()) {
            emptyList()
        } else {
            list
        }
    }

    suspend fun getAllTakenProperty(): List<IncentiveProperty> {
        val backpackProperties = withContext(Dispatchers.IO) {
            try {
                // Only rows with taken = 1 are returned, highest noByDispatch first.
                return@withContext DatabaseManager.where("taken = 1")
                    .order("noByDispatch desc")
                    .find(IncentiveProperty::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext null
        }
        return if (backpackProperties.isNullOrEmpty()) {
            emptyList()
        } else {
            backpackProperties
        }
    }

    suspend fun markPropertiesTaken(takenProperties: List<IncentiveProperty>?) {
        if (takenProperties.isNullOrEmpty()) {
            return
        }
        val strBuilder = StringBuilder()
        // Builds one OR clause over handbook numbers: properties numbered 3 and 7 give
        // "noInHandbook = 3 or noInHandbook = 7". mapIndexed is used only for its side effects on
        // the builder.
        takenProperties.mapIndexed { index, property ->
            if (index == 0) {
                strBuilder.append("noInHandbook = " + property.noInHandbook)
            } else {
                strBuilder.append(" or noInHandbook = " + property.noInHandbook)
            }
        }
        val values = ContentValues()
        values.put("taken", true)
        // Every matching row gets taken set to true. If no database is returned for the class, the
        // safe call skips the update.
        DatabaseManager.getInstance().getIDatabaseForClass(IncentiveProperty::class.java)
            ?.updateAll(
                IncentiveProperty::class.java,
                values,
                strBuilder.toString()
            )
    }
}
