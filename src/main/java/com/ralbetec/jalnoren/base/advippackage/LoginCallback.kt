package com.ralbetec.jalnoren.base.advippackage

import android.app.Activity
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.android.account.member.callback.LoginCallbackAdapter

/**
 * Login started from the low-VIP offer: the offer was hidden for it, so any outcome closes it.
 */
class LoginCallback(private val activity: Activity) : LoginCallbackAdapter() {

    override fun onLoginSuccess(userBean: UserBean?) {
        activity.finish()
    }

    override fun onEmailLoginFailed(message: String?) {
        activity.finish()
    }

    override fun onDeviceLoginFailed(message: String?) {
        activity.finish()
    }
}
