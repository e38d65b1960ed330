package com.ralbetec.jalnoren.base.widget.transition

/**
 * 过渡动画监听接口
 */
interface IAppActTransitionListener {
    /**
     * 开始过渡动画
     */
    fun onTransitionStart() {}

    /**
     * 结束过渡动画
     */
    fun onTransitionEnd() {}
}
