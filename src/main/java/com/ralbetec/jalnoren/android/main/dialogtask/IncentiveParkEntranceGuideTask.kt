/*
 * Shows the park entrance guide only after a gift has been recorded and only until it has been
 * shown, with both facts read from the "IncentiveSystemSP" preferences. The in-memory fields act
 * only as positive caches: true short-circuits, false defers to storage.
 */
package com.ralbetec.jalnoren.android.main.dialogtask

import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.base.dialog.chain.AbstractDialogGuideTask
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask

class IncentiveParkEntranceGuideTask(invokeByOuter: IDialogOuterInvokeTask) :
    AbstractDialogGuideTask(invokeByOuter) {

    private var parkGuideShown = false //是否已展示
    private var parkGuideHadGift = false //是否有礼物


    override fun canShow(): Boolean {
        // Example: stored gift true and shown false gives true; after show writes shown true, it
        // gives false.
        return isParkGuideHadGift() && !isParkGuideShown()
    }

    override fun show() {
        outerInvokeTask?.show()
        setParkGuideShown(true)
    }

    override val guideType: String
        get() = "guide_incentive_park_entrance"

    /**
     * Once set true through setParkGuideShown, storage is no longer consulted for this instance.
     */
    fun isParkGuideShown(): Boolean {
        if (parkGuideShown) {
            return true
        }
        return SpUtil.getInstance("IncentiveSystemSP")
            .getBoolean("park_entrance_guide_show", false)
    }

    fun isParkGuideHadGift(): Boolean {
        if (parkGuideHadGift) {
            return true
        }
        return SpUtil.getInstance("IncentiveSystemSP")
            .getBoolean("park_entrance_guide_has_gift_before", false)
    }

    fun setParkGuideShown(value: Boolean) {
        SpUtil.getInstance("IncentiveSystemSP").putBoolean("park_entrance_guide_show", value)
        parkGuideShown = value
    }
}
