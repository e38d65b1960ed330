package com.ralbetec.jalnoren.android.mytab.helper

import android.app.Activity
import com.ralbetec.android.browser.BBBrowserManager
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.core.service.util.ToastUtil

/**
 * 加入用户大本营: opens the user group's page, whose link each build sets in
 * my_tab_user_group_url. Without a link a toast says joining is not offered.
 */
object FeedbackHelper {

    @JvmStatic
    fun joinUserGroup(activity: Activity) {
        val url = activity.getString(R.string.my_tab_user_group_url)
        if (url.isBlank()) {
            ToastUtil.showShortToast(activity, activity.getString(R.string.my_tab_join_us_unavailable))
            return
        }
        BBBrowserManager.open(url)
    }
}
