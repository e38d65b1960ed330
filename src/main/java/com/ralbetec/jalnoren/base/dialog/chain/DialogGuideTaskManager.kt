/*
 * Runs an ordered chain of guide tasks and shows at most one per dispatch. Tasks are asked canShow
 * in insertion order, and the first that agrees is shown. The callback then gets its type, and the
 * chain and callback are cleared. If no task agrees, nothing is cleared, so a later dispatch asks
 * the same tasks again.
 */
package com.ralbetec.jalnoren.base.dialog.chain

import com.ralbetec.android.base.util.L

class DialogGuideTaskManager {
    private var callback: IDialogGuideTaskCallback? = null

    // 顺序排列的任务链
    val taskChain: ArrayList<IDialogGuideTask> by lazy {
        ArrayList<IDialogGuideTask>()
    }

    // 重置任务链和回调
    private fun reset() {
        taskChain.clear()
        callback = null
    }

    // 添加任务到链中
    fun addTask(task: IDialogGuideTask): DialogGuideTaskManager {
        taskChain.add(task)
        return this
    }

    // 清空任务链
    fun clearTasks(): DialogGuideTaskManager {
        taskChain.clear()
        return this
    }

    // 设置回调
    fun setCallback(guideTaskCallback: IDialogGuideTaskCallback): DialogGuideTaskManager {
        this.callback = guideTaskCallback
        return this
    }

    // 分发任务，展示第一个可以展示的任务
    fun dispatch() {
        // Example: for the chain [A cannot show, B can, C can], B is shown, C is never asked, and
        // the chain ends empty.
        taskChain.forEach {
            L.d("fun_dialog_manage", GUIDE_TYPE.describe(it.guideType) + "  开始判断")
            // 任意一个不能展示，都继续判断后续
            if (!it.canShow()) {
                L.d("fun_dialog_manage", GUIDE_TYPE.describe(it.guideType) + "  不能展示,continue")
                return@forEach
            }
            // 任务可以展示就直接展示
            L.d("fun_dialog_manage", GUIDE_TYPE.describe(it.guideType) + "  可以展示，return")
            it.show()
            callback?.onGuideFinished(it.guideType)
            // This also drops the callback, so setCallback must be called again before the next
            // chain is dispatched.
            reset()
            return
        }
    }
}
