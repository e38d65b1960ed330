/*
 * Binds one row of the downloading-videos list. bind and bindWithPayloads pass the model to
 * bindModel, which loads the thumbnail, language tag, selection mark and download state. While the
 * event bus is enabled, the row listens for download events. Only events that match its sourceId
 * and language redraw the state, while login and VIP subscription events rebind the whole row so
 * the VIP cover follows membership. Tapping the row stops global audio, then either sends a
 * non-member on a trial item to the member center or reports a click label and hands the download
 * to VideoDownloadHelper.
 */
package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import android.text.TextUtils
import android.view.View
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.event.DownloadEvent
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.bean.VideoDownloadingUIModel
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDownloadingItemBinding
import com.ralbetec.jalnoren.base.business.ifs.SingleDeleteAdapter
import com.ralbetec.jalnoren.base.business.vhproxy.OfflineVhProxy
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper
import com.ralbetec.jalnoren.base.framework.ext.downloadInfoToDetail
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs
import com.ralbetec.jalnoren.base.pe.bean.AbsLocalDataUIModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：视频下载中的proxy
 */
class VideoDownloadingProxy : OfflineVhProxy<VideoDownloadingUIModel, MyTabDownloadingItemBinding>() {

    /**
     * Returned through isEventBusEnabled below; it starts true.
     */
    private var enabled: Boolean = true


    /**
     * A null model leaves the row untouched; otherwise the steps run in order and end with the
     * download state, which in turn ends with the VIP cover.
     */
    private fun bindModel(model: VideoDownloadingUIModel?) {
        model?.run {
            UIUtils.loadImage(vBinding.ivMedia, iconPath, requestOptions)
            ViewTag
                .setLangTagImageIfChanged(vBinding.ivMediaTagLang, appLang, language)
            updateSelectState(this)
            updateDownloadState(downloadInfo)
        }
    }

    /**
     * Progress is a percentage capped at 99, so the bar never looks complete while the item is
     * still in this list. For example, progress 512 of fileLength 1024 gives 512*100/1024 = 50.
     * Multiplying before dividing keeps integer division from truncating to 0, and a fileLength of
     * 0 or less skips the division and leaves 0.
     */
    private fun updateDownloadState(info: DownloadInfo) {

        vBinding?.run {

            var progress = 0
            if (info.fileLength > 0) {
                progress = Math.min(
                    (info.progress * 100 / info.fileLength).toInt(),
                    99
                )
            }

            // WAITING and STARTED show only the bar. STOPPED adds the resume icon, and ERROR adds
            // the restart icon and the error mark. Any other state hides all three views.
            when (info.state) {
                DownloadState.WAITING -> {
                    pbVideoDownload.visibility = View.VISIBLE
                    videoIvVideoDownload.visibility = View.GONE
                    videoIvVideoDownloadError.visibility = View.GONE
                }
                DownloadState.STOPPED -> {
                    pbVideoDownload.visibility = View.VISIBLE
                    videoIvVideoDownload.setImageResource(R.drawable.common_video_downloading)
                    videoIvVideoDownload.visibility = View.VISIBLE
                    videoIvVideoDownloadError.visibility = View.GONE
                }
                DownloadState.STARTED -> {
                    pbVideoDownload.visibility = View.VISIBLE
                    videoIvVideoDownload.visibility = View.GONE
                    videoIvVideoDownloadError.visibility = View.GONE
                }
                DownloadState.ERROR -> {
                    // an error resets the progress bar
                    progress = 0
                    pbVideoDownload.visibility = View.VISIBLE
                    videoIvVideoDownload.setImageResource(R.drawable.common_video_download_restart)
                    videoIvVideoDownload.visibility = View.VISIBLE
                    videoIvVideoDownloadError.visibility = View.VISIBLE
                }
                else -> {
                    pbVideoDownload.visibility = View.GONE
                    videoIvVideoDownload.visibility = View.GONE
                    videoIvVideoDownloadError.visibility = View.GONE
                }
            }

            pbVideoDownload.progress = progress;
            // Copies the state onto the bound model, if there is one, so the model agrees with
            // what the row now shows.
            data?.let {
                it.setState(info.state)
            }

        }
        // Must run last: the step above shows the error icon for ERROR, and the VIP cover hides
        // it again, so reversing the order leaves both visible.
        updateVipCover()
    }


    private fun handleProxyForbidden(model: VideoDownloadingUIModel) {

    }

    protected override val isEventBusEnabled: Boolean
        get() = enabled

    /**
     * The base bind runs first, then the full row redraw.
     */
    override fun bind(data: VideoDownloadingUIModel, position: Int) {
        super.bind(data, position)
        bindModel(data)
    }

    override fun bindWithPayloads(
        data: VideoDownloadingUIModel,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindWithPayloads(data, position, payloads)
        // A selection-change payload redraws only the selection mark, and the forbidden payload
        // goes to handleProxyForbidden. Both return early, so any other payload list, including an
        // empty one, falls through to a full bind.
        if (payloads.contains("Selection-Changed")) {
            updateSelectState(data)
            return
        }

        if (payloads.contains("proxy_forbidden_payload")) {
            handleProxyForbidden(data)
            return
        }
        bind(data, position)
    }

