/*
 * Binds a list of language names and highlights one selected row. convert compares each row's data
 * index with mSelectedPosition: the selected row gets white text, the selected background and no
 * subtitle, while the other rows show the subtitle at the same index. Setting selectedPosition
 * stores the index and rebinds every row.
 */
package com.ralbetec.jalnoren.android.mytab.language

import android.view.View
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView
import androidx.core.content.ContextCompat

class LanguageSelectAdapter(
    data: MutableList<String>,
    private val subtitles : MutableList<String>?,
    /** 选中位置 */
    private var mSelectedPosition: Int,
) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.my_tab_item_language_select, data
    ) {

    private val selectedColor by lazy {
        ContextCompat.getColor(BBModuleManager.getContext(), R.color.common_color_white)
    }
    private val defaultColor by lazy {
        ContextCompat.getColor(BBModuleManager.getContext(), R.color.line_item_view_start_text_color)
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        val titleTV = helper.getView<FixHeightTextView>(R.id.language_setting_tv_mainTitle)
        titleTV.setFixHeightText(item)
        // Header rows are subtracted so the index lines up with data and subtitles; with one
        // header, absolute position 3 is data index 2.
        val pickPosition = helper.absoluteAdapterPosition - headerLayoutCount
        val bg = helper.getView<View>(R.id.language_setting_bg)
        if (mSelectedPosition == pickPosition) {
            titleTV.setTextColor(selectedColor)
            helper.setVisible(R.id.language_setting_tv_subTitle, false)
            bg.setBackgroundResource(R.drawable.my_tab_language_selected)
        } else {
            titleTV.setTextColor(defaultColor)
            helper.setVisible(R.id.language_setting_tv_subTitle, true)
            // getOrNull passes null when subtitles is null or shorter than the data, rather than
            // failing on a missing entry.
            helper.setText(R.id.language_setting_tv_subTitle, subtitles?.getOrNull(pickPosition))
            bg.setBackgroundResource(R.drawable.my_tab_language_unselect_bg)
        }
    }

    var selectedPosition: Int
        get() = mSelectedPosition
        set(selectedPosition) {
            mSelectedPosition = selectedPosition
            // A full refresh redraws both the previously selected row and the new one.
            notifyDataSetChanged()
        }
}
