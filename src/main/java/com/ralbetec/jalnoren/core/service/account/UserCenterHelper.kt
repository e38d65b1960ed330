/*
 * Acts as a single shared access point to the user-center account and VIP services. Login and VIP
 * queries read the cached UserBean and look only at VIP groups whose ID is 2001. Login refreshes
 * go through OnLoginCallback objects, and their results are passed on as EventBus events.
 * reportLoginState also throttles refreshes and sends login details to SharjahAssistHelper.
 * Logging out first calls the remote logout, then clears the local user and posts
 * LoginEvent(false).
 */
package com.ralbetec.jalnoren.core.service.account

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.base.bean.VipGroupInfo
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business2.usercenter.base.UserCenter
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler
import com.ralbetec.android.business2.usercenter.base.callbacks.OnCommonCallback
import com.ralbetec.android.business2.usercenter.base.callbacks.OnLoginCallback
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.business2.usercenter.base.interfaces.IAccount
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostDepository
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.util.TimeUtil
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class UserCenterHelper private constructor() {
    /**
     * Kotlin lazy caches the first result, so if the service is missing or has another type on
     * first access, this stays null for the life of the singleton.
     */
    private val accountService: IAccount? by lazy {
        val service = UserCenter.getInstance().getService("Account")
        if (service is IAccount) {
            service
        } else null
    }
    private val vipService: IVip? by lazy {
        val service = UserCenter.getInstance().getService("Vip")
        if (service is IVip) {
            service
        } else null
    }

    private fun getAccount(): IAccount? = accountService

    fun isLogin(): Boolean {
        return getAccount()?.isLogin() == true
    }

    fun getUserBean(): UserBean? {
        return getAccount()?.getUserInfo()
    }

    /**
     * Formats the first group with ID 2001 and vipExpiry 0 as "start - end". It returns an empty
     * string when there is no user, no list or no such group.
     */
    fun getVipPeriodText(): String {
        getUserBean()?.vipGroupList?.forEach {
            if (it.vipGroupID == 2001 && it.vipExpiry == 0) {
                return String.format(
                    "%s - %s",
                    TimeUtil.formatDate(it.vipStartTime),
                    TimeUtil.formatDate(it.vipEndTime)
                )
            }
        }
        return ""
    }

    /**
     * The caller's callback always runs first. Of all error codes, only "Login" then starts a
     * remote logout; the others just reach the caller.
     */
    fun loginRefresh(callback: OnLoginCallback?) {
        getAccount()?.refreshLogin(object : OnLoginCallback {
            override fun onError(errorCode: String?, errorMsg: String?, e: Any?) {
                callback?.onError(errorCode, errorMsg, e)
                if ("Error" != errorCode) {
                    if ("Login" == errorCode) {
                        logoutWithCallback()
                    }
                }
            }

            override fun onLoginSuccess(userInfo: UserBean?) {
                callback?.onLoginSuccess(userInfo)
                // Posted after the caller's success callback, so listeners run after the caller
                // has handled the new user info.
                EventBus.getDefault().post(LoginRefreshEvent(true))
            }

            // Error translation is handed to ErrorHandler, with this callback passed as the
            // target.
            override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                ErrorHandler.handleError(this, error, reLoginInfoFetcher)
        })
    }

    fun hasVipGroup(): Boolean {
        // Counts a 2001 group whatever its vipExpiry, unlike hasActiveVipGroup, which also needs
        // vipExpiry 0.
        return getUserBean()?.let { bean -> bean.vipGroupList.any { it.vipGroupID == 2001 } } == true
    }

    fun getVipGroupInfo(): VipGroupInfo? {
        return getUserBean()?.let { bean ->
            bean.vipGroupList.find { it.vipGroupID == 2001 && it.vipExpiry == 0 }
        }
    }

    fun isSubscribed(): Boolean {
        // Uses the first 2001 group even if it has expired. A missing user or group gives false,
        // because null never equals 1.
        return getUserBean()?.let { bean -> bean.vipGroupList.find { it.vipGroupID == 2001 } }?.isSubscribe == 1
    }

    fun isVipActive(): Boolean {
        return hasActiveVipGroup()
    }

    private fun hasActiveVipGroup(): Boolean {
        return getUserBean()?.let { bean ->
            bean.vipGroupList.any { it.vipGroupID == 2001 && it.vipExpiry == 0 }
        } == true
    }

    /**
     * Starts at 0, so the first call while logged in always passes the 15-second throttle.
     */
    private var lastLoginCheckTime = 0L

    fun reportLoginState() {
        if (isLogin()) {
            // For example, with the last check at 10_000 ms, a call at 24_000 is skipped (14_000 <
            // 15_000) and one at 25_000 goes ahead. The timestamp is set before the refresh
            // starts, so a failed refresh still blocks retries for 15 s.
            if ((System.currentTimeMillis() - lastLoginCheckTime) >= 15 * 1000) {
                lastLoginCheckTime = System.currentTimeMillis()
                getAccount()?.refreshLogin(object : OnLoginCallback {
                    override fun onError(errorCode: String?, errorMsg: String?, e: Any?) {
                        when (errorCode) {
                            "Error" -> {
                                // no action for a generic error
                            }

                            "Login" -> {
                                showLoginExpired(errorMsg)
                            }

                            "RedirectDomain" -> {
                                applyRedirectDomain(e)
                            }
                        }
                    }

                    override fun onLoginSuccess(userInfo: UserBean?) {
                        EventBus.getDefault().post(LoginRefreshEvent(true))
                    }

                    override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                        ErrorHandler.handleError(this, error, reLoginInfoFetcher)
                })
                // Read right after refreshLogin returns, so the reported values depend on whether
                // the refresh has already updated the cached user.
                getUserBean()?.apply {
                    SharjahAssistHelper.loginAction(
                        this.accountID,
                        this.loginSignature,
                        this.vipType,
                        this.vipStartTime,
                        this.vipEndTime
                    )
                }
            }
        } else {
            // When logged out, it reports zeros and an empty signature instead of user data.
            SharjahAssistHelper.loginAction(0, "", 0, 0, 0)
        }
    }

    companion object {
        /**
         * Created eagerly; the private constructor makes this the only instance.
         */
        private val instance = UserCenterHelper()

        fun getInstance() = instance
    }

    private fun showLoginExpired(errorMsg: String?) {
        logoutWithCallback()
        // Shown at once, without waiting for the remote logout result started on the line above.
        ToastUtil.showShortToastRes(
            BBModuleManager.getAppContext(), R.string.account_login_expired
        )
    }

    /**
     * Clears only local state. Both the success and error paths of logoutWithCallback call it.
     */
    private fun logout() {
        getAccount()?.updateUserInfo(null)
        EventBus.getDefault().post(LoginEvent(false))
    }

    private fun applyRedirectDomain(data: Any?) {
        try {
            // A non-String payload or invalid JSON throws here; the exception is caught below and
            // only printed.
            val newDomain = JSONObject(data as String).optString("domain")
            if (newDomain != DynamicHostDepository.getInstance().getCurrentDomainSuffix()) {
                DynamicHostDepository.getInstance().updateDomainSuffix(newDomain)
                // Retries the login refresh against the new domain. That retry reacts only to
                // "Login", so a further redirect is not followed.
                registerLoginListener()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerLoginListener() {
        getAccount()?.refreshLogin(object : OnLoginCallback {
            override fun onError(errorCode: String?, errorMsg: String?, e: Any?) {
                when (errorCode) {
                    "Login" -> showLoginExpired(errorMsg)
                }
            }

            override fun onLoginSuccess(userInfo: UserBean?) {
            }

            override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                ErrorHandler.handleError(this, error, reLoginInfoFetcher)
        })
    }

    /**
     * Both onSuccess and onError clear local state before notifying the caller; onFail leaves
     * local state unchanged and does not notify the caller.
     */
    fun logoutWithCallback(onCommonCallback: OnCommonCallback? = null) {
        getAccount()?.logout(object : OnCommonCallback {
            override fun onSuccess() {
                logout()
                onCommonCallback?.onSuccess()
            }

            override fun onError(errorCode: String?, errorMsg: String?, data: Any?) {
                logout()
                onCommonCallback?.onError(errorCode, errorMsg, data)
            }

            override fun onFail() {
            }

            override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                ErrorHandler.handleError(this, error, reLoginInfoFetcher)
        })
    }


}
