/*
 * Shows a one-time prompt over the current activity that points at a language-setting entry, aimed
 * at devices whose language is ru or vi. shouldShow gates the prompt on a stored show count, a
 * non-empty device language, an exact version-code match and no language saved in the app. Once
 * the base class calls onShown, the count is raised and a posted call reaches showGuide. showGuide
 * finds the mask, aligns the toolbar with guideView, binds clicks and registers a layout listener.
 * Either click dismisses the prompt, and onDismiss hides the mask and removes the listener.
 */
package com.ralbetec.jalnoren.base.guide.main

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralbetec.jalnoren.android.videoplay.guide.GuideCallback
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.base.AppContext
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.AppUtils
import com.ralbetec.android.util.ClickUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.guide.BaseGuideHelper
import com.ralbetec.android.base.util.L
import common.PrefsStore
import display.DensityUtils
import feature.FeatureSwitch
import language.LanguageHelper

/**
 * 新语言上线-提示  引导 Helper
 */
class NewLanguageGuideHelper : BaseGuideHelper() {
    /**
     * One lazily created instance is shared by all callers, so its fields carry state from one
     * show to the next.
     */
    companion object {
        private val instanceLazy = lazy { NewLanguageGuideHelper() }
        fun getInstance(): NewLanguageGuideHelper = instanceLazy.value
        /**
         * The key resolves to "NewLanguageGuide_guide_show_count" in the GUIDE prefs store.
         */
        private val guideShowCountKey =
            String.format("%s_%s", "NewLanguageGuide",
                "guide_show_count")

        /**
         * This is true only when the feature switch is on and the version code equals 1640
         * exactly; any other version code returns false.
         */
        fun isTargetVersion(): Boolean {
            return FeatureSwitch.isFeatureOn() && AppUtils.getAppVersionCode() == 1640
        }
    }

    private var maskLayout: FrameLayout? = null
    private var toolbarView: View? = null
    private var languageSetView: View? = null


    private var languageSetIcon: ImageView? = null
    private var callback: GuideCallback? = null
    /**
     * The value is read once in init, so the click handler, image choice and restriction check
     * never see a later change to the device language.
     */
    private var deviceLanguage = ""
    /**
     * The layout listener lets the toolbar follow the guide view after every layout pass; the mask
     * click dismisses, and the language entry applies the language.
     */
    private fun bindClicks() {
        layoutListener?.let { listener ->
            guideView?.viewTreeObserver?.addOnGlobalLayoutListener(
                listener
            )
        }
        ClickUtils.applyGlobalDebouncing(maskLayout) { onMaskClick(it) }
        ClickUtils.applyGlobalDebouncing(languageSetView) { onExperienceClick(it) }
    }


    private fun onMaskClick(view: View) {
        report("新语言上线提示-点击遮罩")
        dismiss()
    }


    private fun onExperienceClick(view: View) {
        // The device language is saved only when it is non-empty and neither ru nor vi. dismiss
        // runs before the callback, so the prompt is already gone when the callback acts.
        if (!TextUtils.isEmpty(deviceLanguage) && !isRestrictedLanguage()) {
            LanguageHelper.saveLanguage(deviceLanguage, Utils.getApp())
        }
        dismiss()
        report("新语言上线提示-点击立即体验")
        callback?.onAction()
    }

    private fun report(operation: String) {
        val map = HashMap<String, String>()
        map["Window"] = "新语言上线提示"
        map["Operation"] = operation
        SharjahAssistHelper.customReport("弹窗功能点击", map)

    }

    private val guidePrefs = PrefsStore.get("GUIDE")
    /**
     * vi gets its own drawable, and every other language, including ru, uses the common one.
     */
    private fun getGuideImageRes(): Int {
        val guideImageRes =
            if (StringUtils.equals(deviceLanguage, "vi")) R.drawable.common_new_lang_guide_vi
            else R.drawable.common_new_lang_guide
        return guideImageRes
    }

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var disabled: Boolean = false

