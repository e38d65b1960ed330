/*
 * Base for guide tasks that hold an optional outer task. Unless overridden, canShow returns false,
 * so the manager always skips the task.
 */
package com.ralbetec.jalnoren.base.dialog.chain

/**
 * 弹窗引导任务的抽象类，提供一些通用的实现。
 *
 * @param outerInvokeTask 外部调用任务，用于判断是否可以展示引导任务以及执行展示。
 */
abstract class AbstractDialogGuideTask(
    protected val outerInvokeTask: IDialogOuterInvokeTask?
) :
    IDialogGuideTask {

    override fun canShow(): Boolean {
        return false
    }

    override fun show() {

    }
}
