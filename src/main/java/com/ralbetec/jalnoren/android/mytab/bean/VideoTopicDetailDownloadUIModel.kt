/*
 * Exposes a DownloadInfo's fields as non-null read-through properties for
 * DownloadVideoTopicDetailProxy, together with a selection key and comparisons. Unlike
 * VideoDownloadingUIModel, identity here includes language, and the key uses the parsed videoId
 * instead of the raw sourceId.
 */
package com.ralbetec.jalnoren.android.mytab.bean

import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.mytab.ui.vhproxy.DownloadVideoTopicDetailProxy
import com.ralbetec.jalnoren.base.pe.bean.MemberLocalUIModel
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil

class VideoTopicDetailDownloadUIModel(
    val downloadInfo: DownloadInfo,
    private val position: Int,
    private val tag: String,
    memberEnabled: Boolean = false,
    trialEnabled: Boolean = false,
) : MemberLocalUIModel(memberEnabled, trialEnabled) {

    /**
     * The key is built once from the parsed videoId and language. The getters below read
     * downloadInfo, which the constructor has already set. For example, 101 and "en" give "101en",
     * and a null language gives just "101".
     */
    private val selectionKey: String = videoId.toString() + language

    override fun getKey(): String = selectionKey

    override fun getVhProxyClazz(): Class<*> = DownloadVideoTopicDetailProxy::class.java

    override val spanSize: Int
        get() = 20

    /**
     * This compares the raw language, so null and "" count as different items even though both
     * give the same key.
     */
    override fun areItemsTheSame(other: Any): Boolean =
        other is VideoTopicDetailDownloadUIModel
                && downloadInfo.sourceId == other.downloadInfo.sourceId
                && downloadInfo.language == other.downloadInfo.language

    /**
     * fileLength is read through the getter and matches downloadInfo.fileLength. Position and
     * state changes also count as content changes.
     */
    override fun areContentsTheSame(other: Any): Boolean =
        other is VideoTopicDetailDownloadUIModel
                && downloadInfo.id == other.downloadInfo.id
                && downloadInfo.videoName == other.downloadInfo.videoName
                && albumId == other.albumId
                && downloadInfo.albumName == other.downloadInfo.albumName
                && fileLength == other.fileLength
                && downloadInfo.language == other.downloadInfo.language
                && downloadInfo.state == other.downloadInfo.state
                && position == other.position
                && trialEnabled == other.trialEnabled
                && memberEnabled == other.memberEnabled


    /**
     * The id is parsed from sourceId on every access, so it follows any change to sourceId.
     */
    val videoId: Int
        get() = DownloadKeyUtil.parseKeyId(downloadInfo.sourceId)

    val iconPath: String
        get() = downloadInfo.iconPath ?: ""

    val videoName: String
        get() = downloadInfo.videoName ?: ""

    override fun toString(): String {
        return "position= $position" + " , data=" + videoName
    }

    /**
     * Numeric fields are passed through as they are, and text fields default to "" when null.
     */
    val videoType: Int
        get() = downloadInfo.videoType
    val albumDescribe: String
        get() = downloadInfo.albumDescribe ?: ""
    val albumId: Int
        get() = downloadInfo.albumId
    val albumImage: String
        get() = downloadInfo.albumImage ?: ""
    val albumName: String
        get() = downloadInfo.albumName ?: ""
    val downloadPolicyId: String
        get() = downloadInfo.downloadPolicyId ?: ""
    val duration: Int
        get() = downloadInfo.duration
    val fileLength: Long
        get() = downloadInfo.fileLength
    val fileType: Int
        get() = downloadInfo.fileType
    /**
     * This returns the same value as iconPath.
     */
    val iconPathText: String
        get() = downloadInfo.iconPath ?: ""
    val language: String
        get() = downloadInfo.language ?: ""
    val no: Int
        get() = downloadInfo.no
    val sysTag: String
        get() = downloadInfo.sysTag ?: ""
    val videoDefinition: String
        get() = downloadInfo.videoDefinition ?: ""

}
