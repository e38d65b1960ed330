/*
 * Shows the gift-opening dialog and looks it up through a FragmentManager, always under the tag
 * "GiftOpenDialog", so the lookup, the added check and the show call all refer to the same slot.
 */
package com.ralbetec.jalnoren.android.incentive.park.helper

import androidx.fragment.app.FragmentManager
import com.ralbetec.jalnoren.android.incentive.park.bean.ParkPropertyUIModel
import com.ralbetec.jalnoren.android.incentive.park.ifs.IGiftOpenDialogCallback
import com.ralbetec.jalnoren.android.incentive.park.widget.GiftOpenDialog

/**
 * 道具袋领取弹窗帮助类
 */
object GiftOpenDialogHelper {

    fun findGiftOpenDialog(fragmentManager: FragmentManager?): GiftOpenDialog? {
        // Returns null for a null manager, when no fragment has the tag, or when the tagged
        // fragment is of another type.
        return fragmentManager?.findFragmentByTag("GiftOpenDialog") as? GiftOpenDialog
    }

    fun isGiftOpenDialogAdded(fragmentManager: FragmentManager?): Boolean {
        return fragmentManager?.findFragmentByTag("GiftOpenDialog")?.isAdded ?: false
    }

    /**
     * show
     *
     * @param fragmentManager FragmentManager
     * @param giftList List<ParkPropertyUIModel>
     * @param callback IGiftOpenDialogCallback
     */
    fun showGiftOpenDialog(
        fragmentManager: FragmentManager,
        giftList: List<ParkPropertyUIModel>,
        callback: IGiftOpenDialogCallback
    ) {
        // Any earlier dialog under the tag is removed first, so the tag then resolves only to the
        // new one. The state-loss-tolerant commit lets the removal go ahead even after state has
        // been saved.
        val existedDialog = findGiftOpenDialog(fragmentManager)
        if (existedDialog != null) {
            fragmentManager.beginTransaction().remove(existedDialog).commitAllowingStateLoss()
        }
        val dialog =
            GiftOpenDialog.newInstance(giftList, callbackReceiver = callback)
        dialog.show(fragmentManager, "GiftOpenDialog")
    }
}
