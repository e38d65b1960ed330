/*
 * Wraps a DownloadInfo as a list item drawn by VideoDownloadingProxy. It provides a selection key,
 * identity and content comparisons, and null-safe getters that read through to the DownloadInfo.
 * setState writes into the held DownloadInfo, so anything else holding that same instance sees the
 * new state.
 */
package com.ralbetec.jalnoren.android.mytab.bean

import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.mytab.ui.vhproxy.VideoDownloadingProxy
import com.ralbetec.jalnoren.base.pe.bean.MemberLocalUIModel
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil

class VideoDownloadingUIModel(
    val downloadInfo: DownloadInfo,
    private val position: Int,
    private val tag: String = "",
    memberEnabled: Boolean = false,
    trialEnabled: Boolean = false,
) : MemberLocalUIModel(memberEnabled, trialEnabled) {

    /**
     * The key is built once at construction from sourceId and language. The language getter below
     * reads downloadInfo directly, so it works during init. For example, "a1" and "en" give
     * "a1en", and a null language adds nothing. Later changes to downloadInfo do not update the
     * key.
     */
    private val selectionKey: String = downloadInfo.sourceId + language

    override fun getKey(): String = selectionKey

    override fun getVhProxyClazz(): Class<*> = VideoDownloadingProxy::class.java

    override val spanSize: Int
        get() = 20

    /**
     * Identity uses sourceId only, although the selection key also includes language.
     */
    override fun areItemsTheSame(other: Any): Boolean =
        other is VideoDownloadingUIModel
                && downloadInfo.sourceId == other.downloadInfo.sourceId

    /**
     * Download state and position are part of content equality, so a state change or a move counts
     * as changed content.
     */
    override fun areContentsTheSame(other: Any): Boolean =
        other is VideoDownloadingUIModel
                && downloadInfo.id == other.downloadInfo.id
                && downloadInfo.videoName == other.downloadInfo.videoName
                && albumId == other.albumId
                && downloadInfo.albumName == other.downloadInfo.albumName
                && downloadInfo.fileLength == other.downloadInfo.fileLength
                && downloadInfo.state == other.downloadInfo.state
                && position == other.position
                && trialEnabled == other.trialEnabled
                && memberEnabled == other.memberEnabled

    val albumId: Int
        get() = downloadInfo.albumId

    val language: String
        get() = downloadInfo.language ?: ""

    val sourceId: String
        get() = downloadInfo.sourceId

    /**
     * The id is parsed from sourceId by DownloadKeyUtil on every access.
     */
    val videoId: Int
        get() = DownloadKeyUtil.parseKeyId(downloadInfo.sourceId)

    val iconPath: String
        get() = downloadInfo.iconPath ?: ""

    val videoName: String
        get() = downloadInfo.videoName ?: ""

    /**
     * Changes the DownloadInfo in place instead of making a copy.
     */
    fun setState(state: DownloadState) {
        downloadInfo.state = state
    }

    override fun toString(): String {
        return "【position= $position " + ", videoName=" + videoName + " , videoId=" + videoId + " , albumId=" + albumId + "】"
    }
}
