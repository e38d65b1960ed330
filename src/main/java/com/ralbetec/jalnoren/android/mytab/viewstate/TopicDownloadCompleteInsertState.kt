package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.mvi.IViewState
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel

/**
 * TopicDownload被标记为下载完成时，需要将对应的数据插入完成列表里面
 */
data class TopicDownloadCompleteInsertState(val topicDownloadUIModel: VideoTopicDownloadUIModel? = null) :
    IViewState
