/*
 * Dialog-chain task that asks MultiDialogManager to show the table screen dialog for MainActivity,
 * with a TableScreenDialogShowLimit built from the same activity.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.android.main.dialogtask.TableScreenDialogShowLimit
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask
import com.ralbetec.jalnoren.base.dialog.controll.MultiDialogManager

internal class TableScreenDialogTask(private val activity: MainActivity) : IDialogOuterInvokeTask {

    override fun show() {
        MultiDialogManager.getInstance().showTableScreenDialog(
            TableScreenDialogShowLimit(
                activity
            ),
            activity
        )
    }

    /**
     * Always true, so this task never blocks its own showing.
     */
    override fun canShow(): Boolean = true
}
