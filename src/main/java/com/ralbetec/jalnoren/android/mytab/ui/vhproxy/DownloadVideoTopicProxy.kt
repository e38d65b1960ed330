/*
 * Binds one video album row on the downloads list: cover, album name, language tag, VIP trial
 * cover and selection state. The bind and payload handling follow the same pattern as the album
 * detail rows: a "Selection-Changed" payload redraws only the selection views. Opening an album
 * first plays a click sound and reports the click with the album id. A user who is not VIP and
 * opens a trial album is then sent to the member center. Everyone else is routed to the album
 * detail page with the album id, language, name and source. Login and VIP subscription events
 * re-evaluate the VIP cover on the main thread.
 */
package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import android.os.Bundle
import android.view.View

import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDownloadItemVideoTopicBinding
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.business.ifs.SingleDeleteAdapter
import com.ralbetec.jalnoren.base.business.vhproxy.OfflineVhProxy
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs

import com.ralbetec.android.develop.BBDeveloper

import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * "我的" Tab - 视频下载专辑条目代理
 */
class DownloadVideoTopicProxy :
    OfflineVhProxy<VideoTopicDownloadUIModel, MyTabDownloadItemVideoTopicBinding>() {

    /**
     * Evaluated once per proxy instance. It is true only when developerBean is non-null and
     * isShowAppLog is true.
     */
    private val isDebug by lazy { BBDeveloper.getInstance().developerBean?.isShowAppLog == true }

    /**
     * Starts true and is never reassigned here, so isEventBusEnabled is always true for this
     * proxy.
     */
    private var eventBusEnabled = true

    override val isEventBusEnabled: Boolean
        get() = eventBusEnabled

    private fun onForbiddenPayload(data: VideoTopicDownloadUIModel) {
    }

    /**
     * Shared by full binds and by "Selection-Changed" payload binds. Outside selection mode, the
     * frame and icon are both hidden and the icon is reset to unselected.
     */
    private fun updateSelectState(data: VideoTopicDownloadUIModel) {
        vBinding.apply {
            if (isSelectionMode()) {
                // Unlike the other proxies, the frame here is shown only for a selected album, while
                // the icon stays visible in both cases.
                ivDownloadSelect.setImageResource(if (isProxySelected(data)) {
                    //显示选中框
                    flDownloadSelect.visibility = View.VISIBLE
                    R.drawable.my_tab_download_selected
                } else {
                    //隐藏选中框
                    flDownloadSelect.visibility = View.GONE// 隐藏选中框
                    R.drawable.my_tab_download_unselect
                })
                ivDownloadSelect.visibility = View.VISIBLE
            } else {
                //隐藏选中框
                flDownloadSelect.visibility = View.GONE// 隐藏选中框
                ivDownloadSelect.setImageResource(R.drawable.my_tab_download_unselect) // 默认状态
                ivDownloadSelect.visibility = View.GONE
            }
        }
    }


    /**
     * Full redraw: the base bind runs first, then every view that depends on data is set, ending
     * with the selection state.
     */
    override fun bind(
        data: VideoTopicDownloadUIModel,
        position: Int
    ) {
        super.bind(data, position)

        vBinding.apply {
            //加载封面图
            UIUtils.loadImage(
                ivMedia,
                data.albumImage,
                requestOptions
            )

            //专辑名称
            tvMedia.setFixHeightText(
                if (isDebug) {
                    "[${data.language}]${data.albumName}"
                } else {
                    // In debug the language is prefixed. For example, language "en" and albumName
                    // "Songs" give "[en]Songs".
                    data.albumName
                }
            )
            // Visibility follows albumName alone, even in debug. A null albumName builds the text
            // "[en]null", but the view is still hidden.
            tvMedia.visibility =
                if (data.albumName.isNullOrEmpty()) View.GONE else View.VISIBLE

            //显示对应语言图标
            ViewTag.setLangTagImageIfChanged(
                ivMediaTagLang,
                appLang,
                data.language
            )

            // 更新VIP标签状态
            updateVipCover()

            updateSelectState(data)
        }

    }

    override fun bindWithPayloads(
        data: VideoTopicDownloadUIModel,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindWithPayloads(data, position, payloads)
        // The first matching branch wins. An empty payload list, or one with only unknown
        // payloads, leads to a full bind, which runs the base bind again.
        when {
            payloads.contains("Selection-Changed") -> {
                updateSelectState(data)
            }

            payloads.contains("proxy_forbidden_payload") -> {
                onForbiddenPayload(data)
            }

            else -> {
                bind(data, position)
            }
        }
    }


    /**
     * The steps run in order: click sound, click report, then either the VIP redirect or the
     * detail page.
     */
    override fun onItemOpened(data: VideoTopicDownloadUIModel) {
        //点击事件音效
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // The tag is read once, so the report, the VIP page arguments and the route bundle all
        // carry the same source.
        val source = tag
        EventReporter.submitDownloadPageEvent(
            "点击视频专辑",
            null,
            data.albumId.toString(),
            null,
            source
        )

        // VIP专辑且当前用户不是VIP时打开VIP页
        if (data.trialEnabled && !UserCenterHelper.getInstance().isVipActive()) {
            // The return stops routing, so a non-VIP user never reaches the detail page of a trial
            // album. The click has already been reported by this point.
            VipBusinessHelper.navigateToMemberCenter(VipPageArgs(resource = source, videoAlbumId = data.albumId))
            return
        }

        // PageRouterFix.build may return null. In that case the safe calls skip both the bundle
        // and the navigation.
        val postcard = PageRouterFix.build("/mytab/download_topic_detail")
        postcard?.with(Bundle().apply {
            //albumId
            putInt("video_album_id", data.albumId)
            putString("lang", data.language)
            putString("video_album_name", data.albumName)
            putString("source", source)

        })?.navigation()
    }

    //子类实现具体的行为列的上报
    override fun reportEditEvent(data: AbsLocalDataUIModel, isSelectedMode: Boolean) {
        // This override does not call super.reportEditEvent. With pageName "A" and isSelectedMode
        // false, the column is "A-编辑态取消选中".
        val reportColumn = pageName + "-" + if (isSelectedMode) "编辑态选择内容" else "编辑态取消选中"
        EventReporter.submitDownloadPageEvent(
            reportColumn,
            null,
            null,
            null,
            tag
        )
    }


    /**
     * Uses the proxy's data property, so a null data or a trialEnabled of false hides the cover,
     * and so does an active VIP. Event handlers call it with no argument.
     */
    private fun updateVipCover() {
        vBinding.apply {
            if (data?.trialEnabled == true && !UserCenterHelper.getInstance().isVipActive()) {
                ivVipCover.visibility = View.VISIBLE
            } else {
                ivVipCover.visibility = View.GONE
            }
        }
    }

    /**
     * Login and subscription changes can change isVipActive(). Each of these three handlers
     * re-runs the VIP cover check on the main thread, where the views may be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        updateVipCover()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        updateVipCover()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        updateVipCover()
    }
}
