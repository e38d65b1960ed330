/*
 * Resets, in order, the app config, the comment dialog's success count, the package-game tip and
 * recommend-guide flags, and then clears game downloads.
 */
package com.ralbetec.jalnoren.android.main.util

import com.ralbetec.jalnoren.android.main.mvp.AppConfigHelper
import com.ralbetec.jalnoren.base.dialog.comment.CommentDialogHelper
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameCompleteRecommendGuideHelper
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameTipSoundHelper

object ThreeMinutesUtil {

    fun runThreeMinuteTasks() {
        // A single try covers every step, so an exception is printed and all steps after the one
        // that threw are skipped.
        try {
            AppConfigHelper.getInstance().reset()

            CommentDialogHelper.setSuccessCount(0)
            PackageGameTipSoundHelper.resetTipFlags()
            PackageGameCompleteRecommendGuideHelper.reset()

            GameDownloadManager.clearDownloads()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
