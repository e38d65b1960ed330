/*
 * Wraps a DownloadAlbumBean as an album-level download item, and its tag chooses which view-holder
 * proxy draws it. The key and getters read the album bean, and text fields default to "".
 */
package com.ralbetec.jalnoren.android.mytab.bean

import android.text.TextUtils
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean
import com.ralbetec.jalnoren.android.mytab.ui.vhproxy.DownloadVideoTopicProxy
import com.ralbetec.jalnoren.android.mytab.ui.vhproxy.DownloadingEntranceItemProxy
import com.ralbetec.jalnoren.base.pe.bean.MemberLocalUIModel

class VideoTopicDownloadUIModel(
    val albumBean: DownloadAlbumBean,
    private val position: Int,
    val tag: String,
    memberEnabled: Boolean = false,
    trialEnabled: Boolean = false,
) : MemberLocalUIModel(memberEnabled, trialEnabled) {
    /**
     * The key joins albumId and language, so 7 and "zh" give "7zh".
     */
    private val selectionKey: String = albumId.toString() + language

    override fun getKey(): String = selectionKey

    /**
     * Only a tag exactly equal to "loadingEntranceItem" selects the entrance proxy. Any other tag,
     * including "", selects DownloadVideoTopicProxy.
     */
    override fun getVhProxyClazz(): Class<*> = if (TextUtils.equals(tag, "loadingEntranceItem")) {
            DownloadingEntranceItemProxy::class.java
        } else {
            DownloadVideoTopicProxy::class.java
        }

    override val spanSize: Int
        get() = 20

    /**
     * This returns false for every argument, including the same instance, so no two of these
     * models ever count as the same item.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return false;
    }

    /**
     * This also returns false for every argument, so content never counts as unchanged.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return false
    }

    val albumId: Int
        get() = albumBean.albumId

    val albumName: String
        get() = albumBean.albumName ?: ""

    val albumImage: String
        get() = albumBean.albumImage ?: ""

    val language: String
        get() = albumBean.language ?: ""

    companion object {

    }
}
