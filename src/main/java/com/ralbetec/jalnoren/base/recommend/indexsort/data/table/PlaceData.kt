/*
 * Describes one playback placeholder row stored through DBSupport. Identity rests only on mediaID
 * and lang, so two rows that differ in age, type, album, play time or count still compare equal
 * and hash alike.
 */
package com.ralbetec.jalnoren.base.recommend.indexsort.data.table

import com.ralbetec.android.db.crud.DBSupport

/**
 * 播放的占位符
 * age: 推荐的年龄
 * placeType: 占位符类型
 * albumID:专辑ID
 * mediaID：媒体的ID
 * lang:语言
 * playTime:播放的时间
 * playCount:播放的次数
 * clickTime:该占位符的点击时间
 */
data class PlaceData(
        var age: Int,
        var placeType: Int,
        var albumID: Int,
        var mediaID: Int,
        var lang: String?,
        var dataJson: String?,
        var playTime: Long,
        var playCount: Int = 0,
) : DBSupport() {


    /**
     * Declared outside the constructor, so copy() does not carry it over and a copy starts at 0.
     */
    var clickTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaceData

        if (mediaID != other.mediaID) return false
        if (lang != other.lang) return false

        return true
    }

    /**
     * Hashes only the fields that equals checks; a null lang counts as 0.
     */
    override fun hashCode(): Int {
        var result = mediaID
        result = 31 * result + (lang?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaceData(age=$age, placeType=$placeType, albumID=$albumID, mediaID=$mediaID, lang=$lang, playTime=$playTime, playCount=$playCount)"
    }
}
