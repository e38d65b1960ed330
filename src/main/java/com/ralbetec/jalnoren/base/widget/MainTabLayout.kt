/*
 * A TabLayout that can look up a tab by a string code stored as a tag on the tab's custom view.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.base.R

class MainTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttrs: Int = 0
) : TabLayout(context, attributeSet, defStyleAttrs) {
    /**
     * 通过code，查询对应的Tab
     * */
    fun findTabByCode(tabCode: String): Tab? {
        // Linear scan that returns the first match; tabs without a custom view or tag never match,
        // and null means no tab carries the code.
        for (i in 0 until tabCount) {
            val tab = getTabAt(i) ?: continue
            val tag = tab.customView?.getTag(R.id.main_tab_code) as String?
            if (tabCode == tag){
                return tab
            }
        }
        return null
    }
}
