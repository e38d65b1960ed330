/*
 * Extension functions that copy a cached-video record or a download record into a new
 * VideoDetailBean, field by field. Each call builds a fresh bean and leaves its source untouched.
 * The download version also turns the download state into a numeric detail state.
 */
package com.ralbetec.jalnoren.base.framework.ext

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil

/**
 * 转换为 [VideoDetailBean]
 */
fun VideoCacheBean.cacheBeanToDetail(): VideoDetailBean = VideoDetailBean().apply {
    id = videoId
    albumId = this@cacheBeanToDetail.albumId
    name = videoName
    img = videoImg
    // A null album name becomes an empty string, so the bean never gets a null here.
    albumName = this@cacheBeanToDetail.albumName ?: ""
    mediaType = videoType
    videoDefinition = this@cacheBeanToDetail.videoDefinition
    videoFileLength = this@cacheBeanToDetail.videoFileLength
    playLen = this@cacheBeanToDetail.videoPlayLen
    lang = language
    clientTag = this@cacheBeanToDetail.sysTag
    // The default language is the same value as lang, because the cache record has only one
    // language field.
    defaultLang = language
    // The cache record's vipPrice fills refPrice, while price is copied as it is.
    refPrice = vipPrice
    price = this@cacheBeanToDetail.price
    publishType = this@cacheBeanToDetail.publishType
}

/**
 * 下载信息转换为 [VideoDetailBean]
 */
fun DownloadInfo.downloadInfoToDetail(): VideoDetailBean = VideoDetailBean().apply {
    // The bean id is not taken as it stands; DownloadKeyUtil parses it out of the download's
    // sourceId key.
    id = DownloadKeyUtil.parseKeyId(sourceId)
    albumId = this@downloadInfoToDetail.albumId
    name = videoName
    img = iconPath
    albumName = this@downloadInfoToDetail.albumName
    albumImage = this@downloadInfoToDetail.albumImage
    albumDescribe = this@downloadInfoToDetail.albumDescribe
    mediaType = videoType
    videoDefinition = this@downloadInfoToDetail.videoDefinition
    localPolicyID = this@downloadInfoToDetail.downloadPolicyId
    localDuration = duration
    videoFileLength = fileLength
    playLen = audioPlayLength
    lang = language
    clientTag = this@downloadInfoToDetail.sysTag
    // The same sysTag fills both clientTag and sysTag on the bean.
    this.sysTag = this@downloadInfoToDetail.sysTag
    defaultLang = language
    fileType = this@downloadInfoToDetail.fileType
    // 下载状态映射为详情状态值
    state = when (this@downloadInfoToDetail.state) {
        DownloadState.WAITING -> 1
        DownloadState.STARTED -> 2
        DownloadState.ERROR -> 4
        DownloadState.STOPPED -> 3
        DownloadState.FINISHED -> 5
        else -> 1
    }

    this.price = this@downloadInfoToDetail.price
    this.publishType = this@downloadInfoToDetail.publishType
}
