/*
 * Binds one offline-history album row: bindData loads the cover, name and language tag, while the
 * debounced root click set in onCreate looks up cached episodes for the bound album. The lookup
 * runs on the IO dispatcher in the host FragmentActivity's lifecycleScope, then switches to Main
 * to report an event and open the list in offline mode. Nothing opens if the context is not a
 * FragmentActivity or no caches return.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.databinding.MainOfflineModeVideoBinding
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeLocalHistoryVideoAlbumUIModel
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.cacheBeanToDetail
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.android.framework.bav.AbsVhProxy
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.LazyThreadSafetyMode

class OfflineModeLocalHistoryVideoAlbumProxy :
    AbsVhProxy<OfflineModeLocalHistoryVideoAlbumUIModel, MainOfflineModeVideoBinding>() {
    /**
     * Resolved once without synchronization on first bind, then compared with each record's
     * language to pick the tag image.
     */
    protected val appLang: String by lazy(LazyThreadSafetyMode.NONE) { AppLanguageUtil.getLanguageCode() }
    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.common_placeholder_item_video) // 占位图
        .error(R.drawable.common_placeholder_item_video)
    /**
     * Evaluated once per proxy; a missing developer bean counts as false, keeping names
     * unprefixed.
     */
    private val isDebug by lazy {
        BBDeveloper.getInstance().developerBean?.isShowAppLog ?: false
    }

    override fun onCreate() {
        super.onCreate()
        vBinding.root.setDebouncedClickListener { view ->
            onHistoryClick(view)
        }
    }

    private fun onHistoryClick(where: View) {
        // Reads data at click time, so a recycled row opens whatever album it is bound to now;
        // with no data the click does nothing.
        data?.let { visitingBean ->
            (ActivityUtils.getActivityByContext(context) as? FragmentActivity)?.let { activity ->
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // Keyed by both album id and language, so one album cached in two languages
                    // gives separate results.
                    val albums =
                        VideoCacheHelper.getInstance()
                            .getUncopiedCaches(visitingBean.albumId, visitingBean.language)

                    // Event reporting and navigation run back on Main; an empty list skips both
                    // silently.
                    withContext(Dispatchers.Main) {
                        if (albums.isNotEmpty()) {
                            EventReporter.offlineModeClick(
                                "点击历史记录视频",
                                AlbumID = visitingBean.albumId,
                                MediaAlbumName = visitingBean.albumName
                            )

                            // 排序方式
                            val albumDetails = albums
                                .sortedBy { it.no }
                                .asSequence()
                                .map {
                                    it.cacheBeanToDetail()
                                }.toList()

                            // Episodes arrive in ascending no order, e.g. caches numbered 3, 1, 2
                            // play as 1, 2, 3.
                            JumpUtil.openVideoByList(
                                "离线模式页",
                                isOfflineMode = true,
                                videoList = albumDetails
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


    override fun bindData(
        data: OfflineModeLocalHistoryVideoAlbumUIModel,
        adapterPosition: Int,
    ) {
        super.bindData(data, adapterPosition)
        // Without a record bean nothing is rebound, so the row keeps its previous image and text.
        data.recordViewBean?.let { bean ->
            // 图片
            UIUtils.loadImage(
                vBinding.ivMedia, data.albumCoverUrl, requestOptions
            )
            var name = bean.albumName
            if (isDebug) {
                // With app logs shown, lang en and name Foo display as [en]Foo.
                name = "[${bean.lang}]${bean.albumName}"
            }
            vBinding.tvMedia.setFixHeightText(
                name
            )
            // Visibility follows the raw name, so an empty name stays hidden even when the debug
            // prefix makes the text non-empty.
            vBinding.tvMedia.isVisible = !bean.albumName.isNullOrEmpty()
            ViewTag.setLangTagImageIfChanged(vBinding.ivMediaTagLang, appLang, bean.lang)
        }
    }

}
