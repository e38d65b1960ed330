/*
 * Dialog-chain task for an interstitial ad in which canShow does all the work: it checks the
 * conditions and, when they hold, asks BbAdShowManager to display the ad and returns that call's
 * result, so show is left empty. The ad callbacks keep AdShowConditionHelper.adFlag in step with
 * visibility and hand control back to the outer task on close.
 */
package com.ralbetec.jalnoren.android.main.dialogtask

import android.app.Activity
import com.ralbetec.android.ad.ui.library.BbAdShowManager
import com.ralbetec.android.ad.ui.library.interfaces.IInsertScreenStatusCallback
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.ad.analyse.AdShowConditionHelper
import com.ralbetec.jalnoren.base.dialog.chain.AbstractDialogGuideTask
import com.ralbetec.jalnoren.base.dialog.chain.IDialogOuterInvokeTask
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector

class InterstitialAdDialogGuideTask(
    private val columnActionCode: String,
    private val allowRepeat: Boolean,
    private var activity: Activity?,
    val outerTask: IDialogOuterInvokeTask? = null
) :
    AbstractDialogGuideTask(outerTask) {
    override fun canShow(): Boolean {
        // Only an explicit false blocks here; a null outer task lets the checks continue.
        if (outerTask?.canShow() == false) return false

        if (UserCenterHelper.getInstance().isVipActive()) {//会员不展示
            L.info("JalnoRenAd_BbAd", "会员不展示广告")
            return false
        }
        // Goes on only while the activity is alive and placement 21 is not already showing an ad;
        // otherwise logs and falls through to false.
        if (ActivityUtils.isActivityAlive(activity)
            && !BbAdShowManager.getInstance().showADStatusForPlaceId(21)
        ) {
            // The first display for this column action code is filtered out even when the other
            // conditions hold.
            if (AdShowConditionHelper.isFirstBabyShow(columnActionCode)) {//首次展示时过滤
                L.info("JalnoRenAd_BbAd", "首次切换tab不展示插屏")
                return false
            }
            if (AdShowConditionHelper.canShowInterstitial(columnActionCode, allowRepeat)) {
                L.info("JalnoRenAd_BbAd", "可以展示")
                // The return value is whatever the manager reports for the display attempt, so
                // true means the ad was requested, not merely allowed.
                return BbAdShowManager.getInstance().showInsertScreenAd(
                    activity,
                    object : IInsertScreenStatusCallback {
                        //回调
                        override fun onInsertScreenShowCallback() {
                            L.info("JalnoRenAd_BbAd", "插屏广告：展示")
                            ErrorInfoCollector.userBehavior.markAdShown()
                            // adFlag stays true from display until the close callback resets it.
                            AdShowConditionHelper.adFlag = true
                        }

                        override fun onInsertScreenCloseCallback() {
                            L.info("JalnoRenAd_BbAd", "插屏广告：关闭")
                            AdShowConditionHelper.adFlag = false
                            // Lets the outer chain continue once the user dismisses the ad.
                            outerTask?.onClose()
                        }
                    }
                )
            }
        } else {
            L.info("JalnoRenAd_BbAd", "尝试展示插屏广告：广告已经在展示")
        }
        // Reached by every path that did not return the manager's result.
        L.info("JalnoRenAd_BbAd", "不满足展示插屏条件")
        return false
    }

    override fun show() {
    }

    override val guideType: String
        get() = "ad_interstitial"
}
