/*
 * Adapts an IDialogOuterInvokeTask to the guide chain. canShow and show pass straight to the outer
 * task, and a null type is reported as GUIDE_TYPE.NONE.
 */
package com.ralbetec.jalnoren.base.dialog.business

import com.ralbetec.jalnoren.base.dialog.chain.AbstractDialogGuideTask
import com.ralbetec.jalnoren.base.dialog.chain.GUIDE_TYPE
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask

open class BaseOuterGuideTask(
    private val type: String? = GUIDE_TYPE.NONE,
    outerInvokeTask: IDialogOuterInvokeTask
) : AbstractDialogGuideTask(outerInvokeTask) {

    override val guideType: String
        get() = type ?: GUIDE_TYPE.NONE

    /**
     * A null outer task counts as not showable.
     */
    override fun canShow() = outerInvokeTask?.canShow() == true

    override fun show() {
        outerInvokeTask?.show()
    }
}
