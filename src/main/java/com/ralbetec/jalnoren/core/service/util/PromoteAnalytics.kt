package com.ralbetec.jalnoren.core.service.util

import com.ralbetec.android.analysis.helper.SharjahAssistHelper

/**
 * Reports of promotion slots (推广位): a slot shown on a page.
 */
class PromoteAnalytics {
    companion object {
        /**
         * One show of the slot titled [title]: [category] names the kind of slot, [page] the page
         * it is on and [display] how it was shown (for example 常规显示).
         */
        fun reportShow(title: String?, category: String, page: String, display: String) {
            SharjahAssistHelper.customReport(
                category + "展示",
                mapOf("Title" to (title ?: ""), "Page" to page, "Display" to display)
            )
        }
    }
}
