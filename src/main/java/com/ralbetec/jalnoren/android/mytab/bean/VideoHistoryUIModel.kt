/*
 * Adapts a RecordViewBean for HistoryVideoProxy. The numeric album and item ids are parsed from
 * the record's fields with NumberParseUtil.parseInt and then converted with toInt. The other
 * getters default null text to "".
 */
package com.ralbetec.jalnoren.android.mytab.bean

import com.ralbetec.jalnoren.android.mytab.ui.vhproxy.HistoryVideoProxy
import com.ralbetec.jalnoren.base.pe.bean.MemberLocalUIModel
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil
import com.ralbetec.jalnoren.record.base.table.RecordViewBean

class VideoHistoryUIModel(
    val record: RecordViewBean,
    val position: Int,
    private val tag: String,
    memberEnabled: Boolean,
    trialEnabled: Boolean,
) : MemberLocalUIModel(memberEnabled, trialEnabled) {

    /**
     * The key is built at construction from itemId, the raw record.lang and albumId, and it uses
     * getters declared below that read the record directly. For example, 12, "en" and 3 give
     * "12en3". Because raw lang is used, a null lang is written into the key as "null".
     */
    private val selectionKey: String = itemId.toString() + record.lang + albumId

    override fun getKey(): String = selectionKey

    override fun getVhProxyClazz(): Class<*> = HistoryVideoProxy::class.java

    override val spanSize: Int
        get() = 20

    /**
     * Identity is album id plus item id and ignores language, while the selection key includes it.
     */
    override fun areItemsTheSame(other: Any): Boolean =
        other is VideoHistoryUIModel
                && albumId == other.albumId
                && itemId == other.itemId

    /**
     * Content equality compares the raw record fields, so null and "" differ here, and it also
     * compares position and both flags.
     */
    override fun areContentsTheSame(other: Any): Boolean =
        other is VideoHistoryUIModel
                && record.albumCoverUrl == other.record.albumCoverUrl
                && record.itemName == other.record.itemName
                && record.albumName == other.record.albumName
                && record.itemID == other.record.itemID
                && record.albumID == other.record.albumID
                && record.lang == other.record.lang
                && position == other.position
                && memberEnabled == other.memberEnabled
                && trialEnabled == other.trialEnabled

    /**
     * The album id is parsed again on every access, and the parseInt result is converted with
     * toInt.
     */
    val albumId: Int
        get() = NumberParseUtil.parseInt(record.albumID).toInt()

    val albumName: String
        get() = record.albumName ?: ""

    val lang: String
        get() = record.lang ?: ""

    val albumCoverUrl: String
        get() = record.albumCoverUrl ?: ""

    /**
     * The item id is parsed from record.itemID the same way as albumId, on every access.
     */
    val itemId: Int
        get() = NumberParseUtil.parseInt(record.itemID).toInt()

    override fun toString(): String {
        return "data=" + record.albumName + "，lang=" + record.lang
    }

}
