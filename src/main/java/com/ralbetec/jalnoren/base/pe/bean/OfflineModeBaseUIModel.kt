/*
 * Base for offline-mode UI models holding module, position and count, plus mutable expanded and
 * checked state.
 */
package com.ralbetec.jalnoren.base.pe.bean

abstract class OfflineModeBaseUIModel(
    open val moduleId: Int,
    open var position: Int,
    val mode: String = "none",
    open val tag: String = "",
    open val count: Int,
    var expanded: Boolean = false,
    var checked: Boolean = false
) : AbsLocalDataUIModel() {
}
