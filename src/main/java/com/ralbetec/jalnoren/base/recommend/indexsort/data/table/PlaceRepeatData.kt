/*
 * Holds a placeholder template stored through DBSupport that carries the PlaceData fields except
 * placeType and clickTime. toPlaceData stamps a type onto it to make a placeholder.
 */
package com.ralbetec.jalnoren.base.recommend.indexsort.data.table

import com.ralbetec.android.db.crud.DBSupport

/**
 * 占位符模板
 * age: 推荐的年龄
 * albumID:专辑ID
 * mediaID：媒体的ID
 * lang:语言
 * playTime:播放的时间
 * playCount:播放的次数
 */
data class PlaceRepeatData(
        var age: Int,
        var albumID: Int,
        var mediaID: Int,
        var lang: String?,
        var dataJson: String?,
        var playTime: Long,
        var playCount: Int = 0,
) : DBSupport() {

    /**
     * The new PlaceData keeps the default clickTime of 0.
     */
    fun toPlaceData(placeType: Int): PlaceData {
        return PlaceData(age, placeType, albumID, mediaID, lang, dataJson, playTime, playCount)
    }

    override fun toString(): String {
        return "PlaceRepeatData(age=$age, albumID=$albumID, mediaID=$mediaID, lang=$lang, playTime=$playTime, playCount=$playCount)"
    }
}
