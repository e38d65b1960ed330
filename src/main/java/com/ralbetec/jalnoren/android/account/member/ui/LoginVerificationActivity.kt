/*
 * Drives the second login step, where the user types an emailed code and logs in with it. The
 * address arrives as the "content" intent extra. On entry the activity requests a code
 * automatically. Clicks go to LoginByEmailVModel, and two observed state streams drive the loading
 * dialog, the error tip, the toasts and the resend countdown. The "send" tag on the code field
 * records that a send was attempted, and it switches both the button label and the reported event.
 * A LoginEvent from EventBus closes the page after a one-second delay.
 */
package com.ralbetec.jalnoren.android.account.member.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.android.account.databinding.ActivityAccountLoginVerificationBinding
import com.ralbetec.jalnoren.android.account.member.tools.SmsCountdownTimer
import com.ralbetec.jalnoren.android.account.member.utils.isNotNullOrEmpty
import com.ralbetec.jalnoren.android.account.member.viewmodel.LoginByEmailVModel
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.AppLocaleFontUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.vmodel.ViewModelFactory
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/account/verify")
class LoginVerificationActivity : BaseLoginActivity<ActivityAccountLoginVerificationBinding>() {
    /**
     * Scopes the view model to this activity's store; the factory is built with the activity
     * itself as its argument.
     */
    private val viewModelLazy: Lazy<LoginByEmailVModel> = ViewModelLazy(
        LoginByEmailVModel::class,
        { viewModelStore },
        {
            // 传递参数
            ViewModelFactory(this)
        },
        { defaultViewModelCreationExtras }
    )

    private val pageName = "登录验证码验证页"
    /**
     * The address from the intent extra; it is passed unchanged to both sendCaptchaNo and login,
     * and is empty when the extra is absent.
     */
    private var content: String = ""

