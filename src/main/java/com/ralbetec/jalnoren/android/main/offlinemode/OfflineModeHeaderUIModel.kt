package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel

/**
 * The constructor is protected, so outside code cannot create one directly. Every base field is
 * fixed to zero, null or false.
 */
class OfflineModeHeaderUIModel protected constructor(): OfflineModeBaseUIModel(0, 0, null, null, 0, false, false) {
    override fun areItemsTheSame(other: Any): Boolean {
        return other is OfflineModeHeaderUIModel
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return other is OfflineModeHeaderUIModel
    }

    /**
     * No proxy class and span 0. Any two headers compare equal.
     */
    override val vhProxyClazz: Class<*>?
        get() = null
    override val spanSize: Int
        get() = 0

    override fun getCount(): Int {
        return 0
    }

    override fun getPosition(): Int {
        return 0
    }
}
