/*
 * Wraps an IncentiveProperty as one list cell that ParkPropertyProxy renders, spanning one column,
 * and supplies the identity rules used for diffing and equality.
 */
package com.ralbetec.jalnoren.android.incentive.park.bean

import com.ralbetec.android.framework.bav.IDiff
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.IVhSpanSize
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveHandBookPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.park.adapter.ParkPropertyProxy

class ParkPropertyUIModel(
    val incentiveProperty: IncentiveProperty,
    var isInvisible: Boolean? = false
) : IVhProxy, IDiff, IVhSpanSize {
    override fun getVhProxyClazz(): Class<*> {
        return ParkPropertyProxy::class.java
    }

    override val spanSize: Int
        get() = 1

    fun getDesc(): String {
        return incentiveProperty.desc
    }

    fun getResName(): String {
        return incentiveProperty.resName
    }

    fun isTaken(): Boolean {
        return incentiveProperty.taken
    }

    /**
     * Diffing treats two items as the same property when their descriptions match.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is ParkPropertyUIModel && getDesc() == other.getDesc()
    }

    /**
     * Contents compare only taken and desc, so a change to isInvisible alone does not count as a
     * content change here.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is ParkPropertyUIModel && isTaken() == other.isTaken() && getDesc() == other.getDesc()
    }

    /**
     * Unlike the diff callbacks, equality compares the whole incentiveProperty plus isInvisible.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkPropertyUIModel) return false
        if (this.incentiveProperty != other.incentiveProperty) return false
        return this.isInvisible == other.isInvisible
    }

    override fun hashCode(): Int {
        var result = incentiveProperty.hashCode()
        // Mixes isInvisible into the hash, with a null flag counting as 0, matching the fields
        // equals compares.
        result = 31 * result + (this.isInvisible?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParkPropertyUIModel(incentiveProperty=$incentiveProperty, isInvisible=$isInvisible)"
    }
}
