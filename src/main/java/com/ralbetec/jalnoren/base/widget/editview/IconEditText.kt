package com.ralbetec.jalnoren.base.widget.editview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbetec.jalnoren.base.R

/**
 * 账号页输入框：输入框 + 验证码按钮（有文字时显示），可标出错误状态；布局的 hint、inputType 用于输入框
 */
class IconEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val editText: EditText = EditText(context)

    /** 获取验证码按钮，页面给它文字后才显示 */
    val tvVerificationCode: TextView = TextView(context)

    /** 去掉首尾空白的输入内容 */
    val text: String
        get() = editText.text?.toString()?.trim() ?: ""

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.basea_icon_edit_bg_normal)
        editText.background = null
        editText.isSingleLine = true
        // 布局里的 android:hint、android:inputType 交给输入框
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType)).apply {
            editText.hint = getText(0)
            if (hasValue(1)) {
                editText.inputType = getInt(1, 0)
            }
            recycle()
        }
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tvVerificationCode.visibility = View.GONE
        tvVerificationCode.setBackgroundResource(R.drawable.basea_icon_edit_code_bg)
        addView(tvVerificationCode, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        tvVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                tvVerificationCode.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /** 标出错误状态 */
    fun showErrorState() {
        setBackgroundResource(R.drawable.basea_icon_edit_bg_error)
    }

    /** 恢复正常状态 */
    fun resetState() {
        setBackgroundResource(R.drawable.basea_icon_edit_bg_normal)
    }

    /** 清空输入 */
    fun clearInput() {
        editText.setText("")
    }
}
