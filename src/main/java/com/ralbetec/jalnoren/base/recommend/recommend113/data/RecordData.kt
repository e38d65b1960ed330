/*
 * Persists age, area and album IDs through DBSupport, plus two image indexes that start at 0.
 */
package com.ralbetec.jalnoren.base.recommend.recommend113.data

import com.ralbetec.android.db.crud.DBSupport

data class RecordData(
    var age: String? = "",
    var areaID: String? = "",
    var albumID: String? = ""
) : DBSupport() {
    var imgIndex = 0
    var imgIndexNext = 0
}
