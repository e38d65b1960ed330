/*
 * Hosts an album's download grid and a storage-usage bar, and follows its host activity's
 * lifecycle when the context is a FragmentActivity. Construction inflates the binding, wires the
 * close and popup clicks and starts a storage refresh, while refreshData fills the shared list,
 * rebuilds the adapter and attaches it to a two-column grid. Download events come in through
 * onDownloadEvent, are dropped unless the widget is resumed, may trigger a one-time finish toast,
 * and then refresh storage. Storage and toast work run in one main-thread scope that ON_DESTROY
 * cancels, after which new launches from it do nothing.
 */
package com.ralbetec.jalnoren.android.videoplay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.android.util.CollectionUtils
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.event.DownloadEvent
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.videoplay.R
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayDownloadAdapter
import com.ralbetec.jalnoren.android.videoplay.adapter.VideoPlayDownloadDecoration
import com.ralbetec.jalnoren.android.videoplay.databinding.VideoPlayWidgetAlbumDownloadBinding
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean
import com.ralbetec.jalnoren.base.video.itfs.AbstractVideoPolicyDialogInterrupt
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.core.service.video.interfaces.VideoDownloadToastInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 视频播放页 - 下载弹窗
 * 展示专辑视频下载列表与存储空间信息
 */
class VideoPlayDownloadWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver {

    /** 当前页面是否可见（onResume 后为 true）*/
    var resumed: Boolean = false

    /** 关闭下载弹窗的回调 */
    var callback: AbstractVideoPolicyDialogInterrupt? = null
    /** 是否允许显示下载 Toast */
    var showDownloadToast: Boolean = true
    /**
     * Shared by refreshStorageInfo and showDownloadToast; once ON_DESTROY cancels it, coroutines
     * launched here no longer run.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    /** 串行化存储信息的视图更新 */
    private val storageUpdateMutex: Mutex by lazy { Mutex() }
    /**
     * Replaced on every setupAdapter call and set to null by clearData, so holders released on
     * destroy belong to whichever adapter was built last.
     */
    private var adapter: VideoPlayDownloadAdapter? = null
    /**
     * 当前展示的视频列表
     */
    var videoPlayList: ArrayList<VideoDetailBean> = arrayListOf()

    /** 当前选中集数在列表中的下标 */
    var currentListPosition = 0

    private var binding: VideoPlayWidgetAlbumDownloadBinding? = null

    /**
     * 上次节流判断通过的时间戳（毫秒）
     */
    private var lastClickTime = 0L

    /**
     * setupAdapter runs before inflation, so the first adapter gets an empty list and a null
     * callback, and it is only attached to the RecyclerView later by refreshData.
     */
    init {
        // 注册 Lifecycle 观察者，跟随页面生命周期
        if (context is FragmentActivity) {
            // With a non-activity context no lifecycle events arrive, so resumed stays false and
            // onDownloadEvent ignores every event.
            context.lifecycle.addObserver(this)
        }
        setupAdapter()
        // 初始化 ViewBinding
        binding = VideoPlayWidgetAlbumDownloadBinding.inflate(LayoutInflater.from(context), this, true)

        binding?.run {
            // 设置网格分割线
            videoPlayRvDownload.addItemDecoration(VideoPlayDownloadDecoration())

            videoPlayDownloadClose.setDebouncedClickListener { view ->
                onCloseClicked(view)
            }

            videoDownloadPopup.setDebouncedClickListener { view ->
                onPopupClicked(view)
            }
        }

        // binding is already set here, so this first refresh gets past the null check in the
        // coroutine.
        refreshStorageInfo()
    }


    private fun onCloseClicked(view: View) {
        notifyCallbackClose()
    }

    private fun onPopupClicked(view: View) {
        // 仅消费点击事件
    }

    /**
     * 创建适配器并同步当前选中位置
     */
    private fun setupAdapter() {
        // 将 List 传给适配器
        val adapter = VideoPlayDownloadAdapter(videoPlayList, object: VideoDownloadToastInterface {
        }, callback).apply {
            resetDownloadFlag()

            // 传入当前集数位
            setSelectedPosition(currentListPosition)

            // 做一次数据刷新
            notifyDataSetChanged()
        }
        // The adapter keeps the callback and position current at creation, so a callback assigned
        // later reaches it only when refreshData rebuilds the adapter.
        this.adapter = adapter
    }

    /**
     * 刷新存储空间信息：在 IO 线程计算，再回主线程更新视图。
     */
    private fun refreshStorageInfo() {
        scope.launch {
            // Reads binding once into a local so the IO wait and the later view update both use
            // the same instance; with no binding the refresh ends at once.
            val binding = binding ?: return@launch
            // 默认值
            var storageInfo: Pair<Int, String> = Pair(0, "")
            // IO 线程处理
            withContext(Dispatchers.IO) {
                // The pair's first value goes to the progress bar and its second to the text, so
                // both views show the result of the same call.
                storageInfo = VideoDownloadHelper.getStorageUsage()
            }
            // 视图更新时排队
            storageUpdateMutex.withLock {
                // One refresh can start per download event, so several may be in flight; the lock
                // keeps each text and progress pair applied together rather than interleaved.
                binding.tvStorageInfo.setFixHeightText(storageInfo.second)

                // 刷新进度条
                binding.pbStorage.progress = storageInfo.first
            }
        }
    }

