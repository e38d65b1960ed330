package com.ralbetec.jalnoren.base.advippackage

import android.content.Intent
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback

/**
 * Adapts two lambdas to the parent check's result callback: a pass confirms, a cancel cancels.
 */
class ParentCheckCallback(
    private val confirmAction: () -> Unit,
    private val cancelAction: () -> Unit
) : OnResultCallback() {

    override fun onSuccess(data: Intent?) {
        confirmAction()
    }

    override fun onCancel(data: Intent?) {
        cancelAction()
    }
}
