package com.ralbetec.jalnoren.base.offline.download.bean

import com.ralbetec.android.db.crud.DBSupport

/**
 * 离线资源下载的数据库
 */
class OfflineResourceDownloadRecord (
    val videoId: String = "",
    val url: String = "",
    val fileName: String = ""
    ) : DBSupport()
