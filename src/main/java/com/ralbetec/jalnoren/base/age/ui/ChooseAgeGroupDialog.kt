/*
 * Shows a full-screen menu of three age groups, labelled from the first three entries of
 * AgeManager's age list, with the current group level preselected. A tap on a group marks it
 * selected. If it differs from the level read at open, the tap posts a bean with mode
 * "mode_age_level", age 0 and that level to the host activity's AgeModel. Every tap, including the
 * close icon, then dismisses the dialog. The level snapshot in selectedGroup and the shared bean
 * tie initView to the three click handlers.
 */
package com.ralbetec.jalnoren.base.age.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.age.AgeManager
import com.ralbetec.jalnoren.core.service.age.AgeModel
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment
import org.apache.commons.collections4.CollectionUtils
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil

/**
 * @desc: 选择推荐页面，年龄对应的分组菜单栏
 */
class ChooseAgeGroupDialog : BaseFullDialogFragment() {

    val viewCache = mutableMapOf<Int, View>()
    /**
     * Group level read from AgeManager when the view is built. The handlers compare against it, so
     * tapping the group that is already active dismisses without posting.
     */
    private var selectedGroup: Int = -1

    override fun inflateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.common_fragement_recommend_choose_age_group, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        val tvLowGroup: TextView = view.findViewById(R.id.tv_age_choose_low_group)
        val tvMiddleGroup: TextView = view.findViewById(R.id.tv_age_choose_middle_group)
        val tvHighGroup: TextView = view.findViewById(R.id.tv_age_choose_high_group)
        val ivClose: ImageView = view.findViewById(R.id.iv_age_choose_close)

        if (CollectionUtils.isNotEmpty(AgeManager.instance.getAgeList())) {
            // Labels come from list indexes 0, 1 and 2, so a shorter list throws at the first
            // missing index. The catch logs this, and labels set before the failure stay. For
            // example, a two-entry list fills low and middle and leaves high as the layout defines
            // it.
            try {
                tvLowGroup.text = AgeManager.instance.getAgeList()?.get(0)?.getAgeGroupName() ?: ""
                tvMiddleGroup.text = AgeManager.instance.getAgeList()?.get(1)?.getAgeGroupName() ?: ""
                tvHighGroup.text = AgeManager.instance.getAgeList()?.get(2)?.getAgeGroupName() ?: ""
            } catch (e: Exception) {
                L.d("ChooseAgeGroup", " 年龄转化失败 ")
            }
        }

        selectedGroup = AgeManager.instance.getAgeGroupLevel()
        // Marks the current level's button selected with white text and the other two gray. A
        // level outside 0 to 2 matches no branch and leaves all three as the layout defines them;
        // any tap then posts, since no group equals the snapshot.
        when (AgeManager.instance.getAgeGroupLevel()) {
            0 -> {
                tvLowGroup.isSelected = true
                context?.run {
                    tvLowGroup.setTextColor(ContextCompat.getColor(this, R.color.white))
                    tvMiddleGroup.setTextColor(ContextCompat.getColor(this, R.color.common_gray_33))
                    tvHighGroup.setTextColor(ContextCompat.getColor(this, R.color.common_gray_33))
                }
            }
            1 -> {
                tvMiddleGroup.isSelected = true
                context?.run {
                    tvMiddleGroup.setTextColor(ContextCompat.getColor(this, R.color.white))
                    tvLowGroup.setTextColor(ContextCompat.getColor(this, R.color.common_gray_33))
                    tvHighGroup.setTextColor(ContextCompat.getColor(this, R.color.common_gray_33))
                }
            }
            2 -> {
                tvHighGroup.isSelected = true
                context?.run {
                    tvHighGroup.setTextColor(ContextCompat.getColor(this, R.color.white))
                    tvLowGroup.setTextColor(ContextCompat.getColor(this, R.color.common_gray_33))
                    tvMiddleGroup.setTextColor(ContextCompat.getColor(this, R.color.common_gray_33))
                }
            }
        }

        // This is null when there is no host activity, and the click handlers then only dismiss.
        val ageModel = this@ChooseAgeGroupDialog.getHostActivity()?.let {
            ViewModelProviders.of(it).get(AgeModel::class.java)
        }
        // A single bean is captured by all three listeners; each handler fills it just before
        // dismissing.
        val ageBean = AgeModel.AgeModelBean()

        tvLowGroup.setOnClickListener {
            onLowGroupClick(tvMiddleGroup, tvHighGroup, this, ageBean, ageModel, it)
        }

        tvMiddleGroup.setOnClickListener {
            onMiddleGroupClick(tvLowGroup, tvHighGroup, this, ageBean, ageModel, it)
        }

        tvHighGroup.setOnClickListener {
            onHighGroupClick(tvLowGroup, tvMiddleGroup, this, ageBean, ageModel, it)
        }

        ivClose.setOnClickListener {
            onCloseClick(this, it)
        }
    }

    private fun onLowGroupClick(tvMiddleGroup: TextView, tvHighGroup: TextView, view: ChooseAgeGroupDialog, ageBean: AgeModel.AgeModelBean, ageModel: AgeModel?, it: View) {
        SoundEffectUtil.playClickSound()
        // Only the selected states change here. The text colors stay as initView set them.
        it.isSelected = true
        tvMiddleGroup.isSelected = false
        tvHighGroup.isSelected = false
        if (view.selectedGroup != 0) {
            // postValue hands the bean to the main thread later, so observers receive it after
            // dismiss has already been called.
            ageBean.setMode("mode_age_level")
            ageBean.setAge(0)
            ageBean.setAgeLevel(0)
            ageModel?.getAgeData()?.postValue(ageBean)
        }
        view.dismiss()
    }

    private fun onMiddleGroupClick(tvLowGroup: TextView, tvHighGroup: TextView, view: ChooseAgeGroupDialog, ageBean: AgeModel.AgeModelBean, ageModel: AgeModel?, it: View) {
        SoundEffectUtil.playClickSound()
        it.isSelected = true
        tvLowGroup.isSelected = false
        tvHighGroup.isSelected = false
        // Same as the low group, but with level 1.
        if (view.selectedGroup != 1) {
            ageBean.setMode("mode_age_level")
            ageBean.setAge(0)
            ageBean.setAgeLevel(1)
            ageModel?.getAgeData()?.postValue(ageBean)
        }
        view.dismiss()
    }

    private fun onHighGroupClick(tvLowGroup: TextView, tvMiddleGroup: TextView, view: ChooseAgeGroupDialog, ageBean: AgeModel.AgeModelBean, ageModel: AgeModel?, it: View) {
        SoundEffectUtil.playClickSound()
        it.isSelected = true
        tvLowGroup.isSelected = false
        tvMiddleGroup.isSelected = false
        // Same again with level 2. Opening at level 0 and tapping high posts level 2, while
        // opening at 2 and tapping high posts nothing.
        if (view.selectedGroup != 2) {
            ageBean.setMode("mode_age_level")
            ageBean.setAge(0)
            ageBean.setAgeLevel(2)
            ageModel?.getAgeData()?.postValue(ageBean)
        }
        view.dismiss()
    }

    private fun onCloseClick(view: ChooseAgeGroupDialog, it: View) {
        // Closing never posts, so the current age group level stays as it was.
        view.dismiss()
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