    /**
     * 绑定输入框点击事件，并进行事件上报
     */
    private fun bindEditTextClickReportEvent(editText: EditText, value: String) {
        // 设置输入框的焦点变化监听器
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                // 当获得焦点时上报事件
                if (hasFocus) {
                    // Reports only on gaining focus, not on losing it.
                    EventReporter.accountVerificationClick(value)
                }
            }
        editText.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            EventReporter.accountVerificationClick(value)
        }
    }

    // 更新登录按钮
    private fun updateLoginButton() {
        // The login button is enabled and fully opaque only when at least one character is typed;
        // otherwise it is disabled at half opacity.
        val isEmpty = requireBinding().ietCode.editText.text.isNullOrEmpty()
        requireBinding().tvLogin.isEnabled = !isEmpty // 使用 tvLogin 来控制按钮的启用状态
        requireBinding().tvLogin.alpha =
            if (isEmpty) 0.5f else 1f // 更改按钮透明度
    }

    /**
     * Created on first use. When a countdown finishes it re-enables the send button through
     * updateSendCodeButton(false), which then shows the resend label because the tag is already
     * "send".
     */
    private val mSmsCountdown: SmsCountdownTimer by lazy {
        SmsCountdownTimer(requireBinding().ietCode.tvVerificationCode, lifecycle).apply {
            setOnFinishListener {
                updateSendCodeButton(false)
            }
        }
    }
    private val getLoginViewModel: LoginByEmailVModel by viewModelLazy

    /**
     * 发送验证码
     * @param autoSend Boolean 是否自动发送验证码
     */
    private fun sendVerificationCode(autoSend: Boolean) {
        // Automatic sends on page entry are not reported as clicks; manual ones report either the
        // re-fetch or the first-fetch event, depending on the tag.
        if (!autoSend) {
            if (requireBinding().ietCode.tag == "send") {
                EventReporter.accountVerificationClick("点击重新获取")
            } else {
                EventReporter.accountVerificationClick("点击获取验证码")
            }
        }

        // With no connection, the request is skipped and the tag is left unchanged, so a first
        // attempt keeps the initial label.
        if (!NetworkUtils.isConnected(this)) {
            showFailTip(getString(R.string.common_no_net))
            ToastUtil.showLongToastRes(
                BBModuleManager
                    .getApplication(), R.string.common_no_net
            )
            EventReporter.accountVerificationClick("验证失败")
            return
        }
        getLoginViewModel.sendCaptchaNo(content)
        // Set after the request is issued, so the next manual click counts as a resend.
        requireBinding().ietCode.tag = "send"
    }

    /**
     * 更新发送验证码按钮
     */
    private fun updateSendCodeButton(isSending: Boolean) {
        //计时中 不能变化
        if (mSmsCountdown.isRunning()) {
            // While the countdown runs it owns the button, so any enable, colour or label change
            // is ignored until it finishes.
            return
        }
        val button = requireBinding().ietCode.tvVerificationCode
        button.isEnabled = !isSending
        button.setTextColor(
            ContextCompat.getColor(
                button.context,
                if (isSending) {
                    R.color.line_item_view_end_text_color
                } else {
                    R.color.common_white
                }
            )
        )
        // The resend string is formatted with an empty seconds argument, so no number appears once
        // the countdown is over.
        button.text =
            if (requireBinding().ietCode.tag == "send") getString(
                R.string.account_resend_code_with_seconds,
                ""
            ) else getString(R.string.account_send_code)
    }

    /**
     * 显示错误信息
     */
    private fun showFailTip(failTip: String?) {
        requireBinding().tvFailTip.apply {
            text = failTip
            // Passing null or "" both clears and hides the tip; any other text, even a single
            // space, makes it visible.
            visibility = if (failTip.isNullOrEmpty()) View.GONE else View.VISIBLE
            setTextColor(
                ContextCompat.getColor(
                    this@LoginVerificationActivity,
                    R.color.account_register_error
                )
            )
        }
    }

    /**
     * 绑定数据事件
     */
    override fun bindDataEvent() {
        //进入页面后自动发送验证码
        sendVerificationCode(true)
        // Login results: Loading shows the dialog and clears old errors; Success toasts and
        // reports; Error hides the dialog and picks a tip from msg.
        getLoginViewModel.loginStateLiveData.observe(this) { state ->
            when (state) {
                is State.Idle, is State.Empty -> {}
                is State.Loading -> {
                    showLoadingDialog()
                    showFailTip("")
                }

                is State.Success -> {
                    val data = state.data
                    ToastUtil.showLongToastRes(
                        BBModuleManager
                            .getApplication(), R.string.account_login_success
                    )
                    EventReporter.accountVerificationClick("验证成功")
                }

                is State.Error -> {
                    val msg = state.msg
                    val exception = state.exception
                    hideLoadingDialog()
                    when (msg) {
                        // A null message hides the dialog but leaves the tip and the reports
                        // untouched.
                        null -> {}

                        "DomainError", "1001" -> {
                            // For these two codes the tip depends on the connection at the moment
                            // of the error: a generic login failure when online, the no-network
                            // text when offline.
                            if (NetworkUtils.isConnected(this@LoginVerificationActivity)) {
                                showFailTip(getString(R.string.account_login_fail))
                            } else {
                                showFailTip(getString(R.string.common_no_net))
                            }
                            EventReporter.accountVerificationClick("验证失败")
                        }

                        else -> {
                            // A missing exception message yields " ", which keeps the tip visible
                            // but blank.
                            showFailTip(exception?.message ?: " ")
                            EventReporter.accountVerificationClick("验证失败")
                        }
                    }
                }
            }
        }

        // Code-sending results. Success and Error both restart the countdown, so the user must
        // wait before retrying either way.
        getLoginViewModel.captchaStateLiveData.observe(this) { state ->
            when (state) {
                is State.Idle, is State.Empty -> {}
                is State.Loading -> {
                    showLoadingDialog()
                    showFailTip("")
                }

                is State.Success -> {
                    val data = state.data
                    hideLoadingDialog()
                    ToastUtil.showLongToast(
                        BBModuleManager
                            .getApplication(), getString(R.string.account_send_success)
                    )
                    // Runs before the countdown restarts, because once the timer is running this
                    // call returns early. It disables the button and greys its text.
                    updateSendCodeButton(true)
                    // Stopping first discards any countdown still in progress before a fresh one
                    // begins.
                    mSmsCountdown.stop()
                    mSmsCountdown.start()
                }

                is State.Error -> {
                    val msg = state.msg
                    val exception = state.exception
                    hideLoadingDialog()
                    mSmsCountdown.stop()
                    mSmsCountdown.start()
                    when (msg) {
                        null -> {}

                        "DomainError", "1001" -> {
                            // Unlike the login observer, these codes always show the no-network
                            // text, whatever the connection state.
                            showFailTip(getString(R.string.common_no_net))
                            EventReporter.accountVerificationClick("验证失败")
                        }

                        else -> {
                            // Here a missing message yields "", which hides the tip.
                            showFailTip(exception?.message ?: "")
                            EventReporter.accountVerificationClick("验证失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定视图事件
     */
    override fun bindViewEvent() {
        AppLocaleFontUtil.applyRegularFont(requireBinding().tvDesc)

        // Sets the starting disabled state, since the watcher fires only on later edits.
        updateLoginButton() // 初始化登录按钮状态
        // 添加输入框监听，更新登录按钮状态
        requireBinding().ietCode.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateLoginButton()
                // An emptied field shows the verification error and switches the input into its
                // error state; any typed text clears the tip.
                if (!s.isNotNullOrEmpty()) {
                    showFailTip(getString(R.string.account_code_verify_error))
                    requireBinding().ietCode.showErrorState()
                } else {
                    showFailTip("")
                }
            }
        })

        // 绑定输入框点击事件，并进行事件上报
        bindEditTextClickReportEvent(
            requireBinding().ietCode.editText,
            "点击验证码输入框"
        )
        // 点击获取验证码
        requireBinding().ietCode.tvVerificationCode.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            sendVerificationCode(false)
        }

        // 点击登录
        requireBinding().tvLogin.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            // Offline, only a toast appears; no tip, no report and no request.
            if (!NetworkUtils.isConnected(this)) {
                ToastUtil.showLongToastRes(
                    BBModuleManager
                        .getApplication(), R.string.common_no_net
                )
                return@setDebouncedClickListener
            }
            EventReporter.accountVerificationClick("点击登录")
            // Sends the address, an empty second argument and the typed code to the view model;
            // the result arrives through loginStateLiveData.
            getLoginViewModel.login(content, "", requireBinding().ietCode.editText.text.toString())
        }

        // 点击关闭按钮
        requireBinding().ivClose.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.CLICK_003)
            // Uses a fixed click sound instead of getClickSound(), and reports after finish() has
            // been requested.
            finish()
            EventReporter.accountVerificationClick("点击关闭")
        }
    }

    override fun getPageName(): String {
        return pageName
    }

    /**
     * The hardware back press is reported after the default handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventReporter.accountVerificationClick("硬件返回")
    }

    override fun getViewBinding(): ActivityAccountLoginVerificationBinding {
        return ActivityAccountLoginVerificationBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown before unregistering from EventBus; registration happens in
        // initViews.
        mSmsCountdown?.stop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Only successful logins close the page; the one-second delay gives the success toast time
        // to show.
        if (event.isLogin) {
            Utils.runOnUiThreadDelayed({
                finish()
            }, 1000L)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Clears any restored code. This fires the text watcher, which disables the login button.
        requireBinding().ietCode.editText.setText("")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The guard prevents a second registration if initViews runs again, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Read before the base initialisation, so content is ready for the sends and logins that
        // use it.
        content = intent.getStringExtra("content") ?: ""
        EventReporter.accountVerificationClick("进入登录验证页")
        super.initViews(savedInstanceState)
    }
}
