/*
 * Dialog-chain task for the comment dialog that needs both CommentDialogHelper and the outer task
 * to agree before showing, and then delegates display to that outer task.
 */
package com.ralbetec.jalnoren.android.main.dialogtask

import com.ralbetec.jalnoren.base.dialog.chain.AbstractDialogGuideTask
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper

class CommentDialogGuideTask(invokeByOuter: IDialogOuterInvokeTask) : AbstractDialogGuideTask(invokeByOuter) {
    override fun canShow(): Boolean {
        // A null outer task means the dialog never shows, even when the helper says yes.
        if (CommentDialogHelper.shouldShow()) {
            return outerInvokeTask != null && outerInvokeTask!!.canShow()
        }
        return false
    }

    override fun show() {
        outerInvokeTask?.show()
    }

    override val guideType: String
        get() = "dialog_comment"
}
