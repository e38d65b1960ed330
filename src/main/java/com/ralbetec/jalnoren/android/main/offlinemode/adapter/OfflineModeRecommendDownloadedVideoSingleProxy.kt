/*
 * Shows one recommended downloaded video in offline mode and opens playback when it is tapped.
 * bindData fills the thumbnail, the title and the language tag. onCreate sets a debounced root
 * click that reads the offline download cache on the IO dispatcher. It then switches to the main
 * dispatcher to report a click event and open the player over the whole cached list.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.databinding.MainOfflineModeVideoBinding
import com.ralbetec.jalnoren.android.main.mvi.OfflineModeRepository
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeRecommendDownloadedVideoSingleUIModel
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.cacheBeanToDetail
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineModeRecommendDownloadedVideoSingleProxy : AbsVhProxy<OfflineModeRecommendDownloadedVideoSingleUIModel, MainOfflineModeVideoBinding>() {

    //地区
    protected val appLang: String by lazy(LazyThreadSafetyMode.NONE) { AppLanguageUtil.getLanguageCode() }
    /**
     * One options object is shared by every load: it caches on disk and uses the same placeholder
     * while loading and on error.
     */
    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.common_placeholder_item_video)
        .error(R.drawable.common_placeholder_item_video)

    //是否显示实体名字和标签
    private val isDebug: Boolean by lazy {
        // A missing developer bean counts as false, and the value is read once per proxy.
        BBDeveloper.getInstance().developerBean?.isShowAppLog ?: false
    }

    private fun onRootClick(v: View) {
        val item = data ?: return
        // Only a FragmentActivity has the lifecycleScope used below, so the click is dropped for
        // any other context.
        val ctx = ActivityUtils.getActivityByContext(context) as? FragmentActivity ?: return
        ctx.lifecycleScope.launch(Dispatchers.IO) {
            val tmpList = OfflineModeRepository.getExistOfflineDownloadedRecordVideoCacheBeanList()
            withContext(Dispatchers.Main) {
                // A null or empty cache means there is nothing to play, so no event is reported
                // and nothing opens.
                if (tmpList.isNullOrEmpty()) {
                    return@withContext
                }
                val eventId = item.videoId.toString()
                EventReporter.offlineModeClick(
                    Operation = "点击为你推荐视频",
                    MediaAlbumName = item.albumName,
                    MediaID = eventId,
                    MediaName = item.videoName,
                )
                // Every cached bean is converted to a detail object, and the item's indexInModule
                // is passed as the start position in that list.
                JumpUtil.openVideoByList(
                    pageSource = "离线模式页-为你推荐",
                    pos = item.indexInModule,
                    isOfflineMode = true,
                    videoList = tmpList.asSequence()
                        .map { it.cacheBeanToDetail() }
                        .toList()
                )
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        vBinding.root.setDebouncedClickListener { onRootClick(it) }
    }

    override fun onRecycled() {
        super.onRecycled()
    }

    override fun bindData(data: OfflineModeRecommendDownloadedVideoSingleUIModel, position: Int) {
        super.bindData(data, position)

        UIUtils.loadImage(vBinding.ivMedia, data.videoImg, requestOptions)

        // In debug mode the language is shown as a prefix, for example language "en" and name
        // "Foo" give "[en]Foo".
        val videoName = if (isDebug) {
            "[${data.language}]${data.videoName}"
        } else {
            data.videoName
        }
        vBinding.tvMedia.setFixHeightText(videoName)
        // Visibility is based on the raw name, not the debug text, so a null or empty name hides
        // the title even when the debug prefix would show.
        vBinding.tvMedia.isVisible = data.videoName.isNullOrEmpty().not()

        ViewTag.setLangTagImageIfChanged(vBinding.ivMediaTagLang, appLang, data.language)
    }
}
