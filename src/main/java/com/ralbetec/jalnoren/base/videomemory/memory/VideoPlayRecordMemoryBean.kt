/*
 * Holds one resume-position row saved through DBSupport: video name, video and album ids,
 * remembered position, optional language, and an update timestamp used for ordering rows.
 */
package com.ralbetec.jalnoren.base.videomemory.memory

import com.ralbetec.android.db.crud.DBSupport

/**
 * <pre>
 *     desc   : 视频播放记录
 * </pre>
 */
class VideoPlayRecordMemoryBean(
    var videoName: String,
    var videoId: Int,
    var albumId: Int,
    var playMemoryTime: Int,// 播放记忆时长
    var lang: String? = "", // 语种
    var updateTime: Long // 更新时间 - 排序
) : DBSupport() {
    override fun toString(): String {
        return "Bean(视频 name=$videoName ,id=$videoId, 专辑 id=$albumId, " +
                "播放记忆时长=$playMemoryTime, 视频播放语言=$lang, 更新时间=$updateTime)"
    }
}
