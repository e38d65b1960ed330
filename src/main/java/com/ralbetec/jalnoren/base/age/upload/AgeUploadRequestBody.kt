/*
 * Holds a nullable age string and age group ID as a BaseModel.
 */
package com.ralbetec.jalnoren.base.age.upload

import com.ralbetec.android.mvp.BaseModel

class AgeUploadRequestBody : BaseModel() {
    var Age: String? = null
    var AgeGroupID: String? = null
}
