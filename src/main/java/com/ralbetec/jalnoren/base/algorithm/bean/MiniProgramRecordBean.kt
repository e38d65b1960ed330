package com.ralbetec.jalnoren.base.algorithm.bean

import androidx.annotation.Keep
import com.ralbetec.android.db.crud.DBSupport

/**
 * 小程序记录集合
 * @property appId String
 * @property playTime Long
 * @property time Long
 */
@Keep
data class MiniProgramRecordBean(val appId: String, val playTime: Long, val time: Long) : DBSupport() {

}
