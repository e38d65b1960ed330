/*
 * Full-width heading row, span 60, whose title is both its own field and the base tag, with base
 * type 1, the key "title", and moduleIndex as count. Identity and content both reduce to the title
 * text, while equals also weighs moduleIndex and position.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.jalnoren.android.main.offlinemode.adapter.OfflineModeTitleProxy
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel

class OfflineModeTitleUIModel(val title: String,
                              private val moduleIndex: Int,
                              private var positionInArea: Int = 0
): OfflineModeBaseUIModel(1, positionInArea,"title", title, moduleIndex) {

    override fun getVhProxyClazz(): Class<*> = OfflineModeTitleProxy::class.java
    override val spanSize: Int
        get() = 60

    /**
     * Two headings with the same text match as items even when they sit in different modules.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is OfflineModeTitleUIModel &&
                title == other.title
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return other is OfflineModeTitleUIModel &&
                title == other.title
    }

    override val count: Int
        get() = moduleIndex

    override var position: Int
        get() = positionInArea
        set(value) { positionInArea = value }
    override fun toString(): String {
        return "OfflineModeTitleUIModel(title='$title', moduleIndex=${count}, positionInArea=${position})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineModeTitleUIModel) return false

        if (title != other.title) return false
        if (moduleIndex != other.moduleIndex) return false
        if (positionInArea != other.positionInArea) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, title "A" hashes to 65; with moduleIndex 1 and position 0 the result is
        // 65*31+1 = 2016, then 2016*31+0 = 62496.
        var result = title.hashCode()
        result = 31 * result + moduleIndex
        result = 31 * result + positionInArea
        return result
    }
}
