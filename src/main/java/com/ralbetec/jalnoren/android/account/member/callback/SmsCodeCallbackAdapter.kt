package com.ralbetec.jalnoren.android.account.member.callback

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 短信验证码回调适配器类
 * 用于处理短信验证码事件的回调，简化短信验证码逻辑的实现
 */
open class SmsCodeCallbackAdapter: ISmsCodeCallBack {
    /**
     * Empty bodies drop the event. onLoginError keeps the interface default, and a sent code goes
     * on to onSmsCodeSuccess.
     */
    override fun showToast(message: String?) {
    }

    override fun onLoginError(error: ErrorEntity?) {
        super.onLoginError(error)
    }

    /**
     * 验证码发送成功后调用
     *
     * @param message 成功消息
     */
    override fun onSmsCodeSent(message: String?) {
        onSmsCodeSuccess(message ?: "")
    }

    open fun onSmsCodeSuccess(result: String) {
    }

    /**
     * SmsCodePresenter passes an empty string to onSmsCodeSent above, never a server message.
     */
    override fun onSmsCodeVerified() {
    }

    /**
     * @param error 包含错误详情的对象
     */
    override fun onError(error: ErrorEntity?) {
    }

    override fun onFinish() {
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
