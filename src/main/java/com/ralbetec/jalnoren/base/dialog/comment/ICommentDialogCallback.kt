/*
 * Tells the caller which action the user chose in the comment dialog.
 */
package com.ralbetec.jalnoren.base.dialog.comment

interface ICommentDialogCallback {
    /**
     * 好评弹窗-去商店评分
     */
    fun onStoreClick()

    /**
     * 好评弹窗-给意见反馈
     */
    fun onFeedbackClick()
}
