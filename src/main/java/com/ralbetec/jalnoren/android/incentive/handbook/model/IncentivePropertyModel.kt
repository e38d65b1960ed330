/*
 * Loads every IncentiveProperty row from the database on the IO dispatcher, sorted ascending by
 * noByDispatch or by noInHandbook, then optionally filters the result in place with a
 * caller-supplied predicate. A database exception is printed and treated like an empty result, so
 * callers get an empty list instead of an error. hasTakenProperty builds on the handbook-ordered
 * query.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.model

import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 奖励属性表 Model 代理层
 */
class IncentivePropertyModel {
    /**
     * 获取所有属性，各自均有独立的编号，按照选择流程中的编号排序
     */
    suspend fun getAllIncentivePropertyByDispatch(predicate: ((IncentiveProperty) -> Boolean)? = null): List<IncentiveProperty> {
        val list = withContext(Dispatchers.IO) {
            try {
                // Ordering here fixes the returned order; the later filtering keeps that order.
                DatabaseManager.where("").order("noByDispatch asc").find(IncentiveProperty::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                // Returning null on failure sends the call to the emptyList branch below.
                null
            }
        }
        if (!list.isNullOrEmpty()) {
            val iterator = list.iterator()
            if (null != predicate) {
                while (iterator.hasNext()) {
                    if (!predicate.invoke(iterator.next())) {
                        // Removing through the iterator lets entries drop while walking the list;
                        // the remaining entries keep their sorted order.
                        iterator.remove()
                    }
                }
            }
            // A list that becomes empty after filtering is still returned here.
            return list
        }
        return emptyList()
    }

    /**
     * 获取所有属性，各自均有独立的编号，按照图鉴中的编号排序
     */
    suspend fun getAllIncentivePropertyByHandbook(predicate: ((IncentiveProperty) -> Boolean)? = null): List<IncentiveProperty> {
        val list = withContext(Dispatchers.IO) {
            try {
                // Same flow as the dispatch query, but sorted by noInHandbook instead.
                DatabaseManager.where("").order("noInHandbook asc").find(IncentiveProperty::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        if (!list.isNullOrEmpty()) {
            val iterator = list.iterator()
            if (null != predicate) {
                while (iterator.hasNext()) {
                    if (!predicate.invoke(iterator.next())) {
                        iterator.remove()
                    }
                }
            }
            return list
        }
        return emptyList()
    }

    /**
     * 是否已有已获得的属性
     */
    suspend fun hasTakenProperty(): Boolean = getAllIncentivePropertyByHandbook {
        // If two of five rows have taken set, the filtered list holds two and the result is true.
        it.taken
    }.isNotEmpty()
}
