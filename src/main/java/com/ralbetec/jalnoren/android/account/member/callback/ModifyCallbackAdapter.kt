/*
 * Lets callers implement IModifyCallBack by overriding only the events they need; every other
 * event, including onModifySuccess, does nothing. The one exception is onLoginError, which
 * forwards the error to the interface's default implementation.
 */
package com.ralbetec.jalnoren.android.account.member.callback

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 修改回调适配器类
 * 用于处理修改事件的回调，简化修改逻辑的实现
 *
 * @implements IModifyCallBack 实现修改回调接口
 */
open class ModifyCallbackAdapter: IModifyCallBack {
    override fun showToast(message: String?) {
    }

    override fun onFinish() {
    }

    override fun onLoginError(error: ErrorEntity?) {
        super.onLoginError(error)
    }

    override fun onError(error: ErrorEntity?) {
    }

    override fun onModifySuccess() {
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
