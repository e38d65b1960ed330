/*
 * Plain holder pairing a record count and layout column with untyped items.
 */
package com.ralbetec.jalnoren.base.pe.bean

data class ColumnBean(
    var recordCount: String,
    var layoutColumn: Int,
    var data: List<Any?>
) {
    companion object
}
