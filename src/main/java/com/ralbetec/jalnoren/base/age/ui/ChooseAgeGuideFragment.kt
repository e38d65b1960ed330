/*
 * Shows a guide screen with a partly colored hint and a confirm button. Confirming clears
 * AgeManager's need-show-guide flag, notifies the callback when one is set, and then removes the
 * fragment from the activity.
 */
package com.ralbetec.jalnoren.base.age.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.base.BaseFragmentNoGeneric
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.age.AgeCallback
import com.ralbetec.jalnoren.core.service.age.AgeManager

/**
 * @desc: 年龄选择引导界面
 */
class ChooseAgeGuideFragment : BaseFragmentNoGeneric() {
    val viewCache = mutableMapOf<Int, View>()
    private var callback: AgeCallback? = null

    override fun loadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_guide_choose_age
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        view?.run {
            val sureBtn = findViewById<TextView>(R.id.tv_guide_sure)
            sureBtn.setOnClickListener(this@ChooseAgeGuideFragment::onSureClick)

            val tvHint2 = findViewById<TextView>(R.id.tv_hint2)
            val shint = this@ChooseAgeGuideFragment.resources.getString(R.string.common_choose_age_guide_hint)
            val ss = SpannableString(shint)
            val fcs = ForegroundColorSpan(Color.parseColor("#FFFFFC00"))
            // Colors from index 4 to the end of the hint. The string must be at least four
            // characters long, or setSpan throws because the start would pass the end.
            ss.setSpan(fcs, 4, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvHint2.text = ss
        }
    }

    private fun onSureClick(v: View) {
        // The flag is cleared and the fragment removed whether or not a callback is set. Only the
        // onFinish call depends on it.
        AgeManager.instance.setNeedShowGuide(false)
        callback?.onFinish()
        removeSelf()
    }

    private fun removeSelf() {
        // commitAllowingStateLoss lets the removal succeed even after the activity has saved its
        // state.
        mActivity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * 清除view缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    companion object
}
