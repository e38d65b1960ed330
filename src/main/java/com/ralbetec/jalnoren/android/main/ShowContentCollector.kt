/*
 * Turns each ShowContentEvent into a dispatch on the activity's dialog task manager. The first
 * qualifying event also queues the table-screen dialog task and sets isGuideFlag, so later events
 * only dispatch. The transition and offline checks run only before the delay and are not repeated
 * after it.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.android.main.dialogtask.TableScreenDialogShowLimit
import com.ralbetec.jalnoren.base.dialog.business.BaseOuterGuideTask
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask
import com.ralbetec.jalnoren.base.dialog.controll.MultiDialogManager
import com.ralbetec.jalnoren.base.event.ShowContentEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 显示内容事件收集器
 *
 * 处理 ShowContentEvent 事件，负责：
 * 1. 检查主页面状态（不在转场动画中且不在离线模式下才执行）
 * 2. 延迟 600ms 后创建对话框任务
 * 3. 首次显示时添加 tableScreen 弹框到任务链
 * 4. dispatch 执行任务链
 */
private class ShowContentCollector(
    private val activity: MainActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value !is ShowContentEvent) return
        // Events that arrive during a transition or in offline mode are dropped, not retried.
        if (activity.isTransitionAnimating || activity.isCurrentOfflineMode()) return
        // The 600 ms pause suspends this collector, so it handles no further events until the
        // pause and the dispatch finish.
        delay(600)
        val manager = activity.getDialogTaskManager(canCreate = true)
        if (!activity.isGuideFlag) {
            manager.addTask(
                BaseOuterGuideTask(
                    "dialog_normal_screen",
                    object : IDialogOuterInvokeTask {
                        override fun execute() {
                            MultiDialogManager.getInstance()
                                .showTableScreenDialog(TableScreenDialogShowLimit(activity), activity)
                        }

                        override fun canExecute(): Boolean = true
                    })
            )
            activity.isGuideFlag = true
        }
        manager.dispatch()
    }
}
