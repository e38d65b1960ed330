/*
 * Runs a parent gate as a dialog. It shows an arithmetic question from ParentChecker, and the user
 * taps digits in a ten-key grid whose adapter reports each tap through onNumberClick. checkAnswer
 * uses the answer text view as its only input state and matches the expected result one digit at a
 * time. A wrong digit shakes the answer box and resets, keeping the same question until three
 * rounds have been counted. A full match sets mPassed, calls onSuccess and dismisses; onDismiss
 * calls onCancel only while mPassed is false, so mPassed must be set before any dismissal.
 */
package com.ralbetec.jalnoren.base.parentcheck

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.constants.TipMp3Constant
import com.ralbetec.jalnoren.base.databinding.CommonActivityParentCheckBinding
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment
import com.ralbetec.jalnoren.base.parentcheck.ifs.OnParentCheckNumberClickListener
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt
import com.ralbetec.jalnoren.core.service.componentbase.BusinessMiddle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 家长验证弹窗
 * 通过算式问题来验证
 */
@Analyse
class ParentCheckDialogFragment : BaseAppDialogFragment<CommonActivityParentCheckBinding>(),
    OnParentCheckNumberClickListener {
    override fun getPageName(): String {
        return ""
    }

    companion object {
        /**
         * 创建家长验证弹窗
         *
         * @param callback 结果回调
         * @return 弹窗实例
         */
        fun newInstance(callback: OnResultCallback?): ParentCheckDialogFragment {
            // The bundle starts empty, so source, title and the delayed-dismiss flag read in
            // onInitData keep their defaults unless the caller adds those keys; the callback is
            // kept in a field, not in the bundle.
            val args = Bundle()
            val dialog = ParentCheckDialogFragment()
            dialog.mResultCallback = callback
            dialog.setArguments(args)
            return dialog
        }
    }

    /**
     * 检查第一位数字
     *
     * @param answer      正确答案字符串
     * @param selectedNum 用户选择的数字
     */
    private fun checkFirstDigit(answer: String, selectedNum: String) {
        // The tapped digit is matched against the start of the expected answer: for "12", tapping
        // 1 fills the box and waits for a second tap.
        if (answer.startsWith(selectedNum)) {
            // 第一位正确
            reportEvent("家长验证页-选择第一位数字-正确")

            // 填充答案到输入框
            binding?.tvAnswer?.setFixHeightText(selectedNum)
            // 更新符号显示
            updateSymbols(false)

            // For a one-digit answer such as "7", tapping 7 is both prefix and whole answer, so it
            // passes without a second step.
            if (answer == selectedNum) {
                // 单数字答案，直接通过，无需第二次输入
                passAfterDelay()
            }
        } else {
            // 第一位错误
            showError()
            reportEvent("家长验证页-选择第一位数字-错误")
        }
    }

    /**
     * 通过验证，设置结果并关闭弹窗
     */
    private fun passVerification() {
        // The success callback fires at once, even when the dismissal below is delayed, and
        // mPassed is already true so onDismiss skips onCancel.
        this.mPassed = true
        if (mResultCallback != null) {
            mResultCallback?.onSuccess(null)
        }

        // With bundleKeyDelayDismiss true, the dialog stays up one more second after success
        // before it closes.
        lifecycleScope.launch(Dispatchers.Main) {
            if (mDelayDismiss) {
                delay(1000)
            }
            dismissAllowingStateLoss()
        }

    }

    /**
     * Passes 300 ms later, so the filled answer stays visible, unless the dialog has closed
     * meanwhile.
     */
    private fun passAfterDelay() {
        Utils.runOnUiThreadDelayed({
            if (dialog?.isShowing == true) {
                passVerification()
                reportEvent("家长验证页-通过")
            }
        }, 300)
    }

    /**
     * 检查第二位数字
     *
     * @param answer      正确答案字符串
     * @param selectedNum 用户选择的数字
     */
    private fun checkSecondDigit(answer: String, selectedNum: String) {
        // Reached only with one accepted digit already in the box; for "12" after 1, tapping 2
        // shows "12" and passes 300 ms later.
        if (answer.endsWith(selectedNum)) {
            // 第二位正确，显示完整答案
            reportEvent("家长验证页-选择第二位数字-正确")

            // 填充完整答案到输入框
            binding?.tvAnswer?.setFixHeightText(answer)

            // 更新符号显示
            updateSymbols(false)

            // 延时后通过
            passAfterDelay()
        } else {
            // 第二位错误
            showError()
            reportEvent("家长验证页-选择第二位数字-错误")
        }
    }

    /**
     * 获取数字列表（0-9）
     *
     * @return 数字bean列表
     */
    private val numberList by lazy(LazyThreadSafetyMode.NONE) {
        // Digits run 1 to 9 then 0, so the five-column grid set in onInitData lays them out in two
        // rows, 1 to 5 and 6 to 0. NONE mode does no locking, so reads stay on the main thread, as
        // in onDialogReady.
        arrayListOf<ParentCheckNumberBean>(
            ParentCheckNumberBean(
                1,
                R.drawable.common_parent_check_selector_1,
            ),
            ParentCheckNumberBean(
                2,
                R.drawable.common_parent_check_selector_2,
            ),
            ParentCheckNumberBean(
                3,
                R.drawable.common_parent_check_selector_3,
            ),
            ParentCheckNumberBean(
                4,
                R.drawable.common_parent_check_selector_4,
            ),
            ParentCheckNumberBean(
                5,
                R.drawable.common_parent_check_selector_5,
            ),
            ParentCheckNumberBean(
                6,
                R.drawable.common_parent_check_selector_6,
            ),
            ParentCheckNumberBean(
                7,
                R.drawable.common_parent_check_selector_7,
            ),
            ParentCheckNumberBean(
                8,
                R.drawable.common_parent_check_selector_8,
            ),
            ParentCheckNumberBean(
                9,
                R.drawable.common_parent_check_selector_9,
            ),
            ParentCheckNumberBean(
                0,
                R.drawable.common_parent_check_selector_0,
            )
        )

    }

    /**
     * 数字选择列表适配器
     */
    private val numberAdapter by lazy {
        // This fragment is the click listener, so taps in the grid arrive in onNumberClick.
        ParentCheckNumberAdapter(this)
    }

    private var mResultCallback: OnResultCallback? = null
    private var mPassed = false
    /**
     * Replaced only by generateQuestion and kept across wrong attempts.
     */
    private var mCurrentExpression: Expression? = null
    private var mSource = ""
    private var mTitle = ""
    private var mExpectedAnswer = "" // 正确答案
    private var mDelayDismiss = false
    private var mBackPressed = false // 标记用户是否点击过返回按钮
    /**
     * Counts calls to generateQuestion and is sent with every reported event.
     */
    private var mQuestionCount = 0
    /**
     * A new expression is created whenever the count is a multiple of this value.
     */
    private val mQuestionsPerSet = 3
    /**
     * The shake offset goes straight into translationX, so it is in pixels, not dp.
     */
    private val mShakeDistance = 10f
    private val mShakeDuration = 160L


    /**
     * 每 mQuestionsPerSet 次生成一道新题目并更新问题文本
     */
    private fun generateQuestion() {
        // The first call (count 0) creates an expression. Wrong attempts reset at counts 1 and 2
        // and keep it, and the third reset (count 3) creates a new one, so each question allows
        // three attempts.
        if (mQuestionCount % mQuestionsPerSet == 0) {
            // 每 mQuestionsPerSet 道题重新生成问题
            mCurrentExpression = ParentChecker.createExpression()

            // 更新问题显示
            mCurrentExpression?.let {
                binding?.tvQuestion?.setFixHeightText(it.expression)
                binding?.tvQuestion?.letterSpacing = 0.1f
                binding?.tvQuestion?.setElegantTextHeight(true)
            }

        }
        // Incremented after the check, so the first call on a new instance always creates a
        // question.
        mQuestionCount++
    }

    /**
     * 上报事件
     *
     * @param remarks 备注
     */
    private fun reportEvent(remarks: String) {
        EventReporter.reportParentCheckDialogEventIpc(mSource, remarks, mQuestionCount)

    }

    /**
     * 重置状态以便进行下一轮
     */
    private fun resetForNextRound() {
        // 清空输入框
        binding?.let { v ->
            v.tvAnswer.setFixHeightText("")
            v.tvAnswer.setElegantTextHeight(true)
            // 更新符号显示
            updateSymbols(false)
        }

        // 生成新题目
        generateQuestion()
    }

    /**
     * 显示错误状态，然后延迟后重置
     */
    private fun showError() {
        // 清空输入框
        binding?.let { v ->
            v.tvAnswer.setFixHeightText("")
            // 显示错误符号
            updateSymbols(true)

            // 播放晃动动画
            val shakeAnimator = ObjectAnimator.ofFloat(
                v.flAnswer,
                "translationX",
                -mShakeDistance, mShakeDistance, 0f
            )
            // With repeatCount 1, the 160 ms swing plays twice, about 320 ms in all.
            shakeAnimator.duration = mShakeDuration
            shakeAnimator.interpolator = AccelerateDecelerateInterpolator()
            shakeAnimator.repeatCount = 1
            shakeAnimator.start()
        }

        // 使用协程延迟执行重置
        lifecycleScope.launch {
            // The reset runs while the shake is still playing, so the error symbol shows only
            // briefly before resetForNextRound restores the question mark. lifecycleScope drops
            // the reset if the fragment is destroyed.
            delay(100)
            resetForNextRound()
        }
    }

    /**
     * 显示或隐藏错误和问号符号
     *
     * @param showError 是否显示错误符号
     */
    private fun updateSymbols(showError: Boolean) {
        // The symbols read the current answer text, so this must run after the text changes. The
        // question mark shows only for an empty, error-free box.
        binding?.let { v ->
            v.ivErrorSymbol.visibility = if (showError) View.VISIBLE else View.GONE
            // 问号只在既不显示错误符号也没有答案时显示
            val hasAnswer = !v.tvAnswer.text.isNullOrEmpty()
            v.ivAskSymbol.visibility =
                if (!showError && !hasAnswer) View.VISIBLE else View.GONE
        }
    }

    /**
     * 分步检查答案
     *
     * @param selectedNum 用户选择的数字
     */
    private fun checkAnswer(selectedNum: String) {
        // If no expression exists yet, the previous expected answer is kept.
        mCurrentExpression?.let {
            mExpectedAnswer = it.result
        }


        binding?.let { v ->
            val currentInput = v.tvAnswer.text

            // The box length selects the step: empty checks the first digit and one character
            // checks the second. Anything longer, such as a full answer waiting for its delayed
            // pass, is cleared without checking.
            if (currentInput.isNullOrEmpty()) {
                // 检查第一位数字
                checkFirstDigit(mExpectedAnswer, selectedNum)
            } else if (currentInput.length == 1) {
                // 检查第二位数字
                checkSecondDigit(mExpectedAnswer, selectedNum)
            } else {
                // 两位数字均已输入，则重置
                v.tvAnswer.setFixHeightText("")
                updateSymbols(false)
            }
        }
    }

    /**
     * 对话框准备完成回调
     */
    override fun onDialogReady() {
        // The title falls back to a string resource when the title argument is empty.
        binding?.let { v ->
            v.tvTitle?.setFixHeightText(
                if (TextUtils.isEmpty(mTitle)) BBModuleManager.getContext().getString(
                    com.ralbetec.jalnoren.base.R.string.commen_parent_check_app_identity
                ) else mTitle
            )

        }

        // 初始化数字列表
        numberAdapter.setNewData(numberList)
        // 重置状态并生成题目
        resetForNextRound()
    }

    /**
     * The mirrored animation style is used for right-to-left layouts.
     */
    override fun getAnimStyle(): Int {
        //RTL 布局设置动画方向
        return if (AppLanguageUtil.isRtlLayout()) {
            R.style.ParentCheckDialogAnimRtl
        } else {
            R.style.ParentCheckDialogAnim
        }
    }

    /**
     * Both flags are cleared before the arguments are read. Missing keys give an empty source, an
     * empty title and no delayed dismissal.
     */
    override fun onInitData(bundle: Bundle?) {
        this.mPassed = false
        this.mBackPressed = false

        arguments?.let {
            this.mSource = it.getString("source", "")
            this.mTitle = it.getString("title", "")
            this.mDelayDismiss = it.getBoolean("bundleKeyDelayDismiss", false)

        }

        binding?.let { v ->
            // 如果开启了开发者日志，则显示通过按钮
            val isDeveloperLogEnabled =
                BBDeveloper.getInstance().developerBean?.isShowAppLog ?: false
            // The pass button skips the question and calls passVerification directly. It shows
            // only when the developer log setting is on.
            v.btnPass.visibility =
                if (isDeveloperLogEnabled) View.VISIBLE else View.GONE

            // 设置RecyclerView
            v.rvNumbers.layoutManager =
                GridLayoutManager(v.rvNumbers.context, 5)

            // 添加间距装饰
            v.rvNumbers.addItemDecoration(
                EvenlyItemDecorationExt(
                    17.dpToPxFloat(),
                    8.dpToPxFloat(),
                    11.dpToPxFloat(),
                    10.dpToPxFloat(),
                )
            )

            // 设置适配器
            v.rvNumbers.adapter = numberAdapter

            // 通过按钮点击事件
            v.btnPass.setDebouncedClickListener {
                passVerification()
            }

            // 返回按钮点击事件
            v.ivBack.setDebouncedClickListener {
                // 标记已点击返回按钮
                this.mBackPressed = true
                // 播放提示音
                SoundUtil
                    .play2(SoundMp3Const.CLICK_003)
                // mBackPressed is set before dismissing. onDismiss then also calls onCancel,
                // because mPassed is still false.
                dismissAllowingStateLoss()
                reportEvent("家长验证页-点击返回")
            }
        }

        // 播放提示音频
        GlobalMp3Player.playAsset(
            TipMp3Constant.tipParentCheckPath, null, true
        )

        reportEvent("家长验证页-出现")
    }

    /**
     * Marks the dialog as backed out and reports the same back event as the back button, without
     * its click sound.
     */
    override fun dismissDialog() {
        this.mBackPressed = true
        dismissAllowingStateLoss()
        reportEvent("家长验证页-点击返回")
    }

    /**
     * 获取是否通过验证
     *
     * @return true通过  false未通过
     */
    fun isPassed(): Boolean {
        return mPassed
    }

    /**
     * 获取用户是否点击过返回按钮
     *
     * @return true点击过返回按钮  false未点击
     */
    fun isBackPressed(): Boolean {
        return mBackPressed
    }

    override fun createViewBinding(
        inflater: android.view.LayoutInflater,
        container: ViewGroup?
    ): CommonActivityParentCheckBinding {
        return CommonActivityParentCheckBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        // When an AppCompatActivity hosts the dialog, the base class is attached with the context
        // from BusinessMiddle.wrapContext instead of the raw one.
        if (activity is AppCompatActivity) {
            super.onAttach(
                BusinessMiddle.getInstance()
                    .wrapContext(context, activity as AppCompatActivity)
            )
        } else {
            super.onAttach(context)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onCancel fires for any dismissal without a pass, whether by back, dismissDialog or
        // another close; onDismiss follows in every case.
        if (!mPassed) {
            mResultCallback?.onCancel(null)
        }
        mResultCallback?.onDismiss()
    }

    override fun onPause() {
        super.onPause()
        // Stops the global player, which also stops the tip audio started in onInitData.
        GlobalMp3Player.stop()
    }

    override fun onNumberClick(number: Int) {
        // The digit goes on as a string, because the checks compare it with the answer's text.
        checkAnswer(number.toString())
    }
}
