/*
 * Shows the app's languages in a three-column grid, with the current language first. Tapping an
 * item only marks it as selected and opens a confirmation panel showing that language's change
 * tip. Confirming reports an event, passes the code to AppLanguageUtil.changeLanguage and hides
 * the panel. Cancelling, or tapping the cover, hides the panel and resets the selection to the
 * current language. The four string lists run in parallel by position, so any reorder must be
 * applied to all of them together.
 */
package com.ralbetec.jalnoren.android.mytab.language

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabActivityLanguageSettingBinding
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt
import kotlin.math.max

@Route(path = "/mytab/language_setting")
class MyLanguageSelectActivity : BaseAppActivity<MyTabActivityLanguageSettingBinding>() {
    override fun getPageName(): String {
        return "语言设置页"
    }
    /**
     * The spread into arrayListOf gives a mutable ArrayList, which moveItemToFront needs. The four
     * resource arrays are assumed to share length and order.
     */
    private val languageCodes by lazy { arrayListOf(*resources.getStringArray(R.array.my_tab_languages_code)) }
    private val mainTitles by lazy { arrayListOf(*resources.getStringArray(R.array.my_tab_different_language)) }
    private val subTitles by lazy { arrayListOf(*resources.getStringArray(R.array.my_tab_languages)) }
    private val changeTips by lazy { arrayListOf(*resources.getStringArray(R.array.my_tab_languages_change)) }
    /**
     * The adapter is given the same list objects that moveSelectedToFront reorders. The initial
     * selection of 0 matches the current language only after that move.
     */
    private val adapter: LanguageSelectAdapter by lazy { LanguageSelectAdapter(mainTitles, subTitles, 0) }

    override fun getViewBinding(): MyTabActivityLanguageSettingBinding {
        return MyTabActivityLanguageSettingBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        requireBinding()?.languageSettingToolbar?.tvTitle?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.common_2nd_deep_color
            )
        )
        reportPageEvent("语言页-进入")
        // Example: if the current code sits at index 3, it moves to index 0 and the items at 0..2
        // shift to 1..3. This happens in every list at once.
        moveSelectedToFront(findCurrentLanguageIndex())
    }

    override fun initEvents() {
        adapter.setOnItemClickListener { _, _, position ->
            SoundUtil.play2(SoundMp3Const.getClickSound())
            // This selection is only pending; the app language does not change until the change
            // button is tapped.
            adapter.selectedPosition = position
            showChangeTips()
        }
        requireBinding().apply {
            myTabLanguageSettingTvCancel.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                hideTips()
            }
            myTabLanguageSettingViewCover.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                hideTips()
            }
            myTabLanguageSettingTvChange.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                applyLanguage()
            }
            languageSettingToolbar.apply {
                tvTitle.text = getString(R.string.setting_language)
                ivBack.setDebouncedClickListener {
                    SoundUtil.play2(SoundMp3Const.CLICK_003)
                    finish()
                }
            }
            myTabLanguageSettingRlTips.isVisible = false
            myTabLanguageSettingRecyclerview.layoutManager=GridLayoutManager(this@MyLanguageSelectActivity, 3)
            myTabLanguageSettingRecyclerview.addItemDecoration(EvenlyItemDecorationExt(44.dpToPxFloat(),16.dpToPxFloat(),0f,16.dpToPxFloat()))
            myTabLanguageSettingRecyclerview.adapter=adapter
            val headerView = LayoutInflater.from(this@MyLanguageSelectActivity).inflate(R.layout.my_tab_language_header, myTabLanguageSettingRecyclerview, false)
            adapter.addHeaderView(headerView)

        }
    }

    private fun showChangeTips() {
        requireBinding().apply {
            myTabLanguageSettingRlTips.isVisible = true
            // getOrNull yields null instead of throwing when the position lies beyond the tips
            // list.
            myTabLanguageSettingTvChange.setFixHeightText (changeTips.getOrNull(adapter.selectedPosition))
        }

    }

    private fun hideTips() {
        // Once the lists have been reordered, this normally returns 0, the front slot holding the
        // current language.
        adapter.selectedPosition = findCurrentLanguageIndex()
        requireBinding().apply {
            myTabLanguageSettingRlTips.isVisible = false
        }

    }

    private fun applyLanguage() {
        // Plain indexing throws if the selected position is outside languageCodes.
        val languageCode = languageCodes[adapter.selectedPosition]
        // The label is used only in the reported event name; unknown codes are reported with the
        // English label, but the real code is still applied.
        val languageName: String = when (languageCode) {
            "zh" -> "简体中文"
            "zht" -> "繁体中文"
            "en" -> "英语"
            "ja" -> "日语"
            "es" -> "西班牙语"
            "ko" -> "韩语"
            "pt" -> "葡萄牙语"
            "in" -> "印尼语"
            "ar" -> "阿拉伯语"
            else -> "英语"
        }
        reportPageEvent("语言页-切换到$languageName")
        AppLanguageUtil.changeLanguage(languageCode, applicationContext)
        requireBinding().apply {
            myTabLanguageSettingRlTips.isVisible = false
        }

    }

    private fun reportPageEvent(title: String) {
        SharjahUtils.reportFamilyCenterClick(title)
    }

    private fun findCurrentLanguageIndex(): Int {
        val savedLanguage = AppLanguageUtil.getSavedLanguage(this)
        val languageCode =
            if (TextUtils.isEmpty(savedLanguage)) AppLanguageUtil.getLanguageCode() else savedLanguage
        val index = languageCodes.indexOfFirst { it == languageCode }
        // A code not in the list gives -1 from indexOfFirst, which is clamped to 0, the first
        // entry.
        return max(0, index)
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, including the toolbar back button, after the activity has begun
        // closing.
        reportPageEvent("语言页-返回")
    }

    private fun moveSelectedToFront(poi: Int) {
        moveItemToFront(languageCodes, poi)
        moveItemToFront(mainTitles, poi)
        moveItemToFront(subTitles, poi)
        moveItemToFront(changeTips, poi)
    }
    private fun moveItemToFront(list: ArrayList<String>, index: Int) {
        // For index 0, the remove-then-insert leaves the list unchanged.
        val item = list[index]
        list.removeAt(index)
        list.add(0, item)
    }
}
