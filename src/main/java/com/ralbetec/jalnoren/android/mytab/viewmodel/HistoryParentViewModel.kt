/*
 * Builds the history screen's tabs as a video fragment and a game fragment, with titles from a
 * string array. It picks the start tab as the first fragment whose record source is non-empty. For
 * right-to-left layouts it reverses both lists, and it finds the start index only after that.
 */
package com.ralbetec.jalnoren.android.mytab.viewmodel

import androidx.lifecycle.ViewModel
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.history.HistoryGameFragment
import com.ralbetec.jalnoren.android.mytab.history.HistoryVideoFragment
import com.ralbetec.jalnoren.android.mytab.ui.base.AbsHistoryFragment
import com.ralbetec.jalnoren.record.base.table.RecordViewBean

class HistoryParentViewModel : ViewModel() {

    fun getTabInfo(): Triple<List<AbsHistoryFragment<*, *>>, List<String>, Int> {
        val fragments = listOf(HistoryVideoFragment.newInstance(), HistoryGameFragment.newInstance()).toMutableList()
        // Falls back to the video tab when neither source has records.
        var index = fragments[0]
        // Select the first tab that already has history records
        for (fragment in fragments) {
            val hasRecordSize = when (fragment) {
                is HistoryVideoFragment -> {
                    try {
                        !DatabaseManager
                            .where("")
                            .find(RecordViewBean::class.java)
                            .isNullOrEmpty()
                    } catch (e: Exception) {
                        // A database failure counts as no records, so the loop goes on to check
                        // the game tab.
                        e.printStackTrace()
                        false
                    }
                }
                is HistoryGameFragment -> !LiteAppRecordHelper.getRecordsByType("3").isNullOrEmpty()
                else -> false
            }
            if (hasRecordSize) {
                index = fragment
                break
            }
        }
        // Titles pair with fragments by position, so the array order must match the fragment list
        // order.
        val tabTitles = BBModuleManager.getContext().resources.getStringArray(R.array.resource_types_tab_title)
            .asList().toMutableList()
        if (AppLanguageUtil.isRtlLayout()) {
            // Reversing both lists together keeps each title beside its fragment.
            fragments.reverse()
            tabTitles.reverse()
        }
        // For example, if only games have records the index is 1, but after an RTL reversal the
        // list is game then video, so it is 0.
        var startIndex = fragments.indexOf(index)
        return Triple(fragments, tabTitles, startIndex)
    }
}
