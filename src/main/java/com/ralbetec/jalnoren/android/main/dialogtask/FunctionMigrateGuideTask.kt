/*
 * Dialog-chain guide task for function migration, gated by a flag persisted in the "GuideSP"
 * preferences plus an in-memory copy; show delegates to the outer task and then clears the flag,
 * so it appears once per time the flag is set.
 */
package com.ralbetec.jalnoren.android.main.dialogtask

import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.base.dialog.chain.AbstractDialogGuideTask
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask
import com.ralbetec.jalnoren.base.utils.functionmigration.FunctionMigrationGuideHelper

class FunctionMigrateGuideTask(invokeByOuter: IDialogOuterInvokeTask) : AbstractDialogGuideTask(invokeByOuter) {

    private var needShow = false

    override fun canShow(): Boolean {
        return isNeedShow()
    }

    override fun show() {
        outerInvokeTask?.show()
        setNeedShow(false)
    }

    override val guideType: String
        get() = "guide_function_migrate"

    fun isNeedShow(): Boolean {
        // A true in-memory flag skips the storage read; false falls back to the stored value.
        if (needShow){
            return true
        }
        return SpUtil.getInstance("GuideSP").getBoolean(
            "function_migrate_need_show",
            false
        ).apply {
            L.debug("dev_test", "FunctionMigrateGuideTask> get = $this")
            // Each read that finds the stored flag true also switches FunctionMigrationGuideHelper
            // to the new icons, even if the guide never shows.
            if (this){
                FunctionMigrationGuideHelper.setUseNewIcons(true)
            }
        }
    }

    /**
     * Writes storage and the field together so later reads agree whichever path they take.
     */
    fun setNeedShow(value: Boolean) {
        L.debug("dev_test", "FunctionMigrateGuideTask> set = $value")
        SpUtil.getInstance("GuideSP").putBoolean("function_migrate_need_show", value)
        needShow = value
    }

}
