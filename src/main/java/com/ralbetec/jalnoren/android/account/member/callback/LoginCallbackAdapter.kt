/*
 * Gives ILoginCallBack a do-nothing implementation, so a caller can subclass it and override only
 * the login events it needs. Every event body is empty except onLoginError, which passes the error
 * to the interface's own default. Because the class is open and its members are plain overrides,
 * any event a subclass leaves alone is dropped.
 */
package com.ralbetec.jalnoren.android.account.member.callback

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 登录回调适配器类
 * 用于处理登录事件的回调，简化登录逻辑的实现
 *
 * @implements ILoginCallBack 实现登录回调接口
 */
open class LoginCallbackAdapter : ILoginCallBack {
    

    /**
     * 登录成功后调用
     *
     * @param userBean 包含已登录用户信息的对象
     */
    override fun onLoginSuccess(userBean: UserBean?) {
    }


    override fun onDeviceLoginFailed(message: String?) {
    }

    override fun onEmailLoginFailed(message: String?) {
    }

    override fun onLogoutSuccess() {
    }

    /**
     * 使用接口的默认处理
     *
     * @param error 包含错误详情的对象
     */
    override fun onLoginError(error: ErrorEntity?) {
        super.onLoginError(error)
    }



    override fun onFinish() {
    }

    override fun onError(error: ErrorEntity?) {
    }

    override fun onLoginFailed(message: String?) {
    }

    override fun showToast(message: String?) {
    }

    override fun onStart() {
    }

    override fun onCancel() {
    }

    override fun hideLoadingDialog() {
    }

    override fun reLogin() {
    }
}
