package com.ralbetec.jalnoren.base.dialog.listener

/**
 * Description：Dialog点击监听器
 *
 */
interface DialogClickListener{

    /**
     * 同意，确定
     */
    fun confirm(){

    }

    /**
     * 不同意，取消
     * @param cancelable Boolean 是否可以弹出下一个弹窗
     */
    fun cancel(cancelable: Boolean)

    /**
     * 弹窗dismiss了
     */
    fun dismiss()
}
