/*
 * Reports whether a tag contains the no-cache, no-download marker phrase; a null tag gives false.
 */
package com.ralbetec.jalnoren.core.service.video.helper

object CanDownAndCacheHelper {
    fun isNoCacheNoDownload(sysTag: String?) = sysTag?.contains("不显缓存不下载") ?: false
}
