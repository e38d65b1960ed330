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
     * 卡片聚拢完成、屏幕已被盖住（紧随 onTransitionStart），此时可在遮挡下加载页面数据
     */
    fun onScreenCollapse() {}

    /**
     * 结束过渡动画
     */
    fun onTransitionEnd() {}
}
