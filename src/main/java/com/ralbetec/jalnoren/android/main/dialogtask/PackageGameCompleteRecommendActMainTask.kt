/*
 * Outer guide task for the package game completion recommendation that passes only when the outer
 * task returns true (a null one fails) and PackageGameCompleteRecommendGuideHelper.shouldShow()
 * agrees.
 */
package com.ralbetec.jalnoren.android.main.dialogtask

import com.ralbetec.jalnoren.base.dialog.business.BaseOuterGuideTask
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameCompleteRecommendGuideHelper

class PackageGameCompleteRecommendActMainTask(invokeByOuter: IDialogOuterInvokeTask) :
    BaseOuterGuideTask(outerInvokeTask = invokeByOuter) {
    override fun canShow(): Boolean {
        return (outerInvokeTask?.canShow() == true) && PackageGameCompleteRecommendGuideHelper.shouldShow()
    }

    override val guideType: String
        get() = "package_game_complete_recommend"
}
