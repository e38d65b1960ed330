/*
 * Turns a download tap on a video into the action its state calls for: a new download by policy, a
 * hand-off to the download manager, resuming a stored task, or a finished toast. Resuming goes
 * through continueDownload, which either resumes at once or first shows a parent check, depending
 * on remote availability and the mobile-data settings. The parent-check path posts
 * VideoPlayDownloadHintEvent with true when it is shown and with false when it closes. Public
 * toast flags are set after the first toast and suppress repeats. getStorageUsage separately
 * reports disk usage.
 */
package com.ralbetec.jalnoren.base.download

import android.content.Intent
import android.text.TextUtils
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.SDCardUtils
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.remoteload.RemoteLoadManager
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil
import com.ralbetec.jalnoren.base.video.event.VideoPlayDownloadHintEvent
import com.ralbetec.jalnoren.base.video.itfs.IVideoPlayDownloadReport
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import java.util.Locale

object VideoDownloadHelper {

    /**
     * Set after the first start toast in continueDownload; while it is true, later
     * remote-available resumes stay silent.
     */
    var startToastShown = false
    /**
     * Set after the first toast for state 5; while it is true, further state-5 taps show nothing.
     */
    var finishToastShown = false


    var wifiPromptShown = false


    /**
     * 初始值取自设置中的4G网络下载开关
     */
    var mobileDownloadAllowed = SettingHelper.getInstance().isCanDownloadWholeAppOn4G


    var resumePending = false

    /**
     * Calls downloadByPolicy with the given action and fixed flags false and true, then reports a
     * single-tap download if a reporter is given.
     */
    private fun downloadVideo(item: VideoDetailBean, isVip: Boolean, action: Int, reporter: IVideoPlayDownloadReport?) {
        VideoDownloadUtil.downloadByPolicy(item, isVip, action, false, true)
        reporter?.reportDownload("下载弹窗-单击下载", item.getID(), item.getAlbumId())
    }

    private fun continueDownload(info: DownloadInfo) {
        // wifi下载 or 用户允许所有APP下载在 4g网络下直接下载
        if (RemoteLoadManager.getInstance().checkRemoteAvailable(BBModuleManager.getContext())) {
            // Remote available: resume at once, and show the start toast only on the first such
            // resume.
            DownloadManager.resumeDownload2(info)
            if (!startToastShown) {
                ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.base_video_download_start))
                startToastShown = true
            }
        } else {
            // Otherwise the mobile-data setting decides: if whole-app downloading on 4G is
            // allowed, resume without asking.
            if (SettingHelper.getInstance().isCanDownloadWholeAppOn4G) {
                DownloadManager.resumeDownload2(info)
            } else {
                // isDirty is set by a successful parent check below, so after one approval later
                // resumes skip the prompt.
                if (SettingHelper.getInstance().isDirty) {
                    DownloadManager.resumeDownload2(info)
                } else {
                    // The check is shown on the top activity. Only onSuccess resumes the download;
                    // onCancel does not.
                    val activity = ActivityUtils.getActivityByContext(ActivityUtils.getTopActivity())
                    ParentChecker.show(
                        activity,
                        ParentCheckArgs(
                            BBModuleManager.getContext().getString(R.string.common_4G_warning),
                            "视频播放页-使用流量下载",
                            false
                        ), object : OnResultCallback() {
                            // Both callbacks post the hint event with false, after it was posted
                            // with true once show was called.
                            override fun onCancel(intent: Intent?) {
                                EventBus.getDefault().post(VideoPlayDownloadHintEvent(false))
                            }

                            override fun onSuccess(intent: Intent?) {
                                SettingHelper.getInstance().isDirty = true
                                DownloadManager.resumeDownload2(info)
                                EventBus.getDefault().post(VideoPlayDownloadHintEvent(false))
                            }

                        })
                    EventBus.getDefault().post(VideoPlayDownloadHintEvent(true))
                }
            }
        }
    }

    /**
     * Lets Java callers call this on the class directly.
     */
    @JvmStatic
    fun onDownloadClick(item: VideoDetailBean, action: Int, isVip: Boolean, reporter: IVideoPlayDownloadReport?) {
        // Dispatches on the item state; states outside 0 to 5 do nothing.
        when (item.getState()) {
            // State 0 starts a fresh download with action 0 if the network is connected; otherwise
            // it shows the no-network toast.
            0 -> {
                if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                    downloadVideo(item, isVip, 0, reporter)
                } else {
                    ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.common_no_net))
                }
            }

            1,
            2 -> {
                // States 1 and 2 pass the key, built from action and album id, and the default
                // language to parseVideoDownloadTask2.
                DownloadManager.parseVideoDownloadTask2(
                    DownloadKeyUtil.formatKey(action, item.getAlbumId()),
                    item.getDefaultLang()
                )
            }

            3 -> {
                if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                    // State 3 looks up the stored task by the same key and language. If none is
                    // found, nothing happens and no toast is shown.
                    val downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.formatKey(action, item.getAlbumId()), item.getDefaultLang())
                    downloadInfo?.let {
                        // A task whose album id is 0 gets its album fields copied from the item
                        // before it is resumed or restarted.
                        if (it.getAlbumId() == 0) {
                            it.setAlbumType(DownloadInfo.Type.VIDEO)
                            it.setAlbumId(item.getAlbumId())
                            it.setAlbumName(item.getAlbumName())
                            it.setAlbumImage(item.getAlbumImage())
                            it.setAlbumDescribe(item.getAlbumDescribe())
                            it.setAlbumSource(item.getAlbumSource())
                        }
                        // With no stored download URL, the task is started again through
                        // downloadVideo instead of being resumed.
                        if (TextUtils.isEmpty(it.getDownloadUrl())) {
                            downloadVideo(item, isVip, 0, reporter)
                        } else {
                            continueDownload(it)
                            reporter?.reportDownload("下载弹窗-继续下载", item.getID(), item.getAlbumId())
                        }
                    }
                } else {
                    ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.common_no_net))
                }
            }

            4 -> {
                if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                    // State 4 starts a download by policy with action 1 rather than 0.
                    downloadVideo(item, isVip, 1, reporter)
                } else {
                    ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.common_no_net))
                }
            }

            5 -> {
                if (!finishToastShown) {
                    ToastUtil.showShortToast(BBModuleManager.getContext(), BBModuleManager.getContext().getString(R.string.recommend_finish_download))
                    finishToastShown = true
                }
            }
        }

    }

    /**
     * Returns the used space as a truncated whole percent of the total, and a message giving free
     * space in units of 1024^3 bytes to two decimals.
     */
    fun getStorageUsage(): Pair<Int, String> {
        val totalSize = SDCardUtils.getTotalSDMemorySize() // bytes
        val availableSize = SDCardUtils.getSDAvailSize()   // bytes
        val usedSize = totalSize - availableSize

        // Example: total 64 GiB and available 16 GiB give used 48 GiB, percent 75 and availableGB
        // "16.00".
        val percent = (usedSize * 100f / totalSize).toInt()

        val availableGB = String.format(Locale.ENGLISH, "%.2f", availableSize / 1024f / 1024f / 1024f)
        val storageInfo = BBModuleManager.getContext().getString(R.string.common_storage_info, availableGB)

        return Pair(percent, storageInfo)
    }
}
