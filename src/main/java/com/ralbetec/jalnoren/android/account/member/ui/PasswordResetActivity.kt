/*
 * Runs a password-reset screen where the user enters an email, a mailed verification code and a
 * new password, then submits them through SetPasswordVModel. Text watchers on the three inputs
 * recheck their field on every edit, toggle the reset button and write one shared error tip. Click
 * handlers request the code or the reset only after local format and network checks. Results
 * return as State values on two LiveData streams observed in bindDataEvent, which map error codes
 * to tips and analytics events. A lazily built countdown timer controls the send-code button while
 * it runs, and the code field's tag records whether a code was already requested.
 */
package com.ralbetec.jalnoren.android.account.member.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.util.KeyboardUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.android.account.databinding.ActivityAccountPasswordResetBinding
import com.ralbetec.jalnoren.android.account.member.tools.SmsCountdownTimer
import com.ralbetec.jalnoren.android.account.member.utils.isNotNullOrEmpty
import com.ralbetec.jalnoren.android.account.member.utils.isValidEmail
import com.ralbetec.jalnoren.android.account.member.utils.isValidPassword
import com.ralbetec.jalnoren.android.account.member.viewmodel.SetPasswordVModel
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.vmodel.ViewModelFactory
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers the screen under this path so ARouter can open it by path.
 */
@Route(path = "/account/password/modify")
class PasswordResetActivity : BaseAppActivity<ActivityAccountPasswordResetBinding>() {

    /**
     * Also sent back as the "source" extra in the result built by showResetSuccess.
     */
    override fun getPageName(): String = "密码找回页"

    /**
     * Built through ViewModelFactory for this activity; viewModels keeps the same instance across
     * configuration changes, so pending requests and their LiveData survive recreation.
     */
    private val viewModel by viewModels<SetPasswordVModel> {
        ViewModelFactory(this)
    }

