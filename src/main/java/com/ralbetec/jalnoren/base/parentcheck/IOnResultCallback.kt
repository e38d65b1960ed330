/*
 * Empty default bodies let implementers override only the outcomes they handle.
 */
package com.ralbetec.jalnoren.base.parentcheck

import android.content.Intent

interface IOnResultCallback {

    fun onSuccess(data: Intent?) {}

    fun onCancel(data: Intent?) {}

    fun onDismiss() {}
}
