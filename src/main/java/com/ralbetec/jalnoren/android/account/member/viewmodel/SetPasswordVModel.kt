/*
 * Drives the set-password flow along the same path as registration. Each public call publishes
 * Loading, asks DynamicHostDepository for a domain for the email, and goes on to a lazily created
 * presenter only when that domain is non-null. Password changes go through
 * ModifyPersonalCenterPresenter and are reported on modifyState. Verification-code requests go
 * through SmsCodePresenter and are reported on smsCodeState. Unlike registration, a successful
 * change posts no event and only sets State.Success(null).
 */
package com.ralbetec.jalnoren.android.account.member.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralbetec.android.account.personalcenter.mvp.persent.ModifyPersonalCenterPresenter
import com.ralbetec.android.framework.exts.State
import com.ralbetec.jalnoren.android.account.member.callback.ModifyCallbackAdapter
import com.ralbetec.jalnoren.android.account.member.callback.SmsCodeCallbackAdapter
import com.ralbetec.jalnoren.android.account.member.model.SmsCodePresenter
import com.ralbetec.jalnoren.android.account.member.utils.dispatchNetError
import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostDepository
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * @desc 设置密码.
 */
internal class SetPasswordVModel(lifecycleOwner: LifecycleOwner) : ViewModel() {
    // modify presenter
    private val mModifyPresenter by lazy {
        // Created on the first modifyPassword call and bound to the lifecycleOwner given to the
        // constructor.
        ModifyPersonalCenterPresenter(lifecycleOwner)
    }

    // sms code presenter
    private val mSmsPresenter by lazy {
        SmsCodePresenter(lifecycleOwner)
    }

    // modify state
    private val mutableModifyState = MutableLiveData<State<Any?>>()
    /**
     * Read-only modify state that only this class writes. It goes to Loading first, then to the
     * Success or Error set by the lookup or the presenter callbacks.
     */
    val modifyState: LiveData<State<Any?>>
        get() = mutableModifyState

    // sms code state
    private val mutableSmsCodeState = MutableLiveData<State<Any?>>()
    val smsCodeState: LiveData<State<Any?>>
        get() = mutableSmsCodeState

    // modify password.
    private fun modifyPassword(email: String, pwd: String, captchaNo: String) {
        mModifyPresenter.modifyPassword(
            email,
            pwd,
            captchaNo,
            object : ModifyCallbackAdapter() {
                override fun fullErrorInfo(entity: ErrorEntity) {
                    // Maps whatever type and message dispatchNetError hands over into a
                    // State.Error, with the message wrapped in an Exception.
                    entity.dispatchNetError { errType, errMsg ->
                        mutableModifyState.value = State.Error(errType, Exception(errMsg))
                    }
                }

                override fun onModifySuccess() {
                    // The success carries no payload (null), because onModifySuccess receives no
                    // result.
                    mutableModifyState.value = State.Success(null)
                }
            }
        )
    }

    // request captcha no.
    private fun sendCaptchaNoInner(email: String) {
        // The fixed first argument is 1 here, where RegisterAccountVModel passes 4. The email and
        // the second argument 1 are sent the same way.
        mSmsPresenter.sendSmsCode(
            email,
            1,
            1,
            object : SmsCodeCallbackAdapter() {
                override fun onSmsCodeSuccess(result: String) {
                    // The result string from the presenter is kept as the Success payload, so
                    // observers can read it.
                    mutableSmsCodeState.value = State.Success(result)
                }

                override fun fullErrorInfo(entity: ErrorEntity) {
                    entity.dispatchNetError { errType, errMsg ->
                        mutableSmsCodeState.value = State.Error(errType, Exception(errMsg))
                    }
                }
            }
        )
    }

    // modify password.
    fun modifyUser(email: String, pwd: String, captchaNo: String) {
        // Set synchronously before the asynchronous lookup, using value, so callers must be on the
        // main thread.
        mutableModifyState.value = State.Loading
        // 获取域名
        DynamicHostDepository.getInstance().getOriginalDomainByEmailWrap(email) { domain ->
            if (domain != null) {
                // A non-null domain only gates the request. The domain value itself is not used.
                modifyPassword(email, pwd, captchaNo)
            } else {
                // With no domain, no modify request is made. The flow ends with a one-argument
                // Error that holds no exception.
                mutableModifyState.value = State.Error("DomainError")
            }
        }
    }

    // send captcha no.
    fun sendCaptchaNo(email: String) {
        // Mirrors modifyUser but writes to smsCodeState, so a code request never disturbs
        // modifyState.
        mutableSmsCodeState.value = State.Loading
        // 获取域名
        DynamicHostDepository.getInstance().getOriginalDomainByEmailWrap(email) { domain ->
            if (domain != null) {
                sendCaptchaNoInner(email)
            } else {
                mutableSmsCodeState.value = State.Error("DomainError")
            }
        }
    }
}
