/*
 * Orders map entries by their BigDecimal values, largest first.
 */
package com.ralbetec.jalnoren.base.algorithm.service

import java.math.BigDecimal

/**
 * @Description: 降序的比较器
 */
class DescendingEntryComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        lhs as MutableMap.MutableEntry<*, *>
        rhs as MutableMap.MutableEntry<*, *>
        // The arguments are swapped, so values 5 and 3 sort as 5, 3; a non-entry or non-BigDecimal
        // input throws ClassCastException.
        return compareValues(rhs.value as BigDecimal, lhs.value as BigDecimal)
    }
}
