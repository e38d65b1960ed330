package com.ralbetec.android.gameengine.base.tryplay

/**
 * 试玩弹窗回调
 */
interface ITryPlayDialogCallback {

    /**
     * @param btnId 点击的按钮
     * @param canceled 是否是取消
     */
    fun onClick(btnId: Int, canceled: Boolean)
}
