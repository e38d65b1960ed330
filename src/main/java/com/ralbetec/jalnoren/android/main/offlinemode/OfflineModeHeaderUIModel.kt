package com.ralbetec.jalnoren.android.main.offlinemode

import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel

/**
 * The constructor is protected, so outside code cannot create one directly. Every base field is
 * fixed to zero, empty or false.
 */
class OfflineModeHeaderUIModel protected constructor(): OfflineModeBaseUIModel(0, 0, "", "", 0, false, false) {
    override fun areItemsTheSame(other: Any): Boolean {
        return other is OfflineModeHeaderUIModel
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return other is OfflineModeHeaderUIModel
    }

    /**
     * Bound by OfflineModeHeaderProxy, span 0. Any two headers compare equal.
     */
    override fun getVhProxyClazz(): Class<*> = OfflineModeHeaderProxy::class.java
    override val spanSize: Int
        get() = 0

    override val count: Int
        get() = 0

    override var position: Int
        get() = 0
        set(value) {}
}
