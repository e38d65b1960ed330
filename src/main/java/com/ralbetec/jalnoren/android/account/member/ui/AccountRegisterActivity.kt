/*
 * Runs an email sign-up screen where the user enters an email, requests a verification code, sets
 * a password and submits, with each step checked locally before the view model is called. Text
 * watchers on the three inputs keep the submit button and a single shared failure tip in step with
 * what was typed. Two LiveData observers turn the view model's Loading, Success and Error states
 * into a loading dialog, toasts, tips and analytics events. A countdown timer and a "send" tag on
 * the code input control the send-code label, which switches to the resend wording after the first
 * request. initViews reads the caller's source and email extras and registers with EventBus so a
 * later login event closes the screen, and onDestroy unregisters.
 */
package com.ralbetec.jalnoren.android.account.member.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.util.KeyboardUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.android.account.databinding.ActivityAccountRegisterBinding
import com.ralbetec.jalnoren.android.account.member.tools.SmsCountdownTimer
import com.ralbetec.jalnoren.android.account.member.utils.isNotNullOrEmpty
import com.ralbetec.jalnoren.android.account.member.utils.isValidEmail
import com.ralbetec.jalnoren.android.account.member.utils.isValidPassword
import com.ralbetec.jalnoren.android.account.member.viewmodel.RegisterAccountVModel
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.dialog.CommonAccountDialog
import com.ralbetec.jalnoren.base.dialog.listener.AbsDialogClickListener
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.vmodel.ViewModelFactory
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账号注册界面
 */
@Route(path = "/account/register")
class AccountRegisterActivity : BaseAppActivity<ActivityAccountRegisterBinding>() {

    /**
     * Built through ViewModelFactory for this activity; its registerState and smsCodeState drive
     * the two observers in bindDataEvent.
     */
    private val viewModel: RegisterAccountVModel by viewModels { ViewModelFactory(this) }
    override fun getPageName(): String = "注册页"

    // 验证码倒计时，结束后恢复发送按钮
    private val smsCountdown: SmsCountdownTimer by lazy {
        // Created lazily so requireBinding() runs only on first use, after the binding exists;
        // when the countdown ends it calls updateSendCodeButton(false) to hand the label back to
        // the normal send state.
        SmsCountdownTimer(
            requireBinding().ietCode.tvVerificationCode,
            this.lifecycle
        ).apply {
            setOnFinishListener {
                updateSendCodeButton(false)
            }
        }
    }

    //记录来源
    private var source: String = ""

    // 传入的邮箱
    private var email: String = ""

