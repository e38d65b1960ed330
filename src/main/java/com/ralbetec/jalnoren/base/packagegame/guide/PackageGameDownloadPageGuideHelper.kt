/*
 * Decides whether to show the download-page guide dialog after a package game download, and shows
 * it. canShow checks, in order, that the top activity's success widget is not showing, that no
 * rest time is active, that the inside guide has not appeared today, that this dialog has not
 * appeared today, and that at least one pending game exists. showImpl displays the dialog on the
 * given fragment manager or the top activity's, then stores the show time in shared preferences,
 * which drives the once-a-day rule. showAfterPackageGameDownload adds a lifetime cap counted by
 * store clicks, while showWithCallback has no such cap.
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
import com.ralbetec.jalnoren.base.packagegame.guide.dialog.PackageGameDownloadPageGuideDialog
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameDbUtil
import org.apache.commons.lang3.time.DateUtils
import java.util.Date

/**
 * 子包-子包下载完成后的弹窗辅助类
 */
class PackageGameDownloadPageGuideHelper {

    companion object {

        /**
         * 协议下载完成后弹出引导页-显示次数
         */
        private const val downloadPageGuideAfterDownloadShowCount =
            "downloadPageGuideAfterDownloadShowCount"

        /**
         * 协议下载完成后弹出引导页-显示时间
         */
        private const val downloadPageGuideShowTimeInMills = "downloadPageGuideShowTimeInMills"

        /**
         * Fetched on every access rather than cached; both keys here live in the "PackageGameSP"
         * store.
         */
        private val spUtil: SpUtil get() = SpUtil.getInstance("PackageGameSP")

        private fun getShowCount(): Long {
            return spUtil.getLong(downloadPageGuideAfterDownloadShowCount, 0L)
        }

        /**
         * Only the store-click path of showAfterPackageGameDownload calls this, so the stored
         * number counts store clicks, not displays.
         */
        private fun increaseShowCount() {
            val showCount = getShowCount()
            spUtil.putLong(downloadPageGuideAfterDownloadShowCount, showCount + 1)
        }

        /**
         * 今天是否展示过
         */
        fun isShownToday(): Boolean {
            // With no saved time, the default 0 maps to the epoch date, which is not today, so the
            // check gives false. isSameDay compares calendar days, so a show at 23:59 no longer
            // counts a minute later.
            val time = spUtil.getLong(downloadPageGuideShowTimeInMills, 0L)
            return DateUtils.isSameDay(Date(time), Date())
        }

        fun saveShowTime() {
            spUtil.putLong(downloadPageGuideShowTimeInMills, System.currentTimeMillis())
        }

        /**
         * 可以展示
         */
        fun canShow(): Boolean {
            //是否有其他弹窗在显示
            val topActivity = ActivityUtils.getTopActivity()
            // Only activities implementing the widget callback are checked; any other top activity
            // passes this step.
            if (topActivity is IPackageDownloadSuccessWidgetCallback) {
                if (topActivity.isPackageGameSuccessWidgetShowing()) {
                    L.log(
                        "feat_package_game",
                        "[下载页引导弹窗] false,下载完成弹窗正在显示"
                    )
                    return false
                }
            }


            // Rest time reported by the anti-addiction assist blocks the dialog.
            val forbiddenAlertDialog = BbLiteApp.Assists.getAntiAddiction().isInRestTime()
            if (forbiddenAlertDialog) {
                //禁止弹窗中
                L.log(
                    "feat_package_game",
                    "[下载页引导弹窗] false,处于休息时间中"
                )
                return false
            }

            //内置子包引导今天是否弹出过
            val todayShow = PackageGameInsideGuideHelper.isShownToday()
            if (todayShow) {
                L.log(
                    "feat_package_game",
                    "[下载页引导弹窗] false,内置子包引导今天弹出过"
                )
                return false
            }

            //今天展示过
            if (isShownToday()) {
                L.log(
                    "feat_package_game",
                    "[下载页引导弹窗] false,每日最大展示次数为1次"
                )
                return false
            }

            // A count of zero or below means there is no finished game to guide the user to.
            val pendingGames = PackageGameDbUtil.countPendingGames()
            if (pendingGames <= 0) {
                L.log(
                    "feat_package_game",
                    "[下载页引导弹窗] false,没有已完成的子包"
                )
                return false
            }

            return true
        }

        /**
         * Wraps the caller's callback so a null callback is tolerated; s is forwarded unchanged to
         * the dialog.
         */
        private fun showImpl(
            manager: FragmentManager?,
            callback: ICommentDialogCallback?,
            s: String
        ) {
            val iCommentDialogCallback: ICommentDialogCallback =
                object : ICommentDialogCallback {
                    override fun onStoreClick() {
                        callback?.onStoreClick()
                    }

                    override fun onFeedbackClick() {
                        callback?.onFeedbackClick()
                    }
                }

            // Without a manager, the top activity is used instead. If it is not a
            // FragmentActivity, nothing is displayed, though the show time below is still saved.
            if (manager == null) {
                val topActivity = ActivityUtils.getTopActivity()
                if (topActivity is FragmentActivity) {
                    PackageGameDownloadPageGuideDialog.show(
                        topActivity.supportFragmentManager,
                        iCommentDialogCallback, s
                    )
                }
            } else {
                PackageGameDownloadPageGuideDialog.show(
                    manager,
                    iCommentDialogCallback, s
                )
            }

            // Saved on every call, which makes isShownToday true and blocks any further show for
            // the rest of the day.
            saveShowTime()
        }

        /**
         * 子包下载完成后展示
         */
        fun showAfterPackageGameDownload(
            manager: FragmentManager? = null,
            callback: ICommentDialogCallback? = null,
            s: String = ""
        ): Boolean {

            if (!canShow()) {
                return false
            }

            val showCount = getShowCount()
            // Lifetime cap: after three counted store clicks this entry point returns false for
            // good. For example, a stored count of 3 gives false. showWithCallback does not check
            // this cap.
            if (showCount >= 3) {
                L.log(
                    "feat_package_game",
                    "[下载页引导弹窗] false,已经展示过$showCount 超过3次"
                )
                return false
            }

            // The count rises only when the store button is clicked, so closing the dialog any
            // other way does not use up the cap.
            val iCommentDialogCallback: ICommentDialogCallback = object : ICommentDialogCallback {
                override fun onStoreClick() {
                    increaseShowCount()
                    callback?.onStoreClick()
                }

                override fun onFeedbackClick() {
                    callback?.onFeedbackClick()
                }
            }

            showImpl(
                manager,
                iCommentDialogCallback, s
            )

            return true
        }

        /**
         * 展示带回调
         */
        fun showWithCallback(
            manager: FragmentManager? = null,
            callback: ICommentDialogCallback? = null,
            s: String = ""
        ): Boolean {
            // Same gates as canShow but no lifetime cap, and the callback is passed through
            // without counting clicks.
            if (!canShow()) {
                return false
            }
            showImpl(
                manager,
                callback, s
            )
            return true
        }

        /**
         * 弹窗是否展示状态
         */
        fun isDialogShowing(manager: FragmentManager?): Boolean {
            // True only when a fragment with this tag exists and is resumed. A null manager or a
            // missing fragment gives false.
            return manager?.findFragmentByTag("PackageGameDownloadPageGuideDialog")?.isResumed == true
        }

    }


}