    override fun onItemOpened(uiModel: VideoDownloadingUIModel) {
        GlobalMp3Player.stop()
        // Stays null when the adapter is not a SingleDeleteAdapter, so the member center args and
        // report events then carry no source.
        val tag: String? = (adapter as? SingleDeleteAdapter<*>)?.let {
            return@let it.tag
        }

        uiModel.run {
            // A trial item tapped by a user without active VIP only opens the member center with
            // the album id. Nothing is reported and the download is not touched.
            if (uiModel.trialEnabled && !UserCenterHelper.getInstance().isVipActive()) {
                VipBusinessHelper.navigateToMemberCenter(
                    VipPageArgs(
                        resource = tag,
                        videoAlbumId = albumId
                    )
                )
                return
            }

            // Picks a report label from the current state. WAITING and STOPPED share the continue
            // label, and any other state yields an empty string.
            var event: String? =
                when (uiModel.downloadInfo.state) {
                    DownloadState.WAITING, DownloadState.STOPPED -> {
                        "下载中-点击继续下载"
                    }

                    DownloadState.STARTED -> {
                        "下载中-点击暂停下载"
                    }

                    DownloadState.ERROR -> {
                        "下载中-点击重新下载"
                    }

                    else -> ""
                }

            // Turns the empty label into null so that the report below is skipped for states
            // without a label.
            if (TextUtils.isEmpty(event)) {
                event = null
            }

            event?.let {
                EventReporter.submitDownloadPageEvent(
                    it,
                    videoId.toString(),
                    albumId.toString(),
                    Source = tag
                )

            }

            // Reached for every non-trial tap or VIP user, whatever the state. The helper receives
            // the converted detail and the video id.
            val detail = uiModel.downloadInfo.downloadInfoToDetail()
            VideoDownloadHelper.onDownloadClick(detail, uiModel.videoId, false, null)

        }

    }

    /**
     * Builds the action from pageName and the selection label, e.g. "<pageName>-编辑态取消选中" when
     * editing is false.
     */
    override fun reportEditEvent(data: AbsLocalDataUIModel, editing: Boolean) {
        val event: String = if (editing) "编辑态选择内容" else "编辑态取消选中"

        val action = "${pageName}-${event}"
        EventReporter.submitDownloadPageEvent(
            action,
            Source = tag
        )

    }

    /**
     * Silent events are ignored. Only VIDEO downloads whose sourceId and language both equal the
     * bound model's redraw this row, so events meant for other rows are dropped here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: DownloadEvent) {
        if (event.isSilent) {
            return
        }
        event.downloadInfo?.let { info ->
            if (info.type == DownloadInfo.Type.VIDEO) {
                data?.let { model ->
                    if (StringUtils.equals(
                            info.sourceId,
                            model.sourceId
                        ) && model.language == info.language
                    ) {
                        updateDownloadState(info)
                    }
                }
            }
        }
    }

    /**
     * A login refresh can change VIP status, so the whole row is rebound to recompute the cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        bindModel(data)
    }

    /**
     * A subscription update can change VIP status, so the row is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        bindModel(data)
    }

    /**
     * Rebinding after login keeps the VIP cover in step with the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        bindModel(data)
    }

    /**
     * In selection mode the check icon is always visible, and the frame overlay shows only for a
     * selected item. Outside selection mode both are hidden and the icon is reset to unselected,
     * so a reused view does not carry over a stale check.
     */
    private fun updateSelectState(model:VideoDownloadingUIModel){
        if (isSelectionMode()){
            val item = vBinding.ivDownloadSelect
            if(isProxySelected(model)) {
                vBinding.flDownloadSelect.visibility = View.VISIBLE
                item.setImageResource(com.ralbetec.jalnoren.base.R.drawable.my_tab_download_selected)
            } else {
                vBinding.flDownloadSelect.visibility = View.GONE
                item.setImageResource(com.ralbetec.jalnoren.base.R.drawable.my_tab_download_unselect)
            }
            item.visibility = View.VISIBLE
        }else{
            vBinding.flDownloadSelect.visibility = View.GONE
            val item = vBinding.ivDownloadSelect
            item.setImageResource(com.ralbetec.jalnoren.base.R.drawable.my_tab_download_unselect)
            item.visibility = View.GONE
        }
    }

    /**
     * The cover shows only for a bound trial item when the user has no active VIP, and then it
     * also hides the error mark. A null model or a VIP user hides the cover.
     */
    private fun updateVipCover(){
        val model = data
        val item = vBinding.ivVipCover
        if (model != null && model.trialEnabled && !UserCenterHelper.getInstance().isVipActive()){
            item.visibility = View.VISIBLE
            vBinding.videoIvVideoDownloadError.visibility = View.GONE
        }else{
            item.visibility = View.GONE
        }
    }

}
