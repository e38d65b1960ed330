/*
 * Shows one downloaded video album as a list row and opens its finished videos in the player when
 * the row is tapped. Binding fills the cover image, the title and a language tag from the model's
 * album bean. A tap looks up the album's downloads by album id and language on the IO dispatcher.
 * It then switches to the main thread to report the click and open the video list.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.databinding.MainOfflineModeVideoBinding
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeLocalDownloadedVideoAlbumUIModel
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.downloadInfoToDetail
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.video.DownloadFileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineModeLocalDownloadedVideoAlbumProxy :
    AbsVhProxy<OfflineModeLocalDownloadedVideoAlbumUIModel, MainOfflineModeVideoBinding>() {
    /**
     * NONE skips locking, so this lazy value is only consistent when first read on one thread, as
     * in bindData.
     */
    protected val appLang: String by lazy(LazyThreadSafetyMode.NONE) {
        AppLanguageUtil.getLanguageCode()
    }

    /**
     * The same drawable serves as both placeholder and error image, so a missing or failed cover
     * looks the same as one still loading.
     */
    private val requestOptions: RequestOptions =
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.common_placeholder_item_video).error(R.drawable.common_placeholder_item_video)

    private val isDebug by lazy {
        BBDeveloper.getInstance().developerBean?.isShowAppLog ?: false
    }

    override fun onCreate() {
        super.onCreate()
        vBinding.root.setDebouncedClickListener {
            // Taps that arrive before any model is bound do nothing.
            val data = data ?: return@setDebouncedClickListener
            DownloadFileHelper().filterInvalidDownloads()
            var tmpList: List<DownloadInfo>? = null
            (ActivityUtils.getActivityByContext(context) as? FragmentActivity)?.run {
                lifecycleScope.launch(Dispatchers.IO) {
                    @Suppress("UNCHECKED_CAST")
                    tmpList = DownloadManager.getVideoDownloadInfoListByAlbumId2(
                        data.albumId,
                        data.language
                    ) as List<DownloadInfo>?
                    withContext(Dispatchers.Main) {
                        // A null or empty result skips both the event report and the navigation.
                        if (!tmpList.isNullOrEmpty()) {
                            EventReporter.offlineModeClick(
                                Operation = "点击下载视频",
                                AlbumID = data.albumId.toString(),
                                MediaAlbumName = data.albumName
                            )
                            // Downloads are sorted by no, then only FINISHED ones are kept, so
                            // entries numbered 3, 1 and 2, where 2 is unfinished, open as 1 then
                            // 3.
                            JumpUtil.openVideoByList(
                                pageSource = "离线模式页",
                                page = "本地下载专辑页",
                                isOfflineMode = true,
                                videoList = tmpList!!.sortedBy { downloadInfo ->
                                    downloadInfo.no
                                }
                                    .filter { downloadInfo ->
                                        downloadInfo.state == DownloadState.FINISHED
                                    }.asSequence().map { downloadInfo ->
                                        downloadInfo.downloadInfoToDetail()
                                    }.toList()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
    }

    override fun bindData(data: OfflineModeLocalDownloadedVideoAlbumUIModel, position: Int) {
        super.bindData(data, position)
        // Without an album bean the method returns early, and the recycled views keep whatever the
        // previous binding set.
        val downloadAlbumBean = data.downloadAlbumBean ?: return

        UIUtils.loadImage(vBinding.ivMedia, downloadAlbumBean.albumImage, requestOptions)
        vBinding.tvMedia.setFixHeightText(downloadAlbumBean.albumName)
        // The title view is removed from layout when the name is null or empty, rather than
        // showing blank text.
        vBinding.tvMedia.visibility = if (downloadAlbumBean.albumName.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Passes the app language and the album language so the tag image can reflect whether they
        // differ.
        ViewTag.setLangTagImageIfChanged(
            vBinding.ivMediaTagLang, appLang, downloadAlbumBean.language
        )
    }
}
