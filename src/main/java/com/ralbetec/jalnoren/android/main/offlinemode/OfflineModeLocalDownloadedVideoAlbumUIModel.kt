/*
 * Wraps a possibly null DownloadAlbumBean as one grid item of span 20. It hands the base class
 * type 3, the key "download_video_topic", a tag read from a string resource through
 * BBModuleManager's context, moduleIndex, and the first and last flags. Read-only accessors turn a
 * missing bean into 0 or empty strings. The two diff checks and equals each compare a different
 * set of fields.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.offlinemode.adapter.OfflineModeLocalDownloadedVideoAlbumProxy
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel

// 本地 离线视频专辑
class OfflineModeLocalDownloadedVideoAlbumUIModel(
        val downloadAlbumBean: DownloadAlbumBean?,
        private val moduleIndex: Int,
        private var positionInArea: Int,
        private val isFirstItem: Boolean,
        private val isLastItem: Boolean
): OfflineModeBaseUIModel(
        3,
        positionInArea,
        "download_video_topic",
        BBModuleManager.getContext().getString(R.string.common_offline_mode_downloaded_video),
        moduleIndex, isFirstItem, isLastItem) {

    override fun getVhProxyClazz(): Class<*> = OfflineModeLocalDownloadedVideoAlbumProxy::class.java

    /**
     * With a null bean, albumId is 0 and language is empty, so two bean-less items pass
     * areItemsTheSame against each other.
     */
    val albumId get() = downloadAlbumBean?.albumId ?: 0
    val albumName get() = downloadAlbumBean?.albumName ?: ""
    val albumImage get() = downloadAlbumBean?.albumImage ?: ""
    val language get() = downloadAlbumBean?.language ?: ""

    override fun areItemsTheSame(other: Any): Boolean {
        return other is OfflineModeLocalDownloadedVideoAlbumUIModel &&
                albumId == other.albumId &&
                language == other.language
    }

    /**
     * checked and expanded are inherited from the base class, so toggling either one makes
     * contents differ even when the album fields are unchanged; albumId and language are left to
     * areItemsTheSame.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is OfflineModeLocalDownloadedVideoAlbumUIModel &&
                albumImage == other.albumImage &&
                albumName == other.albumName &&
                checked == other.checked &&
                expanded == other.expanded
    }

    override val count: Int
        get() = moduleIndex

    override var position: Int
        get() = positionInArea
        set(value) { positionInArea = value }

    override val spanSize: Int
        get() = 20

    override fun toString(): String {
        return "OfflineModeLocalDownloadedVideoAlbumUIModel(downloadAlbumBean=${downloadAlbumBean?.albumName}, moduleIndex=${count}, positionInArea=${position})"
    }

    /**
     * Unlike areItemsTheSame, equals also needs the same moduleIndex, position and first and last
     * flags, so one album moved to another slot is the same item but not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineModeLocalDownloadedVideoAlbumUIModel) return false

        if (downloadAlbumBean != other.downloadAlbumBean) return false
        if (moduleIndex != other.moduleIndex) return false
        if (positionInArea != other.positionInArea) return false
        if (isFirstItem != other.isFirstItem) return false
        if (isLastItem != other.isLastItem) return false

        return true
    }

    override fun hashCode(): Int {
        // A null bean hashes to 0 through Kotlin's nullable hashCode, and each later field is
        // folded in as result times 31 plus its own hash.
        var result = downloadAlbumBean.hashCode()
        result = 31 * result + moduleIndex
        result = 31 * result + positionInArea
        result = 31 * result + isFirstItem.hashCode()
        result = 31 * result + isLastItem.hashCode()
        return result
    }
}