    init {
        // onDismiss sets this to null, and after that bindClicks skips registration.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            refreshLayout()
        }
        disabled = shouldDisableGuide()
        setShowing(false)
        deviceLanguage = LanguageHelper.currentLanguage()
    }

    /**
     * Example: a count of 0 before the first show returns false, and after onShown stores 1 it
     * returns true.
     */
    private fun shouldDisableGuide(): Boolean {
        val currenGuideShowCount = guidePrefs.getInt(guideShowCountKey, 0)
        if (currenGuideShowCount >= 1) {
            L.log(logTag, String.format("展示次数%d  >= 1，功能关闭", currenGuideShowCount))
            return true
        }
        return false
    }


    /**
     * This reads the deviceLanguage cached at construction, not a fresh value from LanguageHelper.
     */
    private fun isRestrictedLanguage(): Boolean {
        L.log(logTag, "当前设备语言： $deviceLanguage")
        return StringUtils.equals(deviceLanguage, "ru") || StringUtils.equals(deviceLanguage, "vi")
    }


    private fun showGuide(activity: Activity?, view: View?) {
        activity?.let {
            view?.visibility = View.VISIBLE
            // The mask is only looked up here, so positionToolbar and bindClicks must run after
            // this line or they work on a null mask.
            maskLayout = activity.findViewById(R.id.mgv_guide)
            positionToolbar()
            bindClicks()
            report("新语言上线提示-出现")
        }
    }


    private fun positionToolbar() {
        if (activityRef == null) return
        // The method returns early when the activity is no longer alive or no guide view is set,
        // so a late layout callback does nothing.
        if (!ActivityUtils.isActivityAlive(activityRef?.get()) || guideView == null) return
        activityRef?.get()?.let { activity ->
            toolbarView = activity.findViewById(R.id.ll_guide_language_set_toolbar)
            languageSetView = activity.findViewById(R.id.tv_guide_language_set)
            languageSetIcon = activity.findViewById(R.id.iv_guide_language_set)
        }
        languageSetIcon?.setImageResource(getGuideImageRes())
        val location = IntArray(2)
        guideView?.getLocationInWindow(location) ?: return
        // 工具栏顶部对齐引导目标视图
        val toolbarLayoutParams = toolbarView?.layoutParams as ViewGroup.MarginLayoutParams
        // Example: with the guide view top at y=300 px and 12 dp equal to 36 px at density 3,
        // topMargin becomes 264. That raises the toolbar 12 dp above the target.
        toolbarLayoutParams.topMargin = location[1] - DensityUtils.dpToPx(12f)
        maskLayout?.visibility = View.VISIBLE
    }

    fun shouldShow(): Boolean {
        // 1. 已展示过则不展示
        if (shouldDisableGuide()) {
            return false
        }
        // 2. 获取设备语言，为空则不展示
        if (TextUtils.isEmpty(LanguageHelper.currentLanguage())) {
            L.log(logTag, "不展示，当前设备语言为空 ：${LanguageHelper.currentLanguage()}")
            return false
        }
        L.log(
            logTag,
            "当前版本：${AppUtils.getAppVersionCode()},是否升级到 1640：${FeatureSwitch.isFeatureOn()}"
        )
        // An empty saved language means no language was chosen in the app; any saved choice
        // suppresses the prompt.
        val savedLanguage = LanguageHelper.savedLanguage(AppContext.get())
        // 3. 目标版本、设备语言为 ru/vi 且未保存语言时才展示
        if (isTargetVersion() && isRestrictedLanguage() && TextUtils.isEmpty(savedLanguage)) {
            L.log(logTag, "展示引导")
            return true
        }

        return false
    }


    /**
     * The mask is hidden and released, then the listener is detached so later layout passes stop
     * repositioning the toolbar.
     */
    override fun onDismiss(animated: Boolean) {
        super.onDismiss(animated)
        maskLayout?.visibility = View.GONE
        maskLayout = null
        guideView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
    }

    override fun onShown(view: View?) {
        L.log(logTag, "当前设备语言： $deviceLanguage ")
        // The call is posted so the target view has been laid out before its window location is
        // read.
        guideView?.post {
            onLayoutReady(view)
        }
        // 记录展示次数
        val newShowCount = (guidePrefs.getInt(guideShowCountKey, 0)) + 1
        guidePrefs.putInt(guideShowCountKey, newShowCount)
        disabled = shouldDisableGuide()
    }

    private fun refreshLayout() {
        positionToolbar()
    }

    private fun onLayoutReady(view: View?) {
        showGuide(activityRef?.get(), view)
    }


    fun setCallback(callback: GuideCallback?) {
        this.callback = callback
    }

}
