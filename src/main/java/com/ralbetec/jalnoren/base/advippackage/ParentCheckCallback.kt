package com.ralbetec.jalnoren.base.advippackage

import parentcheck.ParentCheckDialogDefaults
import parentcheck.ParentCheckDialogListener

/**
 * Adapts two lambdas to ParentCheckDialogListener; begin and end use the library defaults.
 */
class ParentCheckCallback(
    private val confirmAction: () -> Unit,
    private val cancelAction: () -> Unit
) : ParentCheckDialogListener {

    override fun onConfirm() {
        confirmAction()
    }

    override fun onBegin() {
        ParentCheckDialogDefaults.onBegin(this)
    }

    override fun onEnd() {
        ParentCheckDialogDefaults.onEnd(this)
    }

    override fun cancel() {
        cancelAction()
    }
}
