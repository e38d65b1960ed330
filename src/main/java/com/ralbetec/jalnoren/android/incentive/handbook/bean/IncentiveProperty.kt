/*
 * Database-backed record of a handbook property. Its desc and taken are mutable, and toString
 * lists every field except resId.
 */
package com.ralbetec.jalnoren.android.incentive.handbook.bean

import com.ralbetec.android.db.crud.DBSupport

data class IncentiveProperty(
    val resName: String,
    val resId: Int,
    var desc: String,
    val noInHandbook: Int,
    val noByDispatch: Int,
    var taken: Boolean
) : DBSupport() {

    override fun toString(): String {
        return "IncentiveProperty(resName='$resName', desc='$desc', noInHandbook=$noInHandbook, " +
                "noByDispatch=$noByDispatch, taken=$taken)"
    }
}
