/*
 * Binds one downloaded video row on a video album's download detail page: the cover image, the
 * language tag, the VIP trial cover and the selection frame and checkbox. A full bind redraws all
 * of these. A "Selection-Changed" payload redraws only the selection views. Login and VIP
 * subscription events re-run the VIP cover check against whichever data is bound at that time.
 * Edit-mode select and deselect actions are reported to the download page reporter under a column
 * built from the page name.
 */
package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import android.view.View

import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDetailDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.download.DownloadVideoTopicDetailActivity
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDownloadItemVideoTopicDetailBinding
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.business.ifs.SingleDeleteAdapter
import com.ralbetec.jalnoren.base.business.vhproxy.OfflineVhProxy
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent

import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * "我的" Tab - 视频下载专辑下的视频列表条目代理
 */
class DownloadVideoTopicDetailProxy :
    OfflineVhProxy<VideoTopicDetailDownloadUIModel, MyTabDownloadItemVideoTopicDetailBinding>() {

    /**
     * Starts true and is never reassigned in this class, so isEventBusEnabled returns true for
     * every instance.
     */
    private var eventBusEnabled = true

    override val isEventBusEnabled: Boolean
        get() = eventBusEnabled

    private fun onForbiddenPayload(data: VideoTopicDetailDownloadUIModel) {
    }

    /**
     * Sets the selection frame and checkbox icon from isSelectionMode() and isProxySelected(data).
     * Every full bind calls it, and bindWithPayloads calls it alone for a selection-only change.
     */
    private fun updateSelectState(data: VideoTopicDetailDownloadUIModel) {
        vBinding.apply {
            if (isSelectionMode()) {
                //显示选中框
                flDownloadSelect.visibility = View.VISIBLE
                // Whether the item is selected picks the selected or unselected icon.
                if (isProxySelected(data)) {
                    ivDownloadSelect.setImageResource(R.drawable.my_tab_download_selected)
                } else {
                    ivDownloadSelect.setImageResource(R.drawable.my_tab_download_unselect)
                }
                ivDownloadSelect.visibility = View.VISIBLE
            } else {
                //隐藏选中框
                flDownloadSelect.visibility = View.GONE// 隐藏选中框
                // While hidden, the icon is reset to the unselected image, so the row shows that
                // image if selection mode turns on again before the next update.
                ivDownloadSelect.setImageResource(R.drawable.my_tab_download_unselect) // 默认状态
                ivDownloadSelect.visibility = View.GONE
            }
        }
    }


    /**
     * Full redraw: the base bind runs first, then the cover, the language tag, the VIP cover and
     * the selection state are set.
     */
    override fun bind(
        data: VideoTopicDetailDownloadUIModel,
        position: Int
    ) {
        super.bind(data, position)

        vBinding.apply {
            //加载封面图
            UIUtils.loadImage(
                ivMedia,
                data.iconPath,
                requestOptions
            )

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
        data: VideoTopicDetailDownloadUIModel,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindWithPayloads(data, position, payloads)
        // The when stops at its first match. A payload list holding both "Selection-Changed" and
        // "proxy_forbidden_payload" only redraws the selection state. An empty list, or one
        // holding only other payloads, falls through to a full bind.
        when {
            payloads.contains("Selection-Changed") -> {
                updateSelectState(data)
            }

            payloads.contains("proxy_forbidden_payload") -> {
                onForbiddenPayload(data)
            }

            else -> {
                // This full bind runs the base bind again, after super.bindWithPayloads has
                // already run.
                bind(data, position)
            }
        }
    }


    /**
     * The tap goes to the album page's onClickVideo; nothing happens on another host.
     */
    override fun onItemOpened(data: VideoTopicDetailDownloadUIModel) {
        (context as? DownloadVideoTopicDetailActivity)?.onClickVideo(getBindingPosition(), data)
    }

    //子类实现具体的行为列的上报
    override fun reportEditEvent(data: AbsLocalDataUIModel, isSelectedMode: Boolean) {
        // The base report runs before this one.
        super.reportEditEvent(data, isSelectedMode)
        // With pageName "A" and isSelectedMode true, this gives "A-编辑态选择内容".
        val reportColumn = pageName + "-" + if (isSelectedMode) {
            "编辑态选择内容"
        } else {
            "编辑态取消选中"
        }
        // Only the column and the tag are passed; the three middle arguments stay null. The album
        // click report in DownloadVideoTopicProxy uses the third of these for the album id.
        EventReporter.submitDownloadPageEvent(
            reportColumn,
            null,
            null,
            null,
            tag
        )
    }


    /**
     * Reads the proxy's data property rather than a parameter, so the event handlers can call it
     * with no argument. The cover is hidden when data is null, when trialEnabled is false, or when
     * VIP is active. Example: trialEnabled true and isVipActive() false shows ivVipCover.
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
     * A login or subscription change can flip isVipActive(). Each of these three handlers
     * therefore re-runs updateVipCover on the main thread, where the views may be changed.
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
