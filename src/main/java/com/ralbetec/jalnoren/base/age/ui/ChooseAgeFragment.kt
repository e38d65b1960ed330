/*
 * Lets the user pick one of six age options and confirm the choice. initView wires every option
 * and the confirm button to onClick. Tapping an option calls highlightAge, which stores its index
 * (0 to 5) in selectedAge and moves the check icon onto that option. Confirming posts selectedAge
 * to the activity-scoped AgeModel, clears AgeManager's need-choose-age flag, then either finishes
 * through ageCallback or removes the fragment, and reports the age group name. getLayoutId picks
 * one of two layouts from the screen's aspect ratio before the view is built.
 */
package com.ralbetec.jalnoren.base.age.ui

import analytics.AgeAnalytics
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.BaseFragmentNoGeneric
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.age.AgeCallback
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.service.age.AgeManager
import com.ralbetec.jalnoren.core.service.age.AgeModel
import com.ralbetec.android.util.ToastUtil

/**
 * @desc: 年龄选择界面
 */
class ChooseAgeFragment : BaseFragmentNoGeneric(), View.OnClickListener {
    val viewCache = mutableMapOf<Int, View>()
    private var ageCallback: AgeCallback? = null
    private var checkedIcon: ImageView? = null
    /**
     * Index of the chosen option, and -1 until an option is tapped; confirming with nothing chosen
     * posts -1, and the range check below skips the report.
     */
    private var selectedAge: Int = -1

    override fun getLayoutId(): Int {
        // Ratios above 1.6 get the first layout. For example, a 2340x1080 screen gives about 2.17
        // and uses the first, while 1280x800 gives exactly 1.6 and falls to the second.
        return if (getScreenRatio(requireActivity()) > 1.6) {
            R.layout.common_fragment_choose_age
        } else {
            R.layout.common_fragment_choose_age_sort
        }
    }

    /**获取屏幕宽高比*/
    fun getScreenRatio(activity: Activity): Float {
        @Suppress("DEPRECATION") val display =
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point = Point()
        // If no display is returned, the point stays 0x0 and the division yields NaN. The
        // comparison in getLayoutId is then false, so the second layout is used.
        display?.getRealSize(point)
        // Dividing the longer side by the shorter one makes the ratio the same in portrait and
        // landscape.
        return if (point.x >= point.y) {
            point.x.toFloat() / point.y.toFloat()
        } else {
            point.y.toFloat() / point.x.toFloat()
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        view?.run {
            val tv0 = findViewById<TextView>(R.id.choose_age_tv_low_1_year)
            val tv1 = findViewById<TextView>(R.id.choose_age_tv_1_year)
            val tv2 = findViewById<ConstraintLayout>(R.id.choose_age_tv_2_year)
            val tv3 = findViewById<ConstraintLayout>(R.id.choose_age_tv_3_year)
            val tv4 = findViewById<ConstraintLayout>(R.id.choose_age_tv_4_year)
            val tv5 = findViewById<TextView>(R.id.choose_age_tv_high_4_year)
            val tv6 = findViewById<TextView>(R.id.choose_age_sl_enter_main_page)

            checkedIcon = findViewById(R.id.choose_age_iv_checked)

            tv0.setOnClickListener(this@ChooseAgeFragment)
            tv1.setOnClickListener(this@ChooseAgeFragment)
            tv2.setOnClickListener(this@ChooseAgeFragment)
            tv3.setOnClickListener(this@ChooseAgeFragment)
            tv4.setOnClickListener(this@ChooseAgeFragment)
            tv5.setOnClickListener(this@ChooseAgeFragment)
            tv6.setOnClickListener(this@ChooseAgeFragment)
        }

        //无网络时提示
        if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
            ToastUtil.showToast(BaseApplication.getContext(), resources.getString(R.string.common_no_net))
        }

    }

    override fun loadData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each option maps to a fixed index, 0 for the lowest through 5 for the highest. The
            // same index is later used to look up the age list entry for the report.
            R.id.choose_age_tv_low_1_year -> highlightAge(R.id.choose_age_tv_low_1_year, 0)
            R.id.choose_age_tv_1_year -> highlightAge(R.id.choose_age_tv_1_year, 1)
            R.id.choose_age_tv_2_year -> highlightAge(R.id.choose_age_tv_2_year, 2)
            R.id.choose_age_tv_3_year -> highlightAge(R.id.choose_age_tv_3_year, 3)
            R.id.choose_age_tv_4_year -> highlightAge(R.id.choose_age_tv_4_year, 4)
            R.id.choose_age_tv_high_4_year -> highlightAge(R.id.choose_age_tv_high_4_year, 5)
            R.id.choose_age_sl_enter_main_page -> {
                // The AgeModel is obtained from the host activity, so observers of it elsewhere in
                // that activity receive the posted choice.
                val ageModel = ViewModelProviders.of(mActivity).get(AgeModel::class.java)
                val ages = AgeModel.AgeModelBean()
                ages.setAge(selectedAge)
                ageModel.getAgeData().postValue(ages)
                AgeManager.instance.setNeedChooseAge(false)
                // Hands control to ageCallback when one is set; when it is null, the fragment
                // removes itself instead.
                ageCallback?.run {
                    onFinish()
                } ?: removeSelf()

                AgeManager.instance.getAgeList()?.let {
                    // Reports only when the index is from 0 to below the list size. For example, index 5
                    // with a three-entry list is not reported.
                    if (ages.getAge() >= 0 && ages.getAge() < it.size) {
                        AgeAnalytics.reportAgeGroupChosen(it[ages.getAge()].getAgeGroupName())
                    }
                }
            }
        }
    }

    private fun highlightAge(@IdRes highlightView: Int, age: Int) {
        selectedAge = age
        // Re-anchors the icon's right and bottom edges to the tapped view. Because there is a
        // single icon, only the latest tapped option shows the check. This relies on the icon
        // sitting in a ConstraintLayout.
        val params = checkedIcon?.layoutParams as ConstraintLayout.LayoutParams
        params.rightToRight = highlightView
        params.bottomToBottom = highlightView
        params.marginEnd = resources.getDimension(R.dimen.common_dp_1).toInt()
        checkedIcon?.layoutParams = params
        checkedIcon?.visibility = View.VISIBLE
    }

    private fun removeSelf() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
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
