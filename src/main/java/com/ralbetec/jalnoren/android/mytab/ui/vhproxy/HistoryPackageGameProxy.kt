/*
 * Binds one package-game entry of a history list and keeps its download and VIP display current.
 * Full binds, attaching and the login, login refresh, data tag and VIP subscription events all end
 * in bindDownloadState, which reads a PackageDownloadBean from GameDownloadManager by liteAppId
 * and specifyLang. Download progress events instead pass their own bean when they match that same
 * pair. bindDownloadState draws the icon and tags, hands the visible tags to PackageGameUIUtil,
 * then lets updateVipCover override the top tag. A click plays a sound, reports the click and
 * opens the game.
 */
package com.ralbetec.jalnoren.android.mytab.ui.vhproxy

import com.ralbetec.android.util.ScreenUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.bean.GameHistoryUIModel
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabHistoryGame5Binding
import com.ralbetec.jalnoren.base.business.vhproxy.OfflineVhProxy
import com.ralbetec.jalnoren.base.framework.ext.loadCoverImage
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.event.PackageDataTagUpdateEvent
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUIUtil
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUpdateStatusCenter
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.pageengine.pageitem.tag.ViewTag
import com.ralbetec.jalnoren.base.pe.bean.MemberLocalUIModel
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import com.ralbetec.jalnoren.core.service.util.DrawableUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryPackageGameProxy :
    OfflineVhProxy<GameHistoryUIModel, MyTabHistoryGame5Binding>() {
    /**
     * Glide options for cover loads in bindDownloadState; the game placeholder shows while loading
     * and again if the load fails.
     */
    private val requestOptions2 =
        RequestOptions().placeholder(R.drawable.common_placeholder_item_game).error(R.drawable.common_placeholder_item_game)

    /**
     * Backing value for isEventBusEnabled; it starts true and nothing in this class changes it.
     */
    private var enabled = true

    override val isEventBusEnabled: Boolean
        get() = enabled

    /**
     * Every full bind also redraws the download state, since the icon, tags and progress are drawn
     * only through refreshDownloadState, which does nothing while data is null.
     */
    override fun bind(data: GameHistoryUIModel, position: Int) {
        super.bind(data, position)
        refreshDownloadState()
    }

    override fun bindWithPayloads(data: GameHistoryUIModel, position: Int, payloads: MutableList<Any>) {
        super.bindWithPayloads(data, position, payloads)
        // Payloads are checked in this order, so a list holding both the selection and the
        // forbidden payload gets only the selection handling; any other payload list, or an empty
        // one, falls through to a full bind.
        when {
            payloads.contains("Selection-Changed") -> onSelectionChanged(data) // 选择态变化的payload
            payloads.contains("proxy_forbidden_payload") -> onForbiddenPayload(data)
            else -> bind(data, position)                                                                  // 完整重新绑定
        }
    }

    /** 取得所有当前可见的标签视图（运行时 drawable != null 的）*/
    private fun getVisibleTagViews(): Array<View> = buildList<View> {
        // Collected in the order top tag, bottom tag, language tag, keeping only views whose
        // drawable is set; the result depends on the drawables bindDownloadState has just
        // assigned, so it must be called after them.
        vBinding.ivGameDownloadTagTop.takeIf { it.drawable != null }?.let { add(it) }
        vBinding.ivGameTagBottom.takeIf    { it.drawable != null }?.let { add(it) }
        vBinding.ivGameTagLang.takeIf      { it.drawable != null }?.let { add(it) }
    }.toTypedArray()

    override fun onItemOpened(data: GameHistoryUIModel) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // The report and the opening run only for a FragmentActivity context; otherwise a click
        // just plays the sound.
        if (context is FragmentActivity) {
            EventReporter.submitHistoryColumnEvent(
                "点击子包",
                AppID = data.packageInfoBean.packageId
            )
            PackageGameUtil.openPackageGame(
                context,
                AreaConfig(moduleCode = "none", areaName = ""),
                data.packageInfoBean,
                pageName,
                data.memberEnabled,
                data.trialEnabled
            )
        }
    }

    override fun registerAttachListener() {
        super.registerAttachListener()
        // Sizes scale with screen height against 812: at a height of 1624 the bottom tag is 60
        // wide and 78 tall (60 * 30 / 23 = 78.26, truncated), with an end margin of 12 and a
        // bottom margin of 36.
        val screenHeight = ScreenUtils.getScreenHeight()
        vBinding.ivGameTagBottom.run {
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            layoutParams.width = (30f * screenHeight / 812).toInt()
            layoutParams.height = (layoutParams.width * 30f / 23).toInt()
            this.layoutParams = layoutParams
            setMarginByGravity(Gravity.END, (6f * screenHeight / 812).toInt())
            setMarginByGravity(Gravity.BOTTOM, (18f * screenHeight / 812).toInt())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: GameDownloadEvent?) {
        event?.let {
            // Only events for this item's game and language are applied, using the event's own
            // bean instead of a fresh lookup; updates for other games are ignored.
            if (it.bean.gameId == data?.liteAppId && StringUtils.equals(it.bean.specifyLang, data?.specifyLang)) {
                bindDownloadState(it.bean)
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        refreshDownloadState()
    }

    /**
     * 付费状态更新回调，直接刷新当前vh的付费状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageDataTagUpdateEvent(event: PackageDataTagUpdateEvent?) {
        refreshDownloadState()
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        refreshDownloadState()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        refreshDownloadState()
    }

    override fun onAttached() {
        super.onAttached()
        data?.let {
            // Same lookup as refreshDownloadState, so the row shows the manager's current state
            // when it is attached; the bean may be null, which bindDownloadState accepts.
            bindDownloadState(GameDownloadManager.getDownloadBean(it.liteAppId, it.specifyLang))
        }
    }

    private fun refreshDownloadState() {
        data?.let {
            bindDownloadState(GameDownloadManager.getDownloadBean(it.liteAppId, it.specifyLang))
        }
    }

    private fun onSelectionChanged(data: GameHistoryUIModel) {
        isSelectionMode()
    }

    private fun onForbiddenPayload(data: GameHistoryUIModel) {
    }

    /**
     * Order matters: images are set first, then the top tag's visibility follows its drawable,
     * then the visible tags go to setViewDownloadState, and updateVipCover runs last because it
     * may hide the top tag again.
     */
    private fun bindDownloadState(bean: PackageDownloadBean?) {
        data?.let {
            // A non-HTTP icon that resolves to a nonzero drawable id is shown directly and its
            // language tag is cleared, which also drops that tag from getVisibleTagViews; anything
            // else is loaded through loadCoverImage and gets the tag for specifyLang.
            if (!DrawableUtil.isHttpUrl(it.liteAppIcon) && DrawableUtil.getDrawableResId(it.liteAppIcon) != 0) {//是否加载到本地图片
                vBinding.ivGame.reallyIv.setImageResource(DrawableUtil.getDrawableResId(it.liteAppIcon))
                vBinding.ivGameTagLang.setImageResource(0)
            } else {
                vBinding.ivGame.loadCoverImage(context, it.liteAppIcon, it.liteAppIcon, requestOptions2)
                ViewTag.setLangTagImage(vBinding.ivGameTagLang, it.specifyLang)
            }
            vBinding.ivGameTagBottom.setImageResource(R.drawable.common_icon_game_data)

            vBinding.ivGameDownloadTagTop.setImageResource(
                PackageGameUpdateStatusCenter.getDownloadIcon(it.liteAppId, it.specifyLang, false)
            )
            // The top tag is visible only when the icon id from PackageGameUpdateStatusCenter
            // produced a drawable.
            vBinding.ivGameDownloadTagTop.visibility = if (vBinding.ivGameDownloadTagTop.drawable != null) View.VISIBLE else View.GONE
            PackageGameUIUtil.setViewDownloadState(vBinding.ivGame, vBinding.packageGamePb, bean, *getVisibleTagViews())
            updateVipCover()
        }
    }

    private fun updateVipCover() {
        val binding = vBinding
        // The cover shows only for a MemberLocalUIModel whose trialEnabled is true while the user
        // has no active VIP; in that case the top download tag is hidden as well.
        if (UserCenterHelper.getInstance().isVipActive() || data !is MemberLocalUIModel || data?.trialEnabled == false) {
            binding.ivVipCover.visibility = View.GONE
        } else {
            binding.ivVipCover.visibility = View.VISIBLE
            binding.ivGameDownloadTagTop.visibility = View.GONE
        }
    }
}
