/*
 * Whole-page loading, error and empty rows; @Keep stops the shrinker from removing it.
 */
package com.ralbetec.android.framework.bav

import androidx.annotation.Keep

@Keep
data class PageStateConfig(
    val loadingVhProxy: AbsPageStateVhProxy,
    val errorVhProxy: AbsPageStateVhProxy,
    val emptyVhProxy: AbsPageStateVhProxy
)