    /**
     * 在主线程显示下载提示 Toast
     */
    private fun showDownloadToast(msg: String) {
        scope.launch {
            ToastUtil.showShortToast(BBModuleManager.getContext(), msg)
        }
    }

    /**
     * 通知外部回调关闭弹窗
     */
    fun notifyCallbackClose() {
        // Closing is signalled only through onPolicyDialogShow; with no callback set the click
        // does nothing.
        this.callback?.onPolicyDialogShow()
    }

    /**
     * 判断当前调用是否在节流时间内
     * @return 若 500ms 内已通过一次则返回 true
     */
    fun isClickThrottled(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: after a pass at 1000 ms, a call at 1400 ms gives 400 < 500 and returns true
        // without moving the timestamp; a call at 1600 ms gives 600, returns false and stores
        // 1600.
        return if (currentTime - lastClickTime < 500) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    /**
     * Checks run in order: visibility, then a stopped video, then a finished video, then a storage
     * refresh for anything not returned early.
     */
    fun onDownloadEvent(downloadEvent: DownloadEvent) {
        // 非可见状态不处理
        if (!resumed ) {
            return
        }
        // 视频暂停：仅做节流记录
        if (downloadEvent.downloadInfo?.type == DownloadInfo.Type.VIDEO
            && downloadEvent.downloadInfo?.state == DownloadState.STOPPED
            && showDownloadToast
        ) {
            // The result is thrown away; the only effect is moving lastClickTime, and the early
            // return skips the storage refresh.
            isClickThrottled()
            return
        }

        // 视频下载完成：提示后置位标记，避免重复提示
        if (downloadEvent.downloadInfo?.type == DownloadInfo.Type.VIDEO
            && downloadEvent.downloadInfo?.state == DownloadState.FINISHED
            && showDownloadToast && !VideoDownloadHelper.finishToastShown
        ) {
            // finishToastShown lives on VideoDownloadHelper, not on this widget, so once it is
            // true no later finished event shows the toast here while it stays set.
            val download = BaseApplication.getContext().getString(R.string.video_download_finish)
            showDownloadToast(download)
            L.d("VideoPlayDownloadWidget", "下载完成")
            VideoDownloadHelper.finishToastShown = true
        }

        // 刷新存储空间信息
        refreshStorageInfo()
    }

    /**
     * 刷新视频列表
     */
    fun refreshData(data: VideoAlbumDetailBean) {
        // A null or empty list leaves the old list, adapter and grid untouched.
        if (!CollectionUtils.isEmpty(data.list)) {
            // 更新列表数据
            videoPlayList.clear()
            // videoPlayList is the same ArrayList handed to the adapter, so it is refilled in
            // place rather than replaced.
            videoPlayList.addAll(data.list)

            // 重建适配器
            setupAdapter()

            // 更新适配器
            binding?.run {
                videoPlayRvDownload.run {
                    // 两列网格，按语言决定是否从右到左布局
                    layoutManager = object : GridLayoutManager(context, 2) {
                        override fun isLayoutRTL(): Boolean = AppLanguageUtil.isRtlLayout()
                    }
                    clearOnScrollListeners()

                    this.adapter = this@VideoPlayDownloadWidget.adapter

                    // 支持指定位置定位高亮
                    this@VideoPlayDownloadWidget.adapter?.setSelectedPosition(currentListPosition)

                    // Repeats the select-and-notify already done in setupAdapter, now that the
                    // adapter is attached to the RecyclerView.
                    this@VideoPlayDownloadWidget.adapter?.notifyDataSetChanged()

                    // 滚动到指定的 index。
                    scrollToPosition(currentListPosition)
                }
            }
        }
    }

    /**
     * 清理数据引用
     */
    fun clearData() {
        // Empties the list the old adapter still points to, and then detaches the adapter from the
        // grid.
        videoPlayList.clear()
        this.adapter = null
        binding?.videoPlayRvDownload?.adapter = null
    }

    /**
     * 跟随页面生命周期更新状态
     * 1. onResume：标记可见并允许 Toast
     * 2. onPause：禁止 Toast
     * 3. onDestroy：释放适配器、取消 Toast，并从 lifecycle 移除观察者
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Cleared on every event, so only ON_RESUME leaves it true; ON_PAUSE, ON_STOP or even
        // ON_START after a resume set it false.
        this.resumed = false

        when(event) {
            Lifecycle.Event.ON_RESUME -> {
                this.showDownloadToast = true
                this.resumed = true
            }
            Lifecycle.Event.ON_PAUSE -> {
                this.showDownloadToast = false
            }
            Lifecycle.Event.ON_DESTROY -> {
                adapter?.releaseHolders()
                ToastUtil.cancelPrimaryToast()
                // Cancelling here stops any pending storage refresh or toast, so no view update
                // runs after destroy.
                scope.cancel()
                // 从 Lifecycle 移除自己，防止释放后仍接收
                (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
            }
            else -> {}
        }
    }

    /**
     * 更新适配器中的选中位置并刷新
     */
    fun setVideoAnthologyLocation(position: Int) {
        // currentListPosition is left unchanged, so a later refreshData highlights and scrolls to
        // the stored index, not this one.
        adapter?.setSelectedPosition(position)
        adapter?.notifyDataSetChanged()
    }

    companion object
}
