/*
 * Turns OnResultCallback into a lambda: onSuccess runs callback, which must be assigned first or
 * lateinit throws. onCancel is ignored.
 */
package com.ralbetec.jalnoren.android.account.member.ui

import android.content.Intent
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback

class CheckParentResultCallback : OnResultCallback() {
    lateinit var callback: () -> Unit

    override fun onSuccess(intent: Intent?) {
        callback()
    }

    override fun onCancel(intent: Intent?) {}

}
