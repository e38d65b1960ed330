/*
 * Holds the loading-state strings that detectPageState pairs with a page name; the annotation has
 * source-only retention.
 */
package com.ralbetec.jalnoren.android.main.util.trace.analyse

@Retention(AnnotationRetention.SOURCE)
annotation class PageState {
    companion object {
        //加载框
        const val LOAD_LAYOUT: String = "加载中"
        // 首页未加载成功
        const val MAIN_RECOMMEND_NOT_FINISHING: String = "首页未成功加载"
    }
}
