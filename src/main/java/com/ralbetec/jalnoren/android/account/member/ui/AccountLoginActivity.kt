package com.ralbetec.jalnoren.android.account.member.ui

import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.util.KeyboardUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.account.databinding.ActivityAccountLoginBinding
import com.ralbetec.jalnoren.android.account.member.utils.isValidEmail
import com.ralbetec.jalnoren.android.account.member.utils.isValidPassword
import com.ralbetec.jalnoren.android.account.member.viewmodel.LoginByEmailVModel
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.utils.BrowserUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.vmodel.ViewModelFactory
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.firebase.service.FirebaseServiceImpl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账号登录页：输入邮箱后到验证码页（/account/verify）登录，填了密码则用密码登录；也可用 Google 账号登录，
 * 或去注册、找回密码（两页带回邮箱）
 */
@Route(path = "/account/login")
class AccountLoginActivity : BaseLoginActivity<ActivityAccountLoginBinding>() {

    private val viewModel: LoginByEmailVModel by ViewModelLazy(
        LoginByEmailVModel::class,
        { viewModelStore },
        { ViewModelFactory(this) },
        { defaultViewModelCreationExtras }
    )

    // 记录来源
    private var source: String = ""

    // Google 登录的取消信号，页面销毁时取消
    private var googleSignal: CancellationSignal? = null

    override fun getPageName(): String = "登录页"

    override fun getViewBinding(): ActivityAccountLoginBinding =
        ActivityAccountLoginBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        source = intent.getStringExtra("source") ?: ""
        EventReporter.accountLoginClick("进入登录页", source = source)
        super.initViews(savedInstanceState)
    }

    override fun bindViewEvent() {
        val binding = requireBinding()
        updateLoginButton()
        binding.ietEmail.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateLoginButton()
                showFailTip("")
                binding.ietEmail.resetState()
            }
        })
        binding.ietPassword.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                showFailTip("")
                binding.ietPassword.resetState()
            }
        })
        binding.tvBtnLogin.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            onLoginClick()
        }
        binding.llBtnLoginGoogle.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            onGoogleLoginClick()
        }
        binding.tvRegister.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            EventReporter.accountLoginClick("点击注册", source = source)
            PageRouterFix.build("/account/register")
                ?.with(bundleOf("source" to getPageName(), "email" to binding.ietEmail.text))
                ?.navigation(this, REQUEST_REGISTER)
        }
        binding.tvForgetPassword.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            EventReporter.accountLoginClick("点击忘记密码", source = source)
            PageRouterFix.build("/account/password/modify")?.navigation(this, REQUEST_RESET)
        }
        binding.tvProtocol.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            EventReporter.accountLoginClick("点击用户协议", source = source)
            BrowserUtil.openUserProtocol()
        }
        binding.ivClose.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.CLICK_003)
            finish()
            EventReporter.accountLoginClick("点击关闭", source = source)
        }
    }

    override fun bindDataEvent() {
        viewModel.loginStateLiveData.observe(this) { onLoginState(it, "邮箱密码") }
        viewModel.googleLoginStateLiveData.observe(this) { onLoginState(it, "Google") }
    }

    /**
     * 邮箱必填且格式正确；没填密码时到验证码页，填了密码则按规则检查后直接登录
     */
    private fun onLoginClick() {
        val binding = requireBinding()
        KeyboardUtils.hideSoftInput(this)
        val email = binding.ietEmail.text
        val password = binding.ietPassword.text
        val loginType = if (password.isEmpty()) "邮箱验证码" else "邮箱密码"
        EventReporter.accountLoginClick("点击登录", LoginType = loginType, source = source)
        if (!email.isValidEmail()) {
            showFailTip(getString(R.string.account_email_verify_error))
            binding.ietEmail.showErrorState()
            EventReporter.accountLoginClick("登录失败", "邮箱格式不正确", loginType, source)
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            showFailTip(getString(R.string.common_no_net))
            EventReporter.accountLoginClick("登录失败", "网络未连接", loginType, source)
            return
        }
        if (password.isEmpty()) {
            PageRouterFix.build("/account/verify")
                ?.withString("content", email)
                ?.navigation(this)
            return
        }
        if (!password.isValidPassword()) {
            showFailTip(getString(R.string.account_password_verify_error))
            binding.ietPassword.showErrorState()
            EventReporter.accountLoginClick("登录失败", "密码不符合规则", loginType, source)
            return
        }
        viewModel.login(email, password, "")
    }

    /**
     * 没有可用的 Google 服务时 loginGoogle 什么也不做，这里直接给出登录失败
     */
    private fun onGoogleLoginClick() {
        EventReporter.accountLoginClick("点击Google登录", LoginType = "Google", source = source)
        if (FirebaseServiceImpl.getInstance().googleAccount == null) {
            showFailTip(getString(R.string.account_login_fail))
            EventReporter.accountLoginClick("登录失败", "Google服务不可用", "Google", source)
            return
        }
        val signal = CancellationSignal()
        googleSignal = signal
        viewModel.loginGoogle(this, signal)
    }

    private fun onLoginState(state: State<UserBean>, loginType: String) {
        when (state) {
            is State.Idle, is State.Empty -> {}
            is State.Loading -> {
                showLoadingDialog()
                showFailTip("")
            }

            is State.Success -> {
                hideLoadingDialog()
                ToastUtil.showLongToastRes(BBModuleManager.getApplication(), R.string.account_login_success)
                EventReporter.accountLoginClick("登录成功", LoginType = loginType, source = source)
            }

            is State.Error -> {
                hideLoadingDialog()
                val msg = state.msg ?: return
                when (msg) {
                    // 用户取消 Google 登录，不算失败
                    "GoogleLoginCancel" -> {}
                    "DomainError", "1001", "GoogleLoginError" -> {
                        if (NetworkUtils.isConnected(this)) {
                            showFailTip(getString(R.string.account_login_fail))
                        } else {
                            showFailTip(getString(R.string.common_no_net))
                        }
                        EventReporter.accountLoginClick("登录失败", msg, loginType, source)
                    }

                    else -> {
                        showFailTip(state.exception?.message ?: getString(R.string.account_login_fail))
                        EventReporter.accountLoginClick("登录失败", msg, loginType, source)
                    }
                }
            }
        }
    }

    /**
     * 注册页（邮箱已注册时）和找回密码页带回邮箱，填入后用它登录
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        val email = data.getStringExtra("email")
        if (!email.isNullOrEmpty()) {
            requireBinding().ietEmail.editText.setText(email)
            requireBinding().ietPassword.clearInput()
        }
    }

    private fun updateLoginButton() {
        val isEmpty = requireBinding().ietEmail.editText.text.isNullOrEmpty()
        requireBinding().tvBtnLogin.isEnabled = !isEmpty
        requireBinding().tvBtnLogin.alpha = if (isEmpty) 0.5f else 1f
    }

    private fun showFailTip(failTip: String?) {
        requireBinding().tvFailTip.apply {
            text = failTip
            visibility = if (failTip.isNullOrEmpty()) View.GONE else View.VISIBLE
            setTextColor(ContextCompat.getColor(this@AccountLoginActivity, R.color.account_register_error))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventReporter.accountLoginClick("硬件返回", source = source)
    }

    override fun onDestroy() {
        super.onDestroy()
        googleSignal?.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        if (event.isLogin) {
            finish()
        }
    }

    companion object {
        private const val REQUEST_REGISTER = 1001
        private const val REQUEST_RESET = 1002
    }
}
