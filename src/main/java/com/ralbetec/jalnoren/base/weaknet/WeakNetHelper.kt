/*
 * Keeps process-wide weak-network state in a companion object and offers two UI actions for it.
 * The weak-network flag changes only through setWeakNetEnabled and is read by isWeakNet.
 * navigateToOfflineMain records the source page for reporting, then routes to the main page with
 * offline flags. showNoNetToast shows a toast on the top activity and then reports that the popup
 * appeared.
 */
package com.ralbetec.jalnoren.base.weaknet

import android.content.ActivityNotFoundException
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.offline.report.OfflinePageReportHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.util.ToastUtil

class WeakNetHelper {

    companion object {
        /**
         * Starts false, so isWeakNet returns false until setWeakNetEnabled is called.
         */
        private var weakNetEnabled = false

        /**
         * 离线资源是否可用
         */
        val isOfflineResValid: Boolean by lazy {
            // The lazy initializer always yields false, so this value never becomes true.
            false
        }

        fun setWeakNetEnabled(weakNetEnabled: Boolean) {
            Companion.weakNetEnabled = weakNetEnabled
        }

        /** False while the column list shown came from the cache, not the server (ColumnPresenter sets it). */
        var isRemoteAvailable = true

        /** True while the app runs on a weak network: AppConfigHelper sets it when the config request times out. */
        fun isWeakNet(): Boolean = weakNetEnabled

        fun navigateToOfflineMain(
            Source: String?
        ) {
            try {
                // This is set before routing so the offline page can read it; a null source
                // becomes "无网页".
                OfflinePageReportHelper.pageName = Source ?: "无网页"
                // If build returns null, the safe calls skip navigation without any error; a
                // missing activity is caught and ignored.
                PageRouterFix.build("/main/main")
                    ?.withBoolean("offline_mode", true)
                    ?.withBoolean("offline_mode_anim", true)
                    ?.navigation()
            } catch (e: ActivityNotFoundException) {
            }
        }

        fun showNoNetToast(view: ViewGroup?, errorMsg: String, pageFrom: String) {
            try {
                val activity = ActivityUtils.getTopActivity()
                // If the top activity is gone, neither the toast nor the report happens.
                if (ActivityUtils.isActivityAlive(activity)){
                    ToastUtil.showPrimaryToastInternal(
                        activity,
                        errorMsg,
                        Toast.LENGTH_SHORT,
                        ContextCompat.getColor(activity, R.color.diff_color_toast_bg),
                        Gravity.BOTTOM,
                        0,
                        15
                    )
                    // The report is sent only after the toast call returns.
                    SharjahUtils.reportPopupClick("无网toast", "无网toast-出现", null, pageFrom)
                }
            } catch (e: Exception) {
                // Any failure is only printed, so the caller goes on as normal.
                e.printStackTrace()
            }
        }

    }

}
