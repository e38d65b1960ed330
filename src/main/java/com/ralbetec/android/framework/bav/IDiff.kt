package com.ralbetec.android.framework.bav

/**
 * other may be any item, so implementations must check its type themselves.
 */
interface IDiff {
    /**
     * Checks whether this and [other] represent the same item.
     */
    fun areItemsTheSame(other: Any): Boolean

    /**
     * Checks whether this and [other] have the same data.
     */
    fun areContentsTheSame(other: Any): Boolean

    /**
     * Optional payload describing the change compared to [other]; null by default.
     */
    fun getChangePayload(other: Any): Any? {
        return null
    }
}
