/*
 * Binds one video-album entry of a history list: cover image, album name, language tag and a VIP
 * cover. A click plays a sound and reports it. It then either sends a non-VIP user on a trial item
 * to the member center or starts playback over the records of every history item, beginning at the
 * item's position. Login, login refresh and VIP subscription events only recompute the VIP cover;
 * the image and text are redrawn only by bind.
 */
package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import com.ralbetec.android.util.ScreenUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.bean.VideoHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabHistoryVideo3Binding
import com.ralbetec.jalnoren.base.business.ifs.SingleDeleteAdapter
import com.ralbetec.jalnoren.base.business.vhproxy.OfflineVhProxy
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.pe.bean.MemberLocalUIModel
import com.ralbetec.jalnoren.base.tab.VideoRecordPlayUtil
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import com.ralbetec.jalnoren.core.service.vip.VipBusinessHelper
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryVideoProxy :
    OfflineVhProxy<VideoHistoryUIModel, MyTabHistoryVideo3Binding>() {

    /**
     * Glide options for the album cover; the video placeholder shows while loading and again if
     * the load fails.
     */
    private val requestOptions3 =
        RequestOptions().placeholder(R.drawable.common_placeholder_item_video).error(R.drawable.common_placeholder_item_video)

    /**
     * Backing value for isEventBusEnabled; it starts true and nothing in this class changes it.
     */
    private var enabled = true

    override val isEventBusEnabled: Boolean
        get() = enabled

    override fun bind(data: VideoHistoryUIModel, position: Int) {
        super.bind(data, position)
        UIUtils.loadImage(vBinding.ivMedia, data.albumCoverUrl, requestOptions3)
        vBinding.tvMedia.setFixHeightText(data.albumName)
        // The name view is hidden when albumName is null or empty.
        vBinding.tvMedia.visibility = if (data.albumName?.isNotEmpty() == true) View.VISIBLE else View.GONE
        ViewTag.setLangTagImageIfChanged(vBinding.ivMediaTagLang, appLang, data.lang)//标签数据
        updateVipCover()
    }

    override fun bindWithPayloads(data: VideoHistoryUIModel, position: Int, payloads: MutableList<Any>) {
        super.bindWithPayloads(data, position, payloads)
        // The selection payload wins over the forbidden payload when both are present; any other
        // payload list leads to a full bind.
        when {
            payloads.contains("Selection-Changed") -> onSelectionChanged(data) // 选择态变化的payload
            payloads.contains("proxy_forbidden_payload") -> onForbiddenPayload(data)
            else -> bind(data, position)                                                                  // 完整重新绑定
        }
    }

    private fun onSelectionChanged(data: VideoHistoryUIModel) {
        isSelectionMode()
    }

    private fun onForbiddenPayload(data: VideoHistoryUIModel) {
    }

    override fun onItemOpened(data: VideoHistoryUIModel) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        val context = context
        // A context that is not a FragmentActivity gets only the click sound, with no report or
        // navigation.
        if (context is FragmentActivity) {
            EventReporter.submitHistoryColumnEvent("点击视频专辑", AlbumID = data.albumId.toString())
            // Trial items for users without an active VIP go to the member center with this
            // proxy's tag and the album id, and the return keeps playback from starting.
            if (data.trialEnabled && !UserCenterHelper.getInstance().isVipActive()) {
                VipBusinessHelper.navigateToMemberCenter(VipPageArgs(resource = tag,videoAlbumId = data.albumId))
                return
            }
            // 点击开始播放样本视频
            val initPlayIndex = data.position
            // Items that are not VideoHistoryUIModel become null entries instead of being dropped,
            // so the list keeps one entry per item: items [game, album A, album B] give [null,
            // A.record, B.record].
            val history = getItems().asSequence().map { (it as? VideoHistoryUIModel)?.record }.toList()
            VideoRecordPlayUtil.openHistoryVideo(
                initPlayIndex,"",history,context
            ){
            }
        }
    }

    override fun registerAttachListener() {
        super.registerAttachListener()
        // A square tag sized from screen height against 812: a height of 1624 gives 60 by 60, with
        // an end margin of 8 and a bottom margin of 12.
        val screenHeight = ScreenUtils.getScreenHeight()

        vBinding.ivMediaTagContent.run {
            val layoutParams = (layoutParams as ViewGroup.LayoutParams)
            layoutParams.height = (30f * screenHeight / 812).toInt()
            layoutParams.width = layoutParams.height
            setMarginByGravity(Gravity.END, (4f * screenHeight / 812).toInt())
            setMarginByGravity(Gravity.BOTTOM, (6f * screenHeight / 812).toInt())
            setLayoutParams(layoutParams)
        }
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        // Unlike bind, the login and subscription handlers only redo the VIP cover.
        updateVipCover()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        updateVipCover()
    }
    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        updateVipCover()
    }
    private fun updateVipCover(){
        val binding = vBinding
        // The cover shows only for a MemberLocalUIModel with trialEnabled true while the user has
        // no active VIP; unlike the game proxy, no other view is hidden here.
        if (UserCenterHelper.getInstance().isVipActive() || data !is MemberLocalUIModel || data?.trialEnabled == false) {
            binding.ivVipCover.visibility = View.GONE
        } else {
            binding.ivVipCover.visibility = View.VISIBLE
        }
    }
}