    /**
     * 绑定点击事件
     * @param editText 输入框
     * @param action 事件
     */
    private fun bindEditTextClickReportEvent(editText: EditText, action: String) {
        // 获取焦点时上报事件
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The same action is reported on focus gain and on every debounced click, so the
                // event counts both entering the field and tapping it.
                EventReporter.accountRegisterClick(action, source = source)
            }
        }
        editText.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            EventReporter.accountRegisterClick(action, source = source)

        }
    }

    /**
     * 更新注册按钮状态
     */
    private fun updateSubmitButtonState() {
        // Only emptiness is checked here, not validity; email format and password rules are
        // checked again in submitRegistration.
        val binding = requireBinding()
        val hasEmpty = binding.ietEmail.editText.text.isNullOrEmpty() ||
                binding.ietPwd.editText.text.isNullOrEmpty() ||
                binding.ietCode.editText.text.isNullOrEmpty()
        binding.tvRegister.apply {
            isEnabled = !hasEmpty
            alpha = if (hasEmpty) 0.5f else 1.0f
        }
    }

    /**
     * 发送验证码
     */
    private fun sendVerificationCode() {
        SoundUtil.play2(SoundMp3Const.getClickSound())

        val binding = requireBinding()
        // The tag is set only after a request has been issued, so any later tap is reported as a
        // re-fetch.
        if (binding.ietCode.tag == "send") {
            EventReporter.accountRegisterClick(operation = "点击重新获取", source = source)
        } else {
            EventReporter.accountRegisterClick(operation = "点击获取验证码", source = source)
        }
        // Connectivity is checked before the email, and a failure here is reported under the same
        // failure operation as a failed registration.
        if (!NetworkUtils.isConnected(this)) {
            showFailTip(getString(R.string.common_no_net))
            EventReporter.accountRegisterClick(operation = "注册失败", Reason = "网络未连接", source = source)
            return
        }
        val email = binding.ietEmail.text
        if (!email.isValidEmail()) {
            showFailTip(getString(R.string.account_email_verify_error))
            binding.ietEmail.showErrorState()
            EventReporter.accountRegisterClick(operation = "注册失败", Reason = "邮箱格式不正确", source = source)
            return
        }
        viewModel.sendCaptchaNo(email)
        // Set right after the request is issued, before its result arrives, so the label uses the
        // resend wording even if that request later fails.
        binding.ietCode.tag = "send"
    }

    /**
     * 注册
     */
    private fun submitRegistration() {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        EventReporter.accountRegisterClick(operation = "点击完成", source = source)

        // Clears any earlier tip and error highlight first, so after validation only the tip from
        // the first failing check is shown.
        clearFormAndHideKeyboard()
        val binding = requireBinding()
        val email = binding.ietEmail.text
        val code = binding.ietCode.text
        val pwd = binding.ietPwd.text
        // Checks run in order: email, then password, then network. The code itself is not checked
        // here; the only local guard on it is the submit button staying disabled while the code is
        // empty.
        when {
            !email.isValidEmail() -> {
                showFailTip(getString(R.string.account_email_verify_error))
                binding.ietEmail.showErrorState()
                EventReporter.accountRegisterClick(operation = "注册失败", Reason = "邮箱格式不正确", source = source)
                return
            }

            !pwd.isValidPassword() -> {
                showFailTip(getString(R.string.account_password_verify_error))
                binding.ietPwd.showErrorState()
                EventReporter.accountRegisterClick(operation = "注册失败", Reason = "密码不符合规则", source = source)
                return
            }

            !NetworkUtils.isConnected(this) -> {
                showFailTip(getString(R.string.common_no_net))
                EventReporter.accountRegisterClick(operation = "注册失败", Reason = "网络未连接", source = source)
                return
            }

            else -> {
                // The outcome arrives asynchronously through registerState in bindDataEvent.
                viewModel.registerUser(email, pwd, code)
            }
        }
    }

    /**
     * 清除
     */
    private fun clearInputErrors() {
        // Unlike clearFormAndHideKeyboard, this leaves the failure tip and the keyboard untouched.
        requireBinding().apply {
            ietEmail.resetState()
            ietPwd.resetState()
            ietCode.resetState()
        }
    }

    /**
     * 清除错误提示和输入框错误状态，并隐藏键盘
     */
    private fun clearFormAndHideKeyboard() {
        // An empty tip hides the tip view.
        showFailTip("")
        requireBinding().apply {
            ietEmail.resetState()
            ietPwd.resetState()
            ietCode.resetState()
        }
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * 更新发送验证码按钮状态
     */
    private fun updateSendCodeButton(isEnable: Boolean) {
        // While the countdown runs, the timer owns the label, so every call returns without
        // changing it.
        if (smsCountdown.isRunning()) {
            return
        }
        requireBinding().ietCode.tvVerificationCode.apply {
            // Passing true disables the label and uses the line-item end colour; passing false
            // enables it in white.
            this.isEnabled = !isEnable
            this.setTextColor(
                ContextCompat.getColor(
                    this.context,
                    if (isEnable) R.color.line_item_view_end_text_color else R.color.common_white
                )
            )
            // The resend string is formatted with an empty seconds argument, so no number appears
            // once the countdown is over.
            text = if (requireBinding().ietCode.tag == "send") {
                getString(R.string.account_resend_code_with_seconds, "")
            } else {
                getString(R.string.account_send_code)
            }


        }
    }

    /**
     * 显示邮箱已注册的弹窗
     * @param msgRes 弹窗提示文字
     */
    private fun showEmailRegisteredDialog(
        @StringRes msgRes: Int
    ) {
        // Offers a login button that closes this screen and hands the typed email back to the
        // caller.
        CommonAccountDialog.create(
            desc = StringUtils.getString(msgRes),
            btnText = StringUtils.getString(com.ralbetec.jalnoren.android.account.R.string.account_login),
            listener = object : AbsDialogClickListener() {

                override fun confirm() {
                    EventReporter.accountRegisterClick(
                        operation = "邮箱已注册弹窗-点击登录",
                        source = source
                    )
                    // After a 600 ms delay, the current email and a source extra are returned with
                    // RESULT_OK, and then the activity finishes.
                    Utils.runOnUiThreadDelayed({
                        val intent = Intent().apply {
                            putExtra("email", requireBinding().ietEmail.editText.text.toString())
                            putExtra("source", "邮箱已注册弹窗")
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    }, 600)
                }

                // isMaskClick separates a tap outside the dialog from the close button, so the two
                // are reported as different events.
                override fun cancel(isMaskClick: Boolean) {
                    if (isMaskClick) {
                        EventReporter.accountRegisterClick(
                            operation = "邮箱已注册弹窗-点击蒙层关闭",
                            source = source
                        )
                    } else {
                        EventReporter.accountRegisterClick(
                            operation = "邮箱已注册弹窗-点击关闭",
                            source = source
                        )
                    }
                }
            },
        )
            .showIn(this)
        // Reported once per dialog, right after showIn.
        EventReporter.accountRegisterClick(
            operation = "邮箱已注册弹窗-出现",
            source = source
        )
    }

    /**
     *
     * 显示错误提示
     * @param tip 错误提示文字
     */
    private fun showFailTip(tip: String) {
        // An empty tip sets GONE rather than INVISIBLE, so the hidden tip takes no layout space;
        // the error colour is reapplied on every call.
        requireBinding().tvFailTip.apply {
            text = tip
            visibility = if (tip.isEmpty()) View.GONE else View.VISIBLE
            setTextColor(
                ContextCompat.getColor(
                    this@AccountRegisterActivity,
                    R.color.account_register_error
                )
            )
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle and run on the main thread.
     */
    override fun bindDataEvent() {

        //邮箱注册结果
        viewModel.registerState.observe(this) { state ->
            when (state) {
                is State.Idle -> {}
                is State.Loading -> {
                    showLoadingDialog()
                    // Clears any tip left over from an earlier attempt while the request is in
                    // flight.
                    showFailTip("")
                }

                is State.Empty -> {}
                is State.Success -> {
                    val user = state.data
                    // Success only hides the dialog, shows a toast and reports the event; the
                    // screen stays open until onEventMainThread receives a LoginEvent with isLogin
                    // set.
                    hideLoadingDialog()
                    ToastUtil.showShortToast(
                        BBModuleManager.getApp(),
                        getString(R.string.account_regist_success)
                    )
                    EventReporter.accountRegisterClick(operation = "注册成功", source = source)
                }

                is State.Error -> {
                    val msg = state.msg
                    val exception = state.exception
                    hideLoadingDialog()
                    // With no message, the dialog is hidden but no tip is shown and no failure is
                    // reported.
                    if (msg == null) return@observe
                    // Branches on the error code: the two network codes pick their tip from
                    // current connectivity, the captcha codes show the exception's message,
                    // Email_Exists opens the login dialog, and any other code shows the message
                    // and reports the raw code as the reason.
                    when (msg) {
                        "1001", "DomainError" -> {
                            // 1001 网络错误
                            if (!NetworkUtils.isConnected(this)) {
                                showFailTip(getString(R.string.common_no_net))
                            } else {
                                showFailTip(getString(R.string.account_regist_fail_retry))
                            }
                            EventReporter.accountRegisterClick(
                                operation = "注册失败", Reason = "网络问题",
                                source = source
                            )
                        }

                        "Captcha_Expiry" -> {
                            // 验证码过期
                            showFailTip(exception?.message ?: "")
                            EventReporter.accountRegisterClick(
                                operation = "注册失败", Reason = "验证码已失效",
                                source = source
                            )
                        }

                        "Incorrect_Captcha" -> {
                            // 验证码错误
                            showFailTip(exception?.message ?: "")
                            EventReporter.accountRegisterClick(
                                operation = "注册失败", Reason = "验证码不正确",
                                source = source
                            )
                        }

                        "Email_Exists" -> {
                            // 邮箱已存在
                            showEmailRegisteredDialog(com.ralbetec.jalnoren.android.account.R.string.account_email_already_regist)
                            // The dialog is shown before the failure is reported, so its
                            // appearance event comes first.
                            EventReporter.accountRegisterClick(
                                operation = "注册失败", Reason = "邮箱已注册",
                                source = source
                            )
                        }

                        else -> {
                            // A null exception gives an empty tip, which hides the tip view
                            // instead of showing a blank one.
                            showFailTip(exception?.message ?: "")
                            EventReporter.accountRegisterClick(
                                operation = "注册失败", Reason = msg,
                                source = source
                            )
                        }
                    }
                }
            }
        }

        //获取邮箱验证码结果
        viewModel.smsCodeState.observe(this) { state ->
            when (state) {
                is State.Idle -> {}
                is State.Loading -> {
                    showLoadingDialog()
                    showFailTip("")
                }

                is State.Empty -> {}
                is State.Success -> {
                    val msg = state.data
                    hideLoadingDialog()
                    ToastUtil.showShortToast(
                        BBModuleManager.getApp(),
                        getString(R.string.account_send_success)
                    )
                    // The label is disabled while the timer is still stopped; if the timer were
                    // started first, this call would return early and leave the label unchanged.
                    updateSendCodeButton(true)
                    // Stopping before starting restarts the countdown from the beginning when a
                    // code is requested again.
                    smsCountdown.apply {
                        stop()
                        start()
                    }
                }

                is State.Error -> {
                    val msg = state.msg
                    val exception = state.exception
                    hideLoadingDialog()
                    // A null message only hides the dialog.
                    if (msg == null) return@observe
                    // Unlike the registration path, both network codes always show the no-network
                    // tip here, whatever the current connectivity.
                    when (msg) {
                        "DomainError", "1001" -> {
                            // 1001 网络错误
                            showFailTip(getString(R.string.common_no_net))
                        }

                        else -> {
                            showFailTip(exception?.message ?: "")
                        }
                    }
                }
            }
        }
    }

    override fun bindViewEvent() {
        val binding = requireBinding()
        // 绑定各输入框的点击事件
        bindEditTextClickReportEvent(binding.ietEmail.editText, "点击邮箱输入框")
        bindEditTextClickReportEvent(binding.ietCode.editText, "点击验证码输入框")
        bindEditTextClickReportEvent(binding.ietPwd.editText, "点击密码设置框")

        // All three watchers write to the same tip view, so the field edited last decides what the
        // tip shows.
        binding.ietEmail.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                //更新按钮状态
                updateSubmitButtonState()
                // 首先获取验证码按钮状态
                val emailLegal = s.isValidEmail()
                // An email that isValidEmail rejects passes true, which disables the send label;
                // an accepted one passes false and enables it, unless a countdown is running.
                updateSendCodeButton(!emailLegal)
                //检查邮箱
                if (emailLegal) {
                    showFailTip("")
                } else {
                    showFailTip(getString(R.string.account_email_verify_error))
                }
            }
        })
        binding.ietCode.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                //更新按钮状态
                updateSubmitButtonState()
                //检查验证码
                if (s.isNotNullOrEmpty()) {
                    showFailTip("")
                } else {
                    showFailTip(getString(R.string.account_code_verify_error))
                    binding.ietCode.showErrorState()
                }
            }
        })

        binding.ietPwd.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                //更新按钮状态
                updateSubmitButtonState()
                //检查密码
                if (s.isValidPassword()) {
                    showFailTip("")
                } else {
                    showFailTip(getString(R.string.account_password_verify_error))
                    binding.ietPwd.showErrorState()
                }
            }
        })

        //控件点击事件
        binding.tvRegister.setDebouncedClickListener {
            submitRegistration()
        }
        binding.ietCode.tvVerificationCode.setDebouncedClickListener {
            sendVerificationCode()
        }
        binding.ivClose.setDebouncedClickListener {
            // Plays a fixed click sound rather than the configurable one used elsewhere; the close
            // event is reported after finish() is called.
            SoundUtil.play2(SoundMp3Const.CLICK_003)
            finish()
            EventReporter.accountRegisterClick(operation = "点击关闭", source = source)
        }
        // 显示传入的邮箱
        if (email.isNotEmpty()) {
            // This runs after the watchers are attached, so the prefilled email immediately
            // updates the submit button, the send label and the tip.
            binding.ietEmail.editText.setText(email)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reported after super.onBackPressed(), which has normally already begun finishing the
        // activity.
        EventReporter.accountRegisterClick(operation = "硬件返回", source = source)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register call in initViews.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Only a successful login closes the screen, after a 1000 ms delay posted to the UI
        // thread.
        if (event.isLogin) {
            Utils.runOnUiThreadDelayed({
                this.finish()
            }, 1000)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Resets the error highlights on all three inputs after the framework restores their
        // state.
        clearInputErrors()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both extras fall back to empty strings, and they are read before the entry event so that
        // event carries the caller's source.
        intent?.extras?.apply {
            source = getString("source") ?: ""
            email = getString("email") ?: ""
        }
        // The fields are still empty here, so this normally starts the submit button disabled at
        // 0.5 alpha.
        updateSubmitButtonState()
        EventReporter.accountRegisterClick(operation = "进入注册页", source = source)
        super.initViews(savedInstanceState)
    }

    override fun getViewBinding(): ActivityAccountRegisterBinding {
        return ActivityAccountRegisterBinding.inflate(layoutInflater)
    }
}
