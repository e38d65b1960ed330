/*
 * Supplies empty bodies for the IRegisterCallBack events, so a subclass handles only what it
 * needs, such as onRegisterSuccess or onError. Only onLoginError does anything, and it defers to
 * the interface's default. The class is abstract, so a presenter can only receive a subclass of
 * it, even if that is an empty object expression.
 */
package com.ralbetec.jalnoren.android.account.member.callback

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRegisterCallBack
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 注册回调适配器类
 * 用于处理注册事件的回调，简化注册逻辑的实现
 * 
 * @implements IRegisterCallBack 实现注册回调接口
 */
abstract class RegisterCallbackAdapter : IRegisterCallBack {

    
    override fun onFinish() {

    }

    
    override fun onRegisterSuccess() {
    }
    
    override fun onRegisterStart() {
    }
    
    /**
     * @param error 包含错误详情的实体
     */
    override fun onError(error: ErrorEntity?) {
    }

    /**
     * 使用接口的默认处理
     *
     * @param error 错误信息
     */
    override fun onLoginError(error: ErrorEntity?) {
        super.onLoginError(error)
    }

    override fun showToast(message: String?) {
    }

    override fun onStart() {
    }

    override fun onCancel() {
    }

    override fun onRegisterCancel() {
    }

    override fun onRegisterComplete() {
    }

    override fun hideLoadingDialog() {
    }

    override fun reLogin() {
    }
}
