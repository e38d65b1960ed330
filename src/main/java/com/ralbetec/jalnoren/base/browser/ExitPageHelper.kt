package com.ralbetec.jalnoren.base.browser

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Leaves a mini-program page for the feedback page; extras' "exit_page" names the activity class
 * the feedback page returns to when it closes, and source is what the feedback is reported as.
 */
object ExitPageHelper {

    @JvmStatic
    fun exitPage(extras: Bundle?, source: String?) {
        ARouter.getInstance().build("/mytab/feedback")
            .withString("SpecifyExitPage", extras?.getString("exit_page") ?: "")
            .withString("FeedbackFrom4Analyse", source ?: "")
            .navigation()
    }
}
