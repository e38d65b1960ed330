/*
 * Empty DialogClickListener callbacks, so subclasses override only what they need.
 */
package com.ralbetec.jalnoren.base.dialog.listener

abstract class AbsDialogClickListener : DialogClickListener {
    override fun confirm() {

    }

    override fun cancel(cancelable: Boolean) {

    }

    override fun dismiss() {

    }

}