    /**
     * Sends the same analytics name when the field gains focus and when it is tapped. Only the tap
     * also plays the click sound.
     */
    private fun bindEditTextReport(editText: EditText, clickName: String) {
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                EventReporter.accountPasswordResetClick(clickName)
            }
        }
        editText.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            EventReporter.accountPasswordResetClick(clickName)
        }
    }

    override fun getViewBinding(): ActivityAccountPasswordResetBinding {
        return ActivityAccountPasswordResetBinding.inflate(layoutInflater)
    }

    /**
     * Checks only that all three fields hold text; formats are checked in onReset. Example: email
     * and code filled but password empty gives isDisable true, so the button is disabled and drawn
     * at half opacity. When the email field is hidden, initViews fills it with the account email
     * so this check can still pass.
     */
    private fun updateResetButtonState() {
        val binding = requireBinding()
        val isNoEmail = binding.ietEmail.editText.text.isNullOrEmpty()
        val isNoPassword = binding.ietPwd.editText.text.isNullOrEmpty()
        val isNoCode = binding.ietCode.editText.text.isNullOrEmpty()
        val isDisable = isNoEmail || isNoPassword || isNoCode
        binding.tvReset.isEnabled = !isDisable
        binding.tvReset.alpha = if (isDisable) 0.5f else 1.0f
    }

    override fun bindViewEvent() {
        val binding = requireBinding()
        bindEditTextReport(binding.ietEmail.editText, "点击邮箱输入框")
        bindEditTextReport(binding.ietCode.editText, "点击验证码输入框")
        bindEditTextReport(binding.ietPwd.editText, "点击密码设置框")
        // On each edit this re-evaluates the reset button, disables sending the code while the
        // email is invalid, and shows the email error or clears the tip. All three watchers write
        // the same tip view, so the field edited last decides what is shown and can clear another
        // field's error.
        binding.ietEmail.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateResetButtonState()
                updateSendCodeButton(!s.isValidEmail())
                if (!s.isValidEmail()) {
                    showErrorTip(getString(R.string.account_email_verify_error))
                    binding.ietEmail.showErrorState()
                } else {
                    showErrorTip("")
                }
            }

        })
        // An empty code shows the code error; any non-empty text clears the tip.
        binding.ietCode.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateResetButtonState()
                if (!s.isNotNullOrEmpty()) {
                    showErrorTip(getString(R.string.account_code_verify_error))
                    binding.ietCode.showErrorState()
                } else {
                    showErrorTip("")
                }
            }
        })

        // The password rule lives in isValidPassword; a failing value marks the field and shows
        // the password error.
        binding.ietPwd.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateResetButtonState()
                if (!s.isValidPassword()) {
                    showErrorTip(getString(R.string.account_password_verify_error))
                    binding.ietPwd.showErrorState()
                } else {
                    showErrorTip("")
                }
            }

        })
        // Reset runs through onReset, which validates before calling the view model.
        binding.tvReset.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            onReset()
        }

        // The code button sits inside the code field's view; its label and enabled state are
        // managed by updateSendCodeButton and the countdown.
        binding.ietCode.tvVerificationCode.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.getClickSound())
            onSendMailAction()
        }

        requireBinding().ivClose.setDebouncedClickListener {
            SoundUtil.play2(SoundMp3Const.CLICK_003)
            // finish only schedules the close, so the report on the next line still runs.
            finish()
            EventReporter.accountPasswordResetClick("点击关闭")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reported after super, which already handled the back press.
        EventReporter.accountPasswordResetClick("硬件返回")
    }

    /**
     * The "send" tag marks a resend for analytics and for the button label. It is set only after
     * the request is dispatched, so a failed format or network check leaves it unchanged.
     */
    private fun onSendMailAction() {
        val binding = requireBinding()
        if (binding.ietCode.tag == "send") {
            EventReporter.accountPasswordResetClick("点击重新获取")
        } else {
            EventReporter.accountPasswordResetClick("点击获取验证码")
        }
        val email = binding.ietEmail.text
        if (!email.isValidEmail()) {
            showErrorTip(getString(R.string.account_email_verify_error))
            binding.ietEmail.showErrorState()
            EventReporter.accountPasswordResetClick("重置失败","邮箱格式不正确")
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            showErrorTip(getString(R.string.common_no_net))
            EventReporter.accountPasswordResetClick("重置失败","网络未连接")
            return
        }
        // The outcome arrives through smsCodeState, observed in bindDataEvent.
        viewModel.sendCaptchaNo(email)
        binding.ietCode.tag = "send"
    }

    /**
     * Clears old errors and hides the keyboard first, then checks email, password and connectivity
     * in that order, stopping at the first failure with its own tip and analytics reason. The code
     * is judged by the server, and its errors come back through modifyState.
     */
    private fun onReset() {
        EventReporter.accountPasswordResetClick("点击完成")
        resetFormState()
        val binding = requireBinding()
        val email = binding.ietEmail.text
        val code = binding.ietCode.text
        val pwd = binding.ietPwd.text
        if (!email.isValidEmail()) {
            showErrorTip(getString(R.string.account_email_verify_error))
            binding.ietEmail.showErrorState()
            EventReporter.accountPasswordResetClick("重置失败","邮箱格式不正确")
            return
        }
        if (!pwd.isValidPassword()) {
            showErrorTip(getString(R.string.account_password_verify_error))
            binding.ietPwd.showErrorState()
            EventReporter.accountPasswordResetClick("重置失败","密码不符合规则")
            return
        }

        if (!NetworkUtils.isConnected(this)) {
            showErrorTip(getString(R.string.common_no_net))
            EventReporter.accountPasswordResetClick("重置失败","网络未连接")
            return
        }
        viewModel.modifyUser(email, pwd, code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the subscription added in initViews.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 页面恢复时清除输入内容
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after the framework restores view state, so clearing here overrides the restored
        // field text.
        super.onRestoreInstanceState(savedInstanceState)
        clearInputs()
    }

    override fun bindDataEvent() {
        viewModel.modifyState.observe(this) { state ->
            when (state) {
                is State.Loading -> {
                    // Clearing the tip when loading starts hides any message left from the
                    // previous attempt.
                    showLoadingDialog()
                    showErrorTip("")
                }

                is State.Success -> {
                    hideLoadingDialog()
                    showResetSuccess()
                    EventReporter.accountPasswordResetClick("重置成功")
                }

                is State.Error -> {
                    val msg = state.msg
                    val e = state.exception
                    hideLoadingDialog()
                    // A null msg only hides the loading dialog and leaves the tip unchanged.
                    if (msg != null) {
                        when (msg) {
                            "Captcha_Expiry" -> {
                                // For captcha errors the exception's message is shown as is; a
                                // missing message becomes an empty string, which hides the tip.
                                showErrorTip(e?.message ?: "")
                                EventReporter.accountPasswordResetClick("重置失败", "验证码已失效")
                            }

                            "Incorrect_Captcha" -> {
                                showErrorTip(e?.message ?: "")
                                EventReporter.accountPasswordResetClick("重置失败", "验证码不正确")
                            }

                            "1001", "DomainError" -> {
                                // These codes are treated as connectivity failures. Connectivity
                                // is checked again now to choose between the no-network tip and
                                // the generic failure tip, and both report the same network
                                // reason.
                                if (!NetworkUtils.isConnected(this@PasswordResetActivity)) {
                                    showErrorTip(getString(R.string.common_no_net))
                                } else {
                                    showErrorTip(
                                        StringUtils.getString(R.string.account_reset_fail)
                                    )
                                }
                                EventReporter.accountPasswordResetClick("重置失败", "网络问题")
                            }

                            else -> {
                                showErrorTip(
                                    StringUtils.getString(R.string.account_reset_fail)
                                )
                                // Unknown codes show the generic failure text and pass the raw
                                // code as the analytics reason.
                                EventReporter.accountPasswordResetClick("重置失败", msg)
                            }
                        }
                    }
                }

                else -> {

                }
            }
        }

        viewModel.smsCodeState.observe(this) { state ->
            when (state) {
                is State.Loading -> {
                    showLoadingDialog()
                    showErrorTip("")
                }

                is State.Success -> {
                    hideLoadingDialog()
                    ToastUtil.showLongToast(BBModuleManager.getContext(), getString(R.string.account_send_success))
                    // Must run before the countdown starts, because updateSendCodeButton returns
                    // early while the timer is running. Stopping before starting restarts a
                    // countdown that is already running from its beginning.
                    updateSendCodeButton(true)
                    smsCountdown.stop()
                    smsCountdown.start()
                }

                is State.Error -> {
                    val msg = state.msg
                    val e = state.exception
                    hideLoadingDialog()
                    if (msg != null) {
                        when (msg) {
                            "1001", "DomainError" -> {
                                // Network-type codes show the no-network tip; other errors show
                                // the exception message, or hide the tip if there is none.
                                showErrorTip(getString(R.string.common_no_net))
                            }

                            else -> {
                                showErrorTip(e?.message ?: "")
                            }
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    private fun clearInputs() {
        val binding = requireBinding()
        // Clears all three fields, including a hidden email field; initViews refills that one
        // afterwards.
        binding.ietEmail.clearInput()
        binding.ietPwd.clearInput()
        binding.ietCode.clearInput()
    }

    /**
     * 重置输入框状态，清除错误提示，并隐藏键盘
     */
    private fun resetFormState() {
        // Called at the start of onReset so that only errors from the current attempt remain
        // visible.
        showErrorTip("")
        val binding = requireBinding()
        binding.ietEmail.resetState()
        binding.ietPwd.resetState()
        binding.ietCode.resetState()
        KeyboardUtils.hideSoftInput(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Login events are ignored; any event with isLogin false closes the page. Main-thread
        // delivery lets finish run on the UI thread.
        if ( event.isLogin){
            return
        }
        finish()
    }

    override fun initViews(bundle: Bundle?) {
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val binding = requireBinding()
        // The email field is shown when no one is logged in or the account has no email; otherwise
        // it is hidden.
        if (UserCenterHelper.getInstance().isLogin()){
            val userBean = UserCenterHelper.getInstance().getUserBean()
            if (userBean?.email.isNullOrEmpty()){
                binding.ietEmail.visibility = View.VISIBLE
            } else{
                binding.ietEmail.visibility = View.GONE
            }
        } else{
            binding.ietEmail.visibility = View.VISIBLE
        }
        updateResetButtonState()
        clearInputs()
        if (binding.ietEmail.visibility == View.GONE) {
            // Must follow clearInputs, which would otherwise wipe the account email written here.
            binding.ietEmail.editText.setText(UserCenterHelper.getInstance().getUserBean()?.email)
        }
        EventReporter.accountPasswordResetClick("进入密码找回页")
        super.initViews(bundle)
    }

    /**
     * true 不可用
     * false可用
     */
    internal fun updateSendCodeButton(isDisable: Boolean) {
        // While the countdown runs, calls to enable or disable the button are ignored; the timer's
        // finish listener asks for the enabled state again.
        if (smsCountdown.isRunning()){
            return
        }
        val binding = requireBinding().ietCode
        val button = binding.tvVerificationCode
        button.isEnabled = !isDisable
        button.setTextColor(
            ContextCompat.getColor(
                button.context,
                if (isDisable) R.color.line_item_view_end_text_color else R.color.common_white
            )
        )
        // After a request, the label becomes the resend text with an empty seconds argument;
        // before any request it is the initial send label.
        button.text = if (binding.tag == "send") {
            getString(R.string.account_resend_code_with_seconds, "")
        } else {
            getString(R.string.account_send_code)
        }
    }

    private fun showErrorTip(tip: String?) {
        requireBinding().tvFailTip.let {
            it.text = tip
            // A null or empty tip hides the view, and any other text shows it in the error colour.
            it.visibility = if (tip.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.setTextColor(ContextCompat.getColor(this, R.color.account_register_error))
        }
    }

    /**
     * Built on first use, which needs the binding to exist, and tied to the activity lifecycle.
     * When it finishes it asks updateSendCodeButton to enable the button.
     */
    private val smsCountdown by lazy {
        val timer =
            SmsCountdownTimer(
                requireBinding().ietCode.tvVerificationCode,
                lifecycle = lifecycle
            )
        timer.setOnFinishListener {
            updateSendCodeButton(false)
        }
        timer
    }

    private fun showResetSuccess() {
        ToastUtil.showSecondaryShortToast(
            BBModuleManager.getContext(),
            StringUtils.getString(R.string.account_password_reset_success))
        // After 600 ms it returns RESULT_OK with the email read from the field at that moment and
        // this page's name, then closes.
        Utils.runOnUiThreadDelayed({
            val intent = Intent().apply {
                putExtra("email", requireBinding().ietEmail.editText.text.toString())
                putExtra("source", getPageName())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, 600)
    }
}
