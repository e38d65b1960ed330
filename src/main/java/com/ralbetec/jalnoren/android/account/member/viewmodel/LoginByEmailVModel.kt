/*
 * Drives email-password login, email captcha sending and Google sign-in for a screen, publishing
 * each flow's progress as State values through three LiveData pairs. Each public entry first sets
 * Loading, then asks the dynamic host store to resolve a domain for the email. Only a non-null
 * result lets the presenter call go ahead; otherwise the state becomes a DomainError. Presenter
 * callbacks turn errors into State.Error through dispatchNetError and successes into
 * State.Success. A successful login also posts a LoginEvent on the default EventBus. Google
 * sign-in can retry once against a domain the server supplies.
 */
package com.ralbetec.jalnoren.android.account.member.viewmodel

import android.content.Context
import android.os.CancellationSignal
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.framework.exts.State
import com.ralbetec.jalnoren.android.account.member.callback.LoginCallbackAdapter
import com.ralbetec.jalnoren.android.account.member.callback.SmsCodeCallbackAdapter
import com.ralbetec.jalnoren.android.account.member.model.AccountBusinessPresenter
import com.ralbetec.jalnoren.android.account.member.model.SmsCodePresenter
import com.ralbetec.jalnoren.android.account.member.utils.dispatchNetError
import com.ralbetec.jalnoren.android.account.member.utils.resetUserBean
import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostDepository
import com.ralbetec.jalnoren.firebase.interfaces.GLoginCallBack
import com.ralbetec.jalnoren.firebase.service.FirebaseServiceImpl
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The presenters are built lazily from the lifecycle owner given here, so none exists until its
 * flow is first used.
 */
class LoginByEmailVModel(lifecycleOwner: LifecycleOwner) : ViewModel() {

    private val loginPresenter by lazy { LoginPersonalCenterPresenter(lifecycleOwner) }
    private val smsCodePresenter by lazy { SmsCodePresenter(lifecycleOwner) }
    private val accountBusinessPresenter by lazy { AccountBusinessPresenter(lifecycleOwner) }

    /**
     * Written only by login and loginInner; observers see Loading, then Success or Error, through
     * loginStateLiveData.
     */
    private val loginState = MutableLiveData<State<UserBean>>()
    val loginStateLiveData: LiveData<State<UserBean>> = loginState

    private val googleLoginState = MutableLiveData<State<UserBean>>()
    val googleLoginStateLiveData: LiveData<State<UserBean>> = googleLoginState

    /**
     * Success carries the string the SMS-code presenter returns; errors come from the domain
     * lookup or from dispatchNetError.
     */
    private val captchaState = MutableLiveData<State<String?>>()
    val captchaStateLiveData: LiveData<State<String?>> = captchaState

    /**
     * 登录
     */
    private fun loginInner(email: String, password: String, captchaNo: String) {
        // Expects login to have resolved the domain for this email already; the callbacks below
        // report the outcome into loginState.
        loginPresenter.loginByEmail(
            email,
            password,
            captchaNo,
            object : LoginCallbackAdapter() {
                override fun fullErrorInfo(errorEntity: ErrorEntity?) {
                    // A null entity or a network-level code becomes type 1001; otherwise the
                    // server's code is the error type and its message the exception text.
                    errorEntity.dispatchNetError { errType, errMsg ->
                        loginState.setValue(State.Error(errType, Exception(errMsg)))
                    }
                }

                // A null bean still yields Success, carrying a freshly reset UserBean, so
                // observers get a non-null value here.
                override fun onLoginSuccess(userBean: UserBean?) {
                    EventBus.getDefault().post(LoginEvent(true))
                    loginState.setValue(
                        State.Success(
                            userBean ?: UserBean().resetUserBean()
                        )
                    )
                }
            })
    }

    fun sendCaptchaNo(email: String) {
        // Loading is set before the domain lookup, so the UI can show progress until its callback
        // fires.
        captchaState.value = State.Loading
        DynamicHostDepository.getInstance().getOriginalDomainByEmailWrap(email) {
            if (it != null) {
                sendCaptchaInner(email)
            } else {
                // This DomainError carries no exception, unlike the errors that come from the
                // presenter.
                captchaState.value = State.Error("DomainError")
            }
        }
    }

