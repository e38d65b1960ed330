/*
 * Drives account registration. Each public call first sets its LiveData to Loading, then asks
 * DynamicHostDepository for a domain for the email. Only when that lookup gives a non-null domain
 * does it pass the request to a presenter that is built lazily. Registration and verification-code
 * requests report on two separate LiveData streams, so an observer of one never sees the other's
 * outcome. Presenter callbacks turn success into State.Success and error entities into
 * State.Error. A successful registration also posts a LoginEvent on the default EventBus before it
 * updates the state.
 */
package com.ralbetec.jalnoren.android.account.member.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralbetec.android.account.personalcenter.mvp.persent.RegisterPersonalCenterPresenter
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.framework.exts.State
import com.ralbetec.jalnoren.android.account.member.callback.RegisterCallbackAdapter
import com.ralbetec.jalnoren.android.account.member.callback.SmsCodeCallbackAdapter
import com.ralbetec.jalnoren.android.account.member.model.SmsCodePresenter
import com.ralbetec.jalnoren.android.account.member.utils.dispatchNetError
import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostDepository
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import org.greenrobot.eventbus.EventBus

/**
 * @desc 注册.
 */
internal class RegisterAccountVModel(lifecycleOwner: LifecycleOwner) : ViewModel() {
    // register presenter
    private val mRegisterPresenter by lazy {
        // Built on the first register call rather than at construction, and tied to the
        // lifecycleOwner handed to this ViewModel.
        RegisterPersonalCenterPresenter(lifecycleOwner)
    }

    // sms code presenter
    private val mSmsPresenter by lazy {
        SmsCodePresenter(lifecycleOwner)
    }

    // register state
    private val mutableRegisterState = MutableLiveData<State<Any?>>()
    /**
     * Read-only view of the register state, so only this class can change it. Observers see
     * Loading first, then whatever Success or Error the domain lookup or presenter callbacks set.
     */
    val registerState: LiveData<State<Any?>>
        get() = mutableRegisterState

    // sms code state
    private val mutableSmsCodeState = MutableLiveData<State<Any?>>()
    val smsCodeState: LiveData<State<Any?>>
        get() = mutableSmsCodeState

    // user register.
    private fun register(email: String, pwd: String, captchaNo: String) {
        mRegisterPresenter.register(
            email,
            pwd,
            captchaNo,
            object : RegisterCallbackAdapter() {
                override fun fullErrorInfo(entity: ErrorEntity) {
                    // The error type and message that dispatchNetError passes to the lambda become
                    // a State.Error, with the message wrapped in a plain Exception.
                    entity.dispatchNetError { errType, errMsg ->
                        mutableRegisterState.value = State.Error(errType, Exception(errMsg))
                    }
                }

                override fun onRegisterSuccess() {
                    // register login.
                    EventBus.getDefault().post(LoginEvent(true))
                    mutableRegisterState.value = State.Success(null)
                }
            }
        )
    }

    // request captcha no.
    private fun sendCaptchaNoInner(email: String) {
        // The email is sent with the fixed arguments 4 and 1. SetPasswordVModel sends 1 and 1
        // instead.
        mSmsPresenter.sendSmsCode(
            email,
            4,
            1,
            object : SmsCodeCallbackAdapter() {
                override fun onSmsCodeSuccess(result: String) {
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

    // register user.
    fun registerUser(email: String, pwd: String, captchaNo: String) {
        // Set before the domain lookup starts, so the UI can show progress while the lookup is
        // pending. It uses value rather than postValue, so this and every later assignment must
        // run on the main thread.
        mutableRegisterState.value = State.Loading
        // 获取域名
        DynamicHostDepository.getInstance().getOriginalDomainByEmailWrap(email) { domain ->
            if (domain != null) {
                // The resolved domain is not passed on. It only decides whether the register
                // request is sent.
                register(email, pwd, captchaNo)
            } else {
                // A null domain ends the flow here without any network request. This uses the
                // one-argument Error form, which carries no exception.
                mutableRegisterState.value = State.Error("DomainError")
            }
        }
    }

    // send captcha no.
    fun sendCaptchaNo(email: String) {
        // Loading is published before the lookup, like registerUser, but on the separate
        // smsCodeState stream.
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
