/*
 * Carries an optional VideoTopicDownloadUIModel, which is null when built with no arguments.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.mvi.IViewState
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel

data class PackageGameDownloadCompleteInsertState(val topicDownloadUIModel: VideoTopicDownloadUIModel? = null) :
    IViewState
