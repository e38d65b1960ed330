/*
 * Saves mini-program play records to the database on an IO coroutine, dropping any unparsable or
 * non-positive play times.
 */
package com.ralbetec.jalnoren.base.algorithm.load

import com.ralbetec.jalnoren.base.algorithm.bean.MiniProgramRecordBean
import com.ralbetec.jalnoren.base.algorithm.helper.AlgorithmHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecommendDataLoader {

    fun saveMiniProgramRecord(appId: String, time: Long, playTime: String) {
        // Returns immediately, so the caller cannot observe whether the save happened.
        GlobalScope.launch(Dispatchers.IO) {
            // 播放时长无法解析时不保存
            val playTimeLong = runCatching { playTime.toLong() }.getOrElse { return@launch }
            // For example, "0" is dropped, while "30" is saved as 30.
            if (playTimeLong <= 0) return@launch
            MiniProgramRecordBean(appId, playTimeLong, time).save()
            AlgorithmHelper.printLog("小程序历史记录保存->appId:$appId,playTime:${playTimeLong}")
        }
    }
}
