/*
 * Holds one title row for a local-data list and reports its span size and view-holder proxy class.
 * For list diffing, two title models are the same item, with the same contents, when their title
 * strings are equal. The equals and hashCode methods follow that same rule.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.jalnoren.android.main.offlinemode.adapter.OfflineModeTitleProxy
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel

/**
 * Description:离线视频的title数据
 *
 */
class OfflineModeVideoTitleUIModel(val title: String) : AbsLocalDataUIModel() {

    override val spanSize = 60

    private val vhProxyClazz = OfflineModeTitleProxy::class.java

    /**
     * Identity rests on the title alone, so two separate instances with equal titles count as one
     * list item.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is OfflineModeVideoTitleUIModel && this.title == other.title
    }

    /**
     * Contents are also just the title, so any pair that passes areItemsTheSame passes here as
     * well.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is OfflineModeVideoTitleUIModel && this.title == other.title
    }

    /**
     * Kept consistent with areItemsTheSame and hashCode: only title takes part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineModeVideoTitleUIModel) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "OfflineModeVideoTitleUIModel(title=$title)"
    }

    override fun getVhProxyClazz(): Class<*> {
        return vhProxyClazz
    }
}
