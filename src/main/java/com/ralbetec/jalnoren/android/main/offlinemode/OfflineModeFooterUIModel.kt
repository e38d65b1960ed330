/*
 * Full-width footer item, span 60, that gives the base class type 1, the key "footer" and
 * moduleIndex as count, and keeps its own position field.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel

class OfflineModeFooterUIModel(private val moduleIndex: Int,
                               private var positionInArea: Int = 0
): OfflineModeBaseUIModel(1, positionInArea, "footer",
        count = moduleIndex) {
    /**
     * Only the type decides identity, so any two footers match whatever their moduleIndex or
     * position.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return other is OfflineModeFooterUIModel
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return other is OfflineModeFooterUIModel
    }

    override val spanSize: Int
        get() = 60
    override fun getVhProxyClazz(): Class<*> = OfflineModeFooterProxy::class.java

    override val count: Int
        get() = moduleIndex

    /**
     * Setting position changes only the local positionInArea, not the value given to the base
     * constructor.
     */
    override var position: Int
        get() = positionInArea
        set(value) { positionInArea = value }
}
