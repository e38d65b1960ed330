/*
 * Pairs the column info list with the age group list, and either may be null.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel

@Keep
data class ColumnInfoListResponse(val indexColumnInfoList: List<ColumnInfoResponse>?, val ageGroupList: List<AgeGroupResponse>?) : BaseModel()
