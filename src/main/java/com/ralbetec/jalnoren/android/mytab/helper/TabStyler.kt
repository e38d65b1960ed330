package com.ralbetec.jalnoren.android.mytab.helper

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.android.mytab.R

/**
 * Text style of the mine-tab page tabs: the selected tab's title is bold, larger and coloured.
 */
object TabStyler {

    @JvmStatic
    fun applySelectedStyle(tab: TextView?) {
        tab ?: return
        tab.typeface = Typeface.DEFAULT_BOLD
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.resources.getDimension(R.dimen.common_tab_selected_size))
        tab.setTextColor(ContextCompat.getColor(tab.context, R.color.replaceable_color_tab_selected))
    }

    @JvmStatic
    fun applyUnselectedStyle(tab: TextView?) {
        tab ?: return
        tab.typeface = Typeface.DEFAULT
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.resources.getDimension(R.dimen.common_tab_unselect_size))
        tab.setTextColor(ContextCompat.getColor(tab.context, R.color.my_tab_tab_layout_text_un_select))
    }
}
