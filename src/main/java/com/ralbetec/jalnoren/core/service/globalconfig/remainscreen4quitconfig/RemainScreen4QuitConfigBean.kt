/*
 * Data bean pairing an integer action type with a collect ID.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.remainscreen4quitconfig

import com.ralbetec.android.mvp.BaseModel

data class RemainScreen4QuitConfigBean(val actionType: Int, val collectID: String) : BaseModel()
