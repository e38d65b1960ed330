package com.ralbetec.jalnoren.core.service.age

import android.content.Context
import com.ralbetec.android.base.BBModuleManager

/**
 * Holds the child's age choice across starts. The choice pages post it through [AgeModel], which
 * hands it here; the level stays -1 until a choice is made.
 */
class AgeManager private constructor() {

    companion object {
        private const val SP_NAME = "age_manager"
        private const val KEY_AGE = "age"
        private const val KEY_AGE_LEVEL = "age_level"
        private const val KEY_NEED_CHOOSE_AGE = "need_choose_age"
        private const val KEY_NEED_SHOW_GUIDE = "need_show_guide"
        const val MODE_AGE_LEVEL = "mode_age_level"

        val instance: AgeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AgeManager() }
    }

    private var ageList: List<AgeBean>? = null

    private fun sp() = BBModuleManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun getAgeList(): List<AgeBean>? = ageList

    fun getAgeLevel(): Int = sp().getInt(KEY_AGE_LEVEL, -1)

    fun getAgeGroupLevel(): Int = getAgeLevel()

    fun setNeedChooseAge(need: Boolean) {
        sp().edit().putBoolean(KEY_NEED_CHOOSE_AGE, need).apply()
    }

    fun setNeedShowGuide(need: Boolean) {
        sp().edit().putBoolean(KEY_NEED_SHOW_GUIDE, need).apply()
    }

    /**
     * A group choice (mode [MODE_AGE_LEVEL]) saves its level; a year choice saves the year index.
     */
    internal fun onAgeChosen(bean: AgeModel.AgeModelBean) {
        val editor = sp().edit()
        if (MODE_AGE_LEVEL == bean.getMode()) {
            editor.putInt(KEY_AGE_LEVEL, bean.getAgeLevel())
        } else {
            editor.putInt(KEY_AGE, bean.getAge())
        }
        editor.apply()
    }
}
