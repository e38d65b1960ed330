/*
 * Carries one nullable page ID string; @Keep stops shrinking from renaming it.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel

@Keep
data class PageConfig(
    val pageID_Index: String?
) : BaseModel()
