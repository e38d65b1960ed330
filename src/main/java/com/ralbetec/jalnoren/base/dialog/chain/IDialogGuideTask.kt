package com.ralbetec.jalnoren.base.dialog.chain

/**
 * 任务接口
 */
interface IDialogGuideTask {

    /**
     * 引导类型
     */
    val guideType: String
        get() = GUIDE_TYPE.NONE

    /**
     * 是否可以展示
     */
    fun canShow(): Boolean

    /**
     * show
     */
    fun show()
}
