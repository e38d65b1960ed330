package com.ralbetec.jalnoren.base.liteapp

import com.ralbetec.android.business1.liteapp.base.callback.packageGame.OnPackageGameAdProtocolCallback
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.utils.AppIpcHelper

/**
 * The account side of the package games' protocol interface (PackageApp maps the engine's
 * isLogin, isAccountAvailable, getAccountId, setTopActivity and openMemberCenter onto these).
 */
internal class LiteAppManagerAdProtocolCallback : OnPackageGameAdProtocolCallback {

    override fun onProtocolClosed() {
    }

    override fun onProtocolShown() {
    }

    // A game asks for the login: the login page opens on the top page.
    override fun saveProtocolState(accountId: String?, value: String?) {
        AppIpcHelper.autoLogin()
    }

    // A game asks for the member centre, which opens on the top page.
    override fun checkProtocolStatus(accountId: String?, value: String?, value1: String?): Boolean {
        val postcard = PageRouterFix.build("/account/membercenter") ?: return false
        postcard.navigation(ActivityUtils.getTopActivity())
        return true
    }

    override fun isLogin(): Boolean = AppIpcHelper.isLogin()

    // Whether the account holds an active membership.
    override fun hasAcceptedProtocol(): Boolean = AppIpcHelper.isValidVip()

    // The account id, empty without a login.
    override fun getProtocolVersion(): String = AppIpcHelper.getIPCUserBean()?.accountID?.toString() ?: ""

    override fun getAdProtocolList(protocolVersion: String?, region: String?): List<*>? = null
}
