/*
 * Gates and shows the offline-mode guide dialog for package games. canShow refuses while
 * anti-addiction rest time is active or while the top activity reports its download-success widget
 * as showing. show then skips the history-page entrance and attaches the dialog to the top
 * FragmentActivity's manager. No show time is recorded here, so nothing in this code limits the
 * dialog to once a day.
 */
package com.ralbetec.jalnoren.base.packagegame.guide

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.BbLiteApp
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.dialog.comment.ICommentDialogCallback
import com.ralbetec.jalnoren.base.itfs.IPackageDownloadSuccessWidgetCallback
import com.ralbetec.jalnoren.base.packagegame.guide.dialog.PackageGameOfflineModeGuideDialog

class PackageGameOfflineModeGuideHelper{
    companion object {
        fun isGuideShowing(manager: FragmentManager?) : Boolean{
            return manager?.findFragmentByTag("PackageGameOfflineModeGuideDialog")?.isResumed == true
        }

        fun canShow(): Boolean {
            // The null check lets the rest-time test be skipped when no anti-addiction helper is
            // available.
            if (BbLiteApp.Assists.getAntiAddiction() != null && BbLiteApp.Assists.getAntiAddiction().isInRestTime()) {
                L.log("feat_package_game", "[内置子包引导弹窗] false,处于休息时间中")
                return false
            }

            if ((ActivityUtils.getTopActivity() as? IPackageDownloadSuccessWidgetCallback)?.isPackageGameSuccessWidgetShowing() == true) {
                L.log(
                    "feat_package_game",
                    "[内置子包引导弹窗] false,下载完成弹窗正在显示"
                )
                return false
            }
            return true
        }

        fun show(callback: ICommentDialogCallback?, entrance: String){
            // A failed check, the excluded entrance, or a top activity that is not a
            // FragmentActivity all end without showing anything or telling the caller.
            if(canShow()){
                //历史记录页入口不弹出引导弹窗
                if("历史记录页" != entrance){
                    (ActivityUtils.getTopActivity() as? FragmentActivity)?.supportFragmentManager?.let {
                        PackageGameOfflineModeGuideDialog.show(it, callback, entrance)
                    }
                }
            }
        }
    }
}
