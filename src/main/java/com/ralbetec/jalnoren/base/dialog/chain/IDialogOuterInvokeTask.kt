/*
 * Hook for outside code to join the guide chain. By default it never shows, and closing does
 * nothing.
 */
package com.ralbetec.jalnoren.base.dialog.chain

/**
 * 外部调用的task接口。提供onClose来处理关闭操作。
 */
interface IDialogOuterInvokeTask {
    /**
     * 是否可以展示
     */
    fun canShow(): Boolean = false

    fun show() {}

    /**
     * 关闭操作
     */
    fun onClose() {}
}
