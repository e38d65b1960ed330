/*
 * Exposes account, VIP and domain queries as static, kept functions tagged with IPCAnnotation.
 * Each function delegates to the UserCenterHelper, DynamicHostDepository or
 * GlobalConfigDataProvider singletons and holds no state of its own. Login state gates two of
 * them: logout does nothing unless a user is logged in, and autoLogin opens the login page only
 * when no user is logged in.
 */
package com.ralbetec.jalnoren.base.utils

import android.text.TextUtils
import androidx.annotation.Keep
import com.alibaba.android.arouter.facade.Postcard
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.pe.url.UrlParse
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostDepository
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import kotlin.jvm.JvmStatic

/**
 * @desc: IPC服务Api
 **/
@Keep
object AppIpcHelper {

    /**
     * 退出登录
     */
    @IPCAnnotation
    @JvmStatic
    @Keep
    fun logout() {
        // Returning early means logoutWithCallback is never called without a logged-in user.
        if (!UserCenterHelper.getInstance().isLogin()) {
            return
        }
        UserCenterHelper.getInstance().logoutWithCallback()
    }


    /**
     * 开启IPC进程自动登录操作
     */
    @IPCAnnotation
    @JvmStatic
    @Keep
    fun autoLogin() {
        if (!UserCenterHelper.getInstance().isLogin()) {
            // 自动登录
            val postcard: Postcard? = PageRouterFix.build("/account/login")
            // PageRouterFix.build may return null for the route, and then no page opens; otherwise
            // navigation starts from whatever ActivityUtils reports as the top activity.
            if (postcard != null) {
                postcard.navigation(ActivityUtils.getTopActivity())
            }
        }
    }

    @IPCAnnotation
    @JvmStatic
    @Keep
    fun isLogin(): Boolean {
        return UserCenterHelper.getInstance().isLogin()
    }

    @IPCAnnotation
    @JvmStatic
    @Keep
    fun getIPCUserBean(): UserBean? {
        return UserCenterHelper.getInstance().getUserBean()
    }

    @IPCAnnotation
    @JvmStatic
    @Keep
    fun isValidVip(): Boolean {
        return UserCenterHelper.getInstance().isVipActive()
    }

    //  获取用户中心域名
    @IPCAnnotation
    @JvmStatic
    @Keep
    fun getUserCenterDomain(): String {
        var releaseUrl = DynamicHostDepository.getInstance().getDomainSuffix()
        releaseUrl= if (TextUtils.isEmpty(releaseUrl) || "cn".equals(releaseUrl, true)) {
            "https://accounts.kidsapp.example/"
        } else {
            String.format("https://accounts-%s.kidsapp.example/", releaseUrl)
        }
        return UrlParse.parseReleaseHost(
            releaseUrl
        )
    }

    @IPCAnnotation
    @JvmStatic
    @Keep
    fun isVipFeatureOn(): Boolean {
        // Returns true only when a vipConfig exists and does not stop VIP (getIsStopVip() is 0).
        // Without a config, the result is false.
        if (GlobalConfigDataProvider.getInstance().vipConfig != null) {
            val vipConfig = GlobalConfigDataProvider.getInstance().vipConfig
            if (vipConfig == null || vipConfig.getIsStopVip() == 0) {
                return true
            }
        }
        return false
    }

}