    private fun sendCaptchaInner(email: String) {
        smsCodePresenter.sendSmsCode(
            email,
            3,
            1,
            object : SmsCodeCallbackAdapter() {
                override fun onSmsCodeSuccess(result: String) {
                    captchaState.setValue(State.Success(result))
                }

                override fun fullErrorInfo(errorEntity: ErrorEntity?) {
                    errorEntity.dispatchNetError { errType, errMsg ->
                        captchaState.setValue(State.Error(errType, Exception(errMsg)))
                    }
                }
            })
    }

    /**
     * Same shape as sendCaptchaNo: Loading, then domain resolution, then loginInner with the
     * captcha code, or a DomainError.
     */
    fun login(email: String, password: String, captchaCode: String) {
        loginState.value = State.Loading
        DynamicHostDepository.getInstance().getOriginalDomainByEmailWrap(email) {
            if (it != null) {
                loginInner(email, password, captchaCode)
            } else {
                loginState.value = State.Error("DomainError")
            }
        }
    }

    fun loginGoogle(context: Context, cancellationSignal: CancellationSignal) {
        // With no Google account service, the call does nothing and googleLoginState keeps its
        // previous value, not even Loading.
        FirebaseServiceImpl.getInstance().googleAccount?.let {
            googleLoginState.value = State.Loading
            it.login(
                context,
                cancellationSignal,
                object : GLoginCallBack {
                    // The Google email goes through the same domain lookup as email login before
                    // the token is sent, with redirect retry allowed.
                    override fun onSuccess(emailId: String, tokenId: String) {
                        DynamicHostDepository.getInstance().getOriginalDomainByEmailWrap(emailId) { domainSuffix ->
                            if (domainSuffix != null) {
                                loginGoogleInner(emailId, tokenId, true)
                            } else {
                                googleLoginState.value = State.Error("DomainError")
                            }
                        }
                    }

                    // Cancellation and failure use fixed error types, so observers can tell them
                    // apart from server errors.
                    override fun onCancel() {
                        googleLoginState.value = State.Error("GoogleLoginCancel")
                    }

                    override fun onError(errorMsg: String?) {
                        googleLoginState.value = State.Error("GoogleLoginError", Exception(errorMsg))
                    }
                }
            )
        }
    }

    /**
     * The Google flow calls this with true and the retry passes false, so from there a redirect is
     * followed at most once.
     */
    fun loginGoogleInner(email: String, tokenId: String, autoRetry: Boolean) {
        accountBusinessPresenter.loginWithEmailCode(
            email,
            tokenId,
            object : LoginCallbackAdapter() {
                override fun fullErrorInfo(errorEntity: ErrorEntity?) {
                    // Server points to another domain: remember it for this email and retry once
                    if (autoRetry && errorEntity?.errCode == "RedirectDomain") {
                        // A missing or non-JSON data payload makes runCatching give null, and a
                        // missing key gives an empty string; both fall through to the normal error
                        // path.
                        val domain = runCatching { JSONObject(errorEntity.data).optString("domain") }.getOrNull()
                        if (!domain.isNullOrEmpty()) {
                            // The domain is stored both as the current suffix and for this email
                            // before retrying with the same token.
                            DynamicHostDepository.getInstance().updateDomainSuffix(domain)
                            DynamicHostDepository.getInstance()
                                .saveDomainSuffixForEmail(email, domain)
                            loginGoogleInner(email, tokenId, false)
                            // Returning here keeps the first failure from also being published as
                            // an error.
                            return
                        }
                    }
                    errorEntity.dispatchNetError { errType, errMsg ->
                        val msg: String = if ("ApplyDelete" == errType || "Email_Exists" == errType) {
                            email
                        } else {
                            errMsg
                        }
                        googleLoginState.setValue(State.Error(errType, Exception(msg)))
                    }
                }

                // Same success handling as loginInner, but published to googleLoginState.
                override fun onLoginSuccess(userBean: UserBean?) {
                    EventBus.getDefault().post(LoginEvent(true))
                    googleLoginState.setValue(
                        State.Success(
                            userBean ?: UserBean().resetUserBean()
                        )
                    )
                }

            })
    }
}
