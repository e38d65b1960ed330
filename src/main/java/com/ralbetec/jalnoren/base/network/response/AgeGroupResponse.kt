/*
 * Carries one age group's ID, name, level, age range and optional page configuration; @Keep
 * preserves it under shrinking.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel

@Keep
data class AgeGroupResponse(
    val ageGroupID: Int,
    val ageGroupName: String?,
    val ageLevel: Int,
    val ageStart: Int,
    val ageEnd: Int,
    val pageConfig: PageConfig?,
) : BaseModel()
