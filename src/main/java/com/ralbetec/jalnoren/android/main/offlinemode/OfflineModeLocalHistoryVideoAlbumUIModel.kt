/*
 * Wraps a possibly null RecordViewBean as a span-20 grid item. It gives the base type 3, the key
 * "history_video_topic", a tag from a string resource read through BBModuleManager's context, and
 * moduleIndex as count; no first or last flags are passed. Accessors map a missing bean to empty
 * strings, and the diff checks and equals compare different fields.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.offlinemode.adapter.OfflineModeLocalHistoryVideoAlbumProxy
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel
import com.ralbetec.jalnoren.record.base.table.RecordViewBean

// 本地 历史播放视频专辑
class OfflineModeLocalHistoryVideoAlbumUIModel(val recordViewBean: RecordViewBean?,
                                               private val moduleIndex: Int,
                                               private var positionInArea: Int
): OfflineModeBaseUIModel(
    3,
    positionInArea,
    "history_video_topic",
    tag = BBModuleManager.getContext().getString(R.string.my_tab_record_record_title),
    count = moduleIndex) {

    override fun getVhProxyClazz(): Class<*> = OfflineModeLocalHistoryVideoAlbumProxy::class.java
    /**
     * albumId defaults to an empty string here, not 0 as in the downloaded album model, so null
     * beans still match each other as items.
     */
    val albumId get() = recordViewBean?.albumID ?: ""
    val albumName get() = recordViewBean?.albumName ?: ""
    val albumCoverUrl get() = recordViewBean?.albumCoverUrl ?: ""
    val language get() = recordViewBean?.lang ?: ""

    override fun areItemsTheSame(other: Any): Boolean {
        return other is OfflineModeLocalHistoryVideoAlbumUIModel &&
                albumId == other.albumId &&
                language == other.language
    }

    /**
     * albumId is checked again even though areItemsTheSame already requires it, while language is
     * left out.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is OfflineModeLocalHistoryVideoAlbumUIModel &&
                albumId == other.albumId &&
                albumCoverUrl == other.albumCoverUrl &&
                albumName == other.albumName
    }

    override val count: Int
        get() = moduleIndex

    override var position: Int
        get() = positionInArea
        set(value) { positionInArea = value }

    override val spanSize: Int
        get() = 20
    override fun toString(): String {
        return "OfflineModeLocalHistoryVideoAlbumUIModel(recordViewBean=${recordViewBean?.itemName}, moduleIndex=${count}, positionInArea=${position})"
    }

    /**
     * Two models for the same record at different positions count as the same item yet are
     * unequal, because equals adds moduleIndex and position.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineModeLocalHistoryVideoAlbumUIModel) return false

        if (recordViewBean != other.recordViewBean) return false
        if (moduleIndex != other.moduleIndex) return false
        if (positionInArea != other.positionInArea) return false

        return true
    }

    override fun hashCode(): Int {
        // A null bean hashes to 0; for example, a null bean with moduleIndex 2 and position 3
        // gives (0*31+2)*31+3 = 65.
        var result = recordViewBean.hashCode()
        result = 31 * result + moduleIndex
        result = 31 * result + positionInArea
        return result
    }
}
