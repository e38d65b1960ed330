/*
 * Binds the "downloading" entrance row of the downloads list. The only state it draws from data is
 * selection, through the same payload handling used by the album rows. Opening it plays a click
 * sound and routes to the downloading page with the source tag, then reports the click. Its
 * downloading animation runs only while the row is attached: it starts in onAttached and pauses in
 * onDetached.
 */
package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import android.view.View

import com.ralbetec.jalnoren.android.mytab.bean.VideoTopicDownloadUIModel
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabItemVideoDownloadingEntranceBinding
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.business.ifs.SingleDeleteAdapter
import com.ralbetec.jalnoren.base.business.vhproxy.OfflineVhProxy
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter

/**
 * "我的" Tab - "下载中"入口条目代理
 */
class DownloadingEntranceItemProxy :
    OfflineVhProxy<VideoTopicDownloadUIModel, MyTabItemVideoDownloadingEntranceBinding>() {

    private fun onForbiddenPayload(data: VideoTopicDownloadUIModel) {
    }

    /**
     * In selection mode both the frame and the icon are shown. Outside it, both are hidden and the
     * icon is reset to unselected.
     */
    private fun updateSelectState(data: VideoTopicDownloadUIModel) {
        vBinding.apply {
            if (isSelectionMode()) {
                //显示选中框
                flDownloadSelect.visibility = View.VISIBLE
                // In selection mode the frame always stays visible, and only the icon follows
                // the selection.
                ivDownloadSelect.setImageResource(if (isProxySelected(data)) {
                    R.drawable.my_tab_download_selected
                } else {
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

    override fun bind(
        data: VideoTopicDownloadUIModel,
        position: Int
    ) {
        super.bind(data, position)
        // Apart from the base bind, the selection state is the only thing set here.
        updateSelectState(data)
    }


    override fun bindWithPayloads(
        data: VideoTopicDownloadUIModel,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindWithPayloads(data, position, payloads)
        // The first match wins. "Selection-Changed" redraws only the selection views, and any
        // other or empty payload list leads to a full bind.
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


    override fun onItemOpened(data: VideoTopicDownloadUIModel) {
        //点击事件音效
        SoundUtil.play2(SoundMp3Const.getClickSound())

        val source = tag
        // Navigation comes before the report here. If build returns null, navigation is skipped
        // but the click is still reported.
        PageRouterFix.build("/mytab/topic_detail_downloading")?.withString("source", source)?.navigation()
        EventReporter.submitDownloadPageEvent("点击下载中", null, null, null, source)
    }

    //子类实现具体的行为列的上报
    override fun reportEditEvent(data: AbsLocalDataUIModel, isSelectedMode: Boolean) {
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
     * The animation starts each time the row is attached.
     */
    override fun onAttached() {
        super.onAttached()
        vBinding.apply {
            ivDownloading.startAnimation()
        }
    }

    /**
     * Pausing on detach keeps the animation from running while the row is detached. onAttached
     * starts it again.
     */
    override fun onDetached() {
        super.onDetached()
        vBinding.apply {
            ivDownloading.pauseAnimation()
        }
    }

}
