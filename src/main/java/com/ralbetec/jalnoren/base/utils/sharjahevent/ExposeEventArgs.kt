/*
 * Holds one module exposure: its module label, module id and page id.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

data class ExposeEventArgs(
    val module: String?,
    val moduleId: String?,
    val pageId: String?
) {
    override fun toString(): String {
        return "ExposeEventArgs(module='$module', moduleId='$moduleId', pageId='$pageId')"
    }
}
