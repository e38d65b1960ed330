/*
 * Remembers where a video stopped so playback can resume later. addRecord checks the position,
 * moves it back by 3, replaces any row with the same video, album and language keys (found by
 * queryRecord) with a new timestamped row, and then calls trimRecords. trimRecords sorts rows
 * newest first and removes the single oldest row when more than 60 exist. Debug output goes
 * through logDebug, which checks a developer flag that is read once and then kept. The companion
 * object exposes one shared instance.
 */
package com.ralbetec.jalnoren.base.videomemory.memory

import android.text.TextUtils
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.android.develop.BBDeveloper
import kotlin.math.abs

/**
 * 播放记忆记录帮助类
 */
class VideoPlayRecordMemoryHelper {

    /**
     * Read on first use and cached, so later changes to the developer flag are not seen here.
     */
    private val isDebugLazy = lazy {
        (BBDeveloper.getInstance().developerBean?.isShowAppLog) ?: false
    }
    private fun isDebug() = isDebugLazy.value

    // 增加
    fun addRecord(message: VideoDetailBean?, historyPosition: Int, videoDuration: Int) {

        message ?: return
        val videoName = message.name
        val videoId = message.id
        val albumId = message.albumId
        val lang = message.defaultLang
        var position = historyPosition
        // Nothing is written or deleted when the duration or position is not positive, or when the
        // position is past the end.
        if (videoDuration <= 0 || position <= 0 || position > videoDuration) return

        /**
         * 若用户剩余时间小于5S，从头播放
         */
        if ((abs((videoDuration - position)) < 5)) {
            logDebug("addRecordMemory>>>$videoName" +
                    " 用户剩余时间在5s内，从头播放，当前：$position ，总进度：$videoDuration");
            // A position near the end becomes 0 and is then deleted below, for example 97 of 100
            // becomes 0 and then -3.
            position = 0
        }
        logDebug("addRecordMemory>>>$videoName" +
                " 记录的时长（还要 - 3 秒）：$position ，总进度：$videoDuration");

        // The saved value is 3 less than the position, for example 50 gives 47, and 3 gives 0,
        // which is removed.
        val finalPosition = position - 3

        // 若要记录的时长不足 3 秒，删除该记录
        try {
            if (finalPosition <= 0) {
                logDebug("addRecordMemory>>> 要记录的时长：【$finalPosition 毫秒】 > 不合法，删除记录")
                deleteRecord(message)
                return
            }

            // 先查询，删除旧记录后再添加
            val filterBean = queryRecord(message)
            // Removing the old row first keeps one row per key; the new updateTime makes it the
            // newest.
            filterBean?.delete()
            val milliseconds: Long = System.currentTimeMillis()
            // A null video name throws here; the catch below prints the exception, and no new row
            // is saved.
            val danceBean = VideoPlayRecordMemoryBean(
                videoName!!,
                videoId,
                albumId,
                finalPosition,
                lang,
                milliseconds
            )
            danceBean.save()

            // 列表进行裁剪
            trimRecords()

            logDebug("addRecordMemory>>>添加播放记忆记录 ：$danceBean")

        } catch (e: Exception) {
            // Errors are printed and swallowed, so the caller gets no signal.
            e.printStackTrace()
        }


    }

    // 在查询
    fun queryRecord(bean: VideoDetailBean?): VideoPlayRecordMemoryBean? {
        bean ?: return null
        try {
            val iD = bean.id
            val albumId = bean.albumId
            val defaultLang = bean.defaultLang

            // An empty or null language matches rows whose lang is empty or NULL, because the SQL
            // test "lang = ?" never matches NULL.
            return if (TextUtils.isEmpty(defaultLang)) {
                DatabaseManager.where(
                    "videoId = ? and albumId = ? and (lang = '' or lang is null)",
                    iD.toString(),
                    albumId.toString()
                ).findLast(VideoPlayRecordMemoryBean::class.java)
            } else {
                DatabaseManager.where(
                    "videoId = ? and albumId = ? and lang = ?",
                    iD.toString(),
                    albumId.toString(),
                    defaultLang
                ).findLast(VideoPlayRecordMemoryBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns null when the bean is null, when no row matches, or when the query throws.
        return null
    }

    // 删除该条记录
    private fun deleteRecord(bean: VideoDetailBean?) {
        try {
            val beans = queryRecord(bean)
            // Does nothing when no row matches.
            beans?.deleteAsync()?.execute()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // 3. 删除所有
    fun deleteAll3() {
        try {
            // Clears every resume row, and in debug mode then logs what remains.
            DatabaseManager.getInstance().deleteAll(VideoPlayRecordMemoryBean::class.java)

            if (isDebug()) {
                logAllRecords();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logDebug(text: String) {
        if (!isDebug()) {
            return
        }
        L.debug("[视频播放记忆]", "$text")
    }

    fun trimRecords() {

        try {

            // Sorting by updateTime descending puts the oldest row last.
            val beans: MutableList<VideoPlayRecordMemoryBean> =
                DatabaseManager.where("").order("updateTime desc")
                    .find(VideoPlayRecordMemoryBean::class.java)

            // 超过 60 条时删除最旧的一条
            if (beans.size > 60) {
                // Removes only one row per call, for example 62 rows become 61.
                beans[beans.size - 1].deleteAsync().execute()
            }

            // Reads the developer flag fresh on every call instead of using the cached value.
            val developerBean = BBDeveloper.getInstance().developerBean
            if (developerBean != null && developerBean.isShowAppLog()) {
                logAllRecords()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun logAllRecords() {
        val msgBuilder = StringBuilder()
        // The whole table is queried even when logDebug would discard the text.
        val records: MutableList<VideoPlayRecordMemoryBean ?> =
            DatabaseManager.where("").find(VideoPlayRecordMemoryBean::class.java)
        if (records != null) {
            msgBuilder.append("总数：" + records.size + " \n")
            for (bean in records) {
                msgBuilder.append(bean.toString() + " \n")
            }
            logDebug("VideoPlayRecordMemoryHelper.queryAll>>>: $msgBuilder")
        }
    }

    companion object {
        /**
         * Kotlin's default lazy mode creates the instance once, synchronized, on first access.
         */
        val instance by lazy { VideoPlayRecordMemoryHelper() }
    }
}
