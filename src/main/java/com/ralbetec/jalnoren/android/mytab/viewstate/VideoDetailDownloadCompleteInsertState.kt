/*
 * Carries an optional VideoTopicDetailDownloadUIModel, which the no-argument constructor leaves
 * null.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.mvi.IViewState
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDetailDownloadUIModel

data class VideoDetailDownloadCompleteInsertState(val videoDetailDownloadUIModel: VideoTopicDetailDownloadUIModel? = null) :
    IViewState
