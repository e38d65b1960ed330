/*
 * Decides whether the in-app guide dialog for an installed package game may appear, shows it, and
 * records the day it appeared. showAfterPackageGameDownload runs canShow's chain of checks,
 * fetches the installed game and passes it to showDialog, which finds a FragmentManager and stamps
 * the show time. isShownToday and saveShowTime share one preference key, so once the time is
 * saved, later calls are refused until the calendar day changes.
 */
package com.ralbetec.jalnoren.base.packagegame.guide

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.dialog.comment.ICommentDialogCallback
import com.ralbetec.jalnoren.base.itfs.IPackageDownloadSuccessWidgetCallback
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.guide.dialog.PackageGameInsideGuideDialog
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameDbUtil
import java.util.Date
import org.apache.commons.lang3.time.DateUtils

class PackageGameInsideGuideHelper {
    companion object {
        fun isGuideShowing(manager: FragmentManager?) : Boolean{
            // A null manager, a missing fragment or a fragment that is not resumed all give false.
            return manager?.findFragmentByTag("PackageGameInnerGuideDialog")?.isResumed == true
        }

        /**
         * 是否能展示
         */
        fun canShow(): Boolean {
            // Checks run in order, and the first one that fails logs its reason and returns false.
            if (!InsidePackageGameAPI.isEnabled()) {
                L.log(
                    "feat_package_game",
                    "[内置子包引导弹窗] false,全局配置关"
                )
                return false
            }

            if ((ActivityUtils.getTopActivity() as? IPackageDownloadSuccessWidgetCallback)?.isPackageGameSuccessWidgetShowing() == true) {
                L.log(
                    "feat_package_game",
                    "[内置子包引导弹窗] false,下载完成弹窗正在显示"
                )
                return false
            }

            // A guide from the download page shown today also blocks this one, so at most one of
            // the two appears on a given day.
            if (PackageGameDownloadPageGuideHelper.isShownToday()) {
                L.log("feat_package_game", "[内置子包引导弹窗] false,子包下载页引导今天弹出过")
                return false
            }

            // Any count above zero blocks the dialog.
            if (PackageGameDbUtil.countPendingGames() > 0) {
                L.log("feat_package_game", "[内置子包引导弹窗] false,有已完成的子包")
                return false
            }

            if (BbLiteApp.Assists.getAntiAddiction().isInRestTime()) {
                L.log("feat_package_game", "[内置子包引导弹窗] false,处于休息时间中")
                return false
            }

            if (isShownToday()) {
                L.log(
                    "feat_package_game",
                    "[内置子包引导弹窗] false,从内置子包引导弹窗点击进入内置子包后今日不再弹出"
                )
                return false
            }

            return true
        }

        /**
         * 今天是否展示过
         */
        fun isShownToday(): Boolean {
            // If nothing was ever saved, the default 0L is the epoch, so the same-day test below
            // returns false.
            val showTimes = getSpUtil().getLong("insidePackageGameGuideShowTimeInMills", 0L)
            L.log("feat_package_game", "[内置子包引导弹窗] 今天是否展示过>>>上次展示日期: $showTimes")
            // Compares calendar days rather than elapsed time: a show at 23:50 and a check at
            // 00:10 the next day give false.
            return DateUtils.isSameDay(Date(showTimes), Date())
        }

        /**
         * 保存展示时间
         */
        fun saveShowTime() {
            getSpUtil().putLong("insidePackageGameGuideShowTimeInMills", System.currentTimeMillis())
        }

        /**
         * Returns true only when the dialog was requested; a null manager falls back to the top
         * activity's manager inside showDialog.
         */
        fun showAfterPackageGameDownload(manager: FragmentManager? = null, callback: ICommentDialogCallback?=null, entrance:String="") :Boolean{
            if (!canShow()) {
                return false
            }

            // With no installed game, it returns false before any show time is saved.
            val localPackageBean = InsidePackageGameAPI.getInstalledGame() ?: return false
            // The wrapper forwards both clicks to the optional caller callback, so a null callback
            // just drops them.
            showDialog(manager,object : ICommentDialogCallback {
                override fun onFeedbackClick() {
                    callback?.onFeedbackClick()
                }

                override fun onStoreClick() {
                    callback?.onStoreClick()
                }

            }, localPackageBean, entrance)
            return true
        }

        private fun showDialog(manager: FragmentManager?, callback: ICommentDialogCallback?, localPackageBean: PackageDownloadBean, entrance: String) {
            (manager ?: (ActivityUtils.getTopActivity() as? FragmentActivity)?.supportFragmentManager)?.let {
                // 提示弹窗
                PackageGameInsideGuideDialog.show(
                    it,
                    localPackageBean,
                    callback,
                    entrance
                )
            }
            // Runs whether or not a FragmentManager was found above.
            saveShowTime()
        }

        /**
         * Both isShownToday and saveShowTime read and write this same preference file.
         */
        private fun getSpUtil() = SpUtil.getInstance("PackageGameSP")
    }
}
