package com.ralbetec.jalnoren.base.download.video

import com.ralbetec.android.db.crud.DBSupport

/**
 * Des：下载时长使用数据
 */

class VideoDownloadUseTimeBean(
    var sourceId: String? = "",
    var startTime: Long = 0,    // 开始记录时间
    var totalUseTime: Long = 0, // 累计使用时长
    var downloadState: Int = 0  // 下载状态
) : DBSupport()
