/*
 * Holds one DownloadInfo, a fresh DownloadInfo() by default, so the field is never null.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.mvi.IViewState
import com.ralbetec.jalnoren.android.download.DownloadInfo

data class RemoveDownloadInfoListViewState(val downloadInfoState: DownloadInfo = DownloadInfo()) :
    IViewState
