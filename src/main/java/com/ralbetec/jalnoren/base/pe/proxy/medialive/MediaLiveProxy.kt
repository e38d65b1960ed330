/*
 * Shows a live or media video card in a home feed and plays it inline when the card is visible and
 * playing is allowed; otherwise it shows a cover image and a play button. Play state (url,
 * progress, playing flags, one-shot play intent) is not held here but in a play info bean kept by
 * MediaLivePlayerManager, keyed by area id and page name. registerAttachListener builds the player
 * callback and player, bindData stores the play info and wires the buttons, and onAttached and
 * EventBus dialog or tab events call tryToPlay. tryToPlay either launches startPlay with a known
 * url or asks MediaLivePolicy for one, and its callback calls tryToPlay again. Detach, dialogs and
 * tab changes save progress and pause, clicks open the full video page with a report, and
 * ON_DESTROY releases the player.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.playmodepolicy.utils.PlayInterruptActionForTimerUtil
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.video.exception.VideoException
import com.ralbetec.android.video.exo.ExoModeControl
import com.ralbetec.android.video.exo.ExoVideoCoreControl
import com.ralbetec.android.video.interfaces.OnConnectStateChangedListener
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.constants.C_DEBUG
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderMediaLiveBinding
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.framework.ext.dp2px
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity
import com.ralbetec.jalnoren.base.itfs.IHomeChildFragBehavior
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.proxy.BusinessCoverProxy
import com.ralbetec.jalnoren.base.pe.proxy.BusinessProxy
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean
import com.ralbetec.jalnoren.base.pe.proxy.medialive.ifs.IMediaLivePolicy
import com.ralbetec.jalnoren.base.pe.proxy.medialive.ifs.IMediaPlayBusinessCallback
import com.ralbetec.jalnoren.base.pe.proxy.medialive.ifs.MediaLivePlayCallback
import com.ralbetec.jalnoren.base.pe.proxy.medialive.manager.MediaLivePlayerManager
import com.ralbetec.jalnoren.base.service.VideoCacheService
import com.ralbetec.jalnoren.base.utils.AppScreenUtil
import com.ralbetec.jalnoren.base.utils.AudioFocusManager
import com.ralbetec.jalnoren.base.utils.JumpUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.BusinessBeanReportFactory
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Inline playback runs only while attached, tabSelected, current page, a lifecycle at least
 * STARTED and canPlayNow all hold.
 */
class MediaLiveProxy :
    BusinessCoverProxy<VideoSingleBean, CommonViewHolderMediaLiveBinding>(),
    LifecycleEventObserver {

    /**
     * Updated from the play info when the url changes or on a manual prepare, and copied into
     * data.liveId, which startPlayWithReport uses as a fallback video id.
     */
    private var currentVideoId = 0

    /**
     * Background image options: the default background drawable serves as placeholder and error,
     * decoded as RGB_565; built lazily on first use in bindData.
     */
    private val bgRequestOptions: RequestOptions by lazy {
        RequestOptions()
            .placeholder(R.drawable.common_media_live_bg_default)
            .error(R.drawable.common_media_live_bg_default)
            .format(DecodeFormat.PREFER_RGB_565)
            .encodeFormat(Bitmap.CompressFormat.WEBP)
    }

    override fun getPlaceholderResId() = R.drawable.common_placeholder_item_video

    override fun getErrorResId() = R.drawable.common_placeholder_item_video

    /**
     * Smallest gap in pixels kept between the background image and the tab; registerAttachListener
     * pads the top margin up to it.
     */
    private val maxBgOffset = 16f.dp2px()

    /**
     * pausePlay ignores calls that come within this many milliseconds of the last call it
     * accepted.
     */
    private var throttleIntervalMs = 80L

    /**
     * Url last handed to the player; startPlay compares against it to decide whether to
     * re-prepare.
     */
    private var lastPlayUrl: String? = ""
    private var lastPlayList = ""
    /**
     * Time of the last pausePlay call that passed the throttle.
     */
    private var lastRestoreTime = 0L

    private var lastPlayAttemptTime = 0L
    /**
     * Wait after playPrepare before startPlay reads the position, seeks and starts.
     */
    private val playDelayMs = 1500L


    /**
     * Created in initPlayer and released on ON_DESTROY.
     */
    private var playerWrapper: VideoPlayerWrapper? = null
    /**
     * Kept together with policyItem so the policy is rebuilt only when the bound item instance
     * changes.
     */
    private var policy: MediaLivePolicy? = null
    private var policyItem: VideoSingleBean? = null
    private var playCallback: MediaLivePlayCallback? = null

    /**
     * While true, canPlayNow refuses to play; onDetached clears it.
     */
    private var interstitialShowing = false
    private fun clearInterstitialFlag() {
        interstitialShowing = false
    }

    private fun isTabPlayBlocked() = false

    /**
     * Set by onAttached and onDetached; together with tabSelected it gates isVisibleToUser.
     */
    private var attached = false
    private var tabSelected = false

    // 是否从这里进入了播放页
    private var manualPlay = false

    /**
     * Focus is requested in startPlayback and abandoned in onDetached.
     */
    private val mAudioFocusManager: AudioFocusManager by lazy {
        AudioFocusManager()
    }

    /**
     * The lifecycle observer catches ON_DESTROY for teardown. playCallback must exist before
     * initPlayer, because it is passed into the player wrapper.
     */
    override fun registerAttachListener() {
        super.registerAttachListener()
        // 页面销毁停止策略
        getLifecycleOwner()?.lifecycle?.addObserver(this)

        // 适配背景图，避免重叠或者和TAB离太近
        val vb = vBinding
        // viewTop is a fixed fraction of the display height, compared against the tab height to
        // place the background.
        val viewTop = AppScreenUtil.getDisplayHeight(null) * 0.13300492f
        val tabHeight = UIUtils.getDimenPixel(R.dimen.common_home_act_tab_height_include_margin)
        L.d("dev_test", "onCreate 当前顶部距离 = $viewTop ,tabHeight= $tabHeight")
        // Example with maxBgOffset 48 px: distance 10 gives a top margin of 38, distance -20 gives
        // 68; distance 0 or at least 48 leaves the margin unchanged.
        val distance = viewTop - tabHeight
        if (distance > 0f && distance < maxBgOffset) {
            // 离TAB太近，需要往下移动
            vb.ivBg.setMarginByGravity(Gravity.TOP, (maxBgOffset - distance).toInt())
            L.d(
                "dev_test",
                "onCreate ,没有重叠，但是小于最小距离 修正后 = ${
                    (vb.ivBg.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                }"
            )

        } else if (distance < 0) {
            // 如果会重叠，则需要往下移动
            vb.ivBg.setMarginByGravity(Gravity.TOP, (maxBgOffset - distance).toInt())
            L.d(
                "dev_test",
                "onCreate ,重叠 修正后 = ${
                    (vb.ivBg.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                }"
            )
        }

        // Null when the context is not a LifecycleOwner.
        val scope = getLifecycleScope()

        // Translates player events into cover, play button and buffering view changes, and into
        // play info updates.
        val businessCallback = object : IMediaPlayBusinessCallback {
            override fun onPlaySuccess() {
                // 播放成功后隐藏封面和播放按钮
                updateCoverState(false, false, "onPlaySuccess")
            }

            // A track change puts the cover and play button back.
            override fun onTracksChanged() {
                updateCoverState(true, true, "onTrackChange")
            }

            // No buffering animation is shown while the play button is visible, so a paused card
            // stays static.
            override fun onBuffering() {
                if (vBinding?.ivPlay?.visibility == View.VISIBLE) return
                vBinding?.svgaBuffering?.apply {
                    startAnimation()
                    visibility = View.VISIBLE
                }
            }

            override fun onPlayReady() {
                vBinding?.svgaBuffering?.apply {
                    pauseAnimation()
                    visibility = View.GONE
                }
            }

            // Showing the cover and the play button lets the user retry.
            override fun onPlayFailed(e: VideoException?) {
                // 错误时显示封面和播放按钮
                updateCoverState(
                    true,
                    true,
                    "onPlayError",
                    "${e?.errorCode},exception = $e"
                )
                // Marks the info as playing with progress 0, so the next attempt starts from the
                // beginning.
                getPlayInfo()?.apply {
                    playing = true
                    continuePlay = true
                    playProgress = 0L

                    // Clearing the url for error code 2001 makes the next tryToPlay take the
                    // policy path to fetch a url again.
                    if (e != null && 2001 == e.errorCode) {
                        playUrl = ""
                    }
                }
            }

            // Autoplay follows the same gates as manual play.
            override fun shouldAutoPlay(): Boolean {
                return this@MediaLiveProxy.isVisibleToUser() && this@MediaLiveProxy.canPlayNow()
            }


            // A seek on the inline player opens the full video page, reported with the automatic
            // source.
            override fun onSeekStart() {
                if (!isVisibleToUser()) return
                val data = data ?: return
                startPlayWithReport(data, data.pageName ?: "", "Live栏目进入视频播放页-自动")
            }

            override fun onPlayEnd() {}
        }

        playCallback = MediaLivePlayCallback(businessCallback, scope)
        initPlayer()
    }

    /**
     * Stores a play info built from the item, which getPlayInfo and tryToPlay then find by area id
     * and page name.
     */
    override fun bindData(data: VideoSingleBean, position: Int) {
        super.bindData(data, position)
        MediaLivePlayerManager.savePlayInfo(
            MediaLivePlayInfoBean.create(data)
        )

        val vb = vBinding
        // 封面
        val localCover = if (C_DEBUG.debug) "" else data.cover
        val ivBgUrl = data.areaConfig.styleFieldData?.bgImg

        // The background is loaded only for a non-empty url.
        if (!ivBgUrl.isNullOrEmpty()) {
            loadImage(vb.ivBg, ivBgUrl, bgRequestOptions)
        }
        loadImage(vb.ivCover, localCover, requestOptions)

        // btnStart goes through the normal gated path; btnPrepare forces startPlay(true), which
        // re-sets the url and video id even if the url is unchanged.
        vb.btnStart.setDebouncedClickListener {
            asyncInvoke { tryToPlay() }
        }
        vb.btnPrepare.setDebouncedClickListener {
            asyncInvoke { startPlay(true) }
        }
        vb.btnPause.setDebouncedClickListener {
            pausePlay()
        }
        vb.btnPlay2.setDebouncedClickListener {
            tryToPlay()
        }
        vb.btnPause2.setDebouncedClickListener {
            pausePlay(true)
        }
    }

    /**
     * The isRegistered guard prevents a second register, which EventBus rejects with an exception.
     */
    override fun onAttached() {
        super.onAttached()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        attached = true
        tabSelected = true

        L.debug("dev_test", "onViewAttachedToWindow>")
        // startPlay consumes intentToPlay once. continuePlay becomes true only with no saved
        // progress: progress 0 gives true, 5000 gives false.
        getPlayInfo()?.apply {
            // 记录播放意图
            intentToPlay = true
            // 判断视频是首次播放还是恢复播放状态
            continuePlay = playProgress == 0L
        }
        tryToPlay()
    }

    /**
     * saveProgress runs before pausePlay so the playing flag is read while the player is still
     * running; otherwise a reattach would not resume.
     */
    override fun onDetached() {
        super.onDetached()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        saveProgress()
        clearInterstitialFlag()
        mAudioFocusManager.abandonAudioFocus()
        attached = false
        L.debug("dev_test", "onViewDetachedFromWindow>")
        pausePlay(false)
    }

    /**
     * A shown dialog saves progress and pauses without the cover; a hidden one calls tryToPlay,
     * which checks canPlayNow again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommendDialogStateEvent(event: MediaLivePlayOrPauseEvent.CommentDialogStateEvent) {
        if (event.state) {
            saveProgress()
            pausePlay(false)
        } else {
            tryToPlay()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPackageGameOfflineModeStateEvent(event: MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent) {
        if (event.state) {
            saveProgress()
            pausePlay(false)
        } else {
            tryToPlay()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParentCheckStateEvent(event: MediaLivePlayOrPauseEvent.ParentCheckStateEvent) {
        if (event.state) {
            saveProgress()
            pausePlay(false)
        } else {
            tryToPlay()
        }
    }

    /**
     * Events for other pages are ignored. Clearing tabSelected makes isVisibleToUser false until
     * the second floor closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabSecondFloorStateEvent(event: MediaLivePlayOrPauseEvent.MainTabSecondFloorStateEvent) {
        if (event.pageName != getPageName()) return
        if (event.visible) {
            tabSelected = false
            saveProgress()
            pausePlay()
        } else {
            tabSelected = true
            tryToPlay()
        }
    }

    /**
     * Example: if the user did not open the play page, manualPlay is false, so progress resets to
     * 0 and pausePlay(true) shows the cover; if they did, progress is kept and the cover stays
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabSelectEvent(event: MediaLivePlayOrPauseEvent.MainTabSelectedEvent) {
        if(event.pageName != getPageName()) return
        if (!event.selected) {
            // 取消选中
            tabSelected = false

            // 未进入播放页时重置进度
            if (!manualPlay) {
                resetProgress()
            }
            pausePlay(!manualPlay)

            manualPlay = false
        } else {
            // 选中
            tabSelected = true
            if(!isTabPlayBlocked()) {
                tryToPlay()
            }
        }
    }

    /**
     * Null when no item is bound or the manager has no entry; a null page name is looked up as "".
     */
    private fun getPlayInfo(): MediaLivePlayInfoBean? =
        data?.run {
            MediaLivePlayerManager.findPlayInfo(
                areaConfig.areaId,
                pageName ?: ""
            )
        }


    /**
     * The context must implement IHomeChildFragBehavior and report this page as current; any other
     * context counts as not visible.
     */
    private fun isVisibleToUser(): Boolean {
        if (!tabSelected || !attached) return false
        val isCurrentPage = (context as? IHomeChildFragBehavior)?.getCurrentPage() == getPageName()
        if (!isCurrentPage) return false
        return (context as? LifecycleOwner)?.lifecycle
            ?.currentState
            ?.isAtLeast(Lifecycle.State.STARTED) == true
    }

    /**
     * The wrapper renders into vBinding.player. A connection change pauses when isPlayAllowed
     * fails, and that check also clears the url and progress.
     */
    private fun initPlayer() {
        val wrapper =
            VideoPlayerWrapper.create(
                context,
                ExoVideoCoreControl(context),
                ExoModeControl(),
                playCallback
            )
        wrapper.initPlayer(vBinding?.player)
        wrapper.setOnConnectStateChangedListener(object : OnConnectStateChangedListener {
            override fun onConnectStateChanged() {
                L.debug("dev_test", "onConnectStateChanged>")
                if (!isPlayAllowed()) {
                    pausePlay()
                }
            }
        })
        playerWrapper = wrapper
        playCallback?.videoPlayerWrapper = wrapper
    }


    // ==================== 播放控制 ====================
    suspend fun startPlay(isManualClick: Boolean? = false) {
        lastPlayAttemptTime = System.currentTimeMillis()

        val player = playerWrapper ?: return
        val playInfo = getPlayInfo() ?: return


        // 当前直播url是否与本地记录一致
        val hasSameUrl = (lastPlayUrl == playInfo.playUrl)

        // lastPlayUrl is updated even when playback is then refused, so a later call sees the same
        // url.
        if (!hasSameUrl || isManualClick == true) {
            lastPlayUrl = playInfo.playUrl
            playInfo.videoId?.let {
                currentVideoId = it
                data?.liveId = currentVideoId
            }

            L.debug(
                "dev_test", "【playPrepare】首页重新设置播放地址 " +
                        "currentVideoId = $currentVideoId ,url = ${playInfo.playUrl}"
            )
        }

        // The intent is recorded so the next successful attempt starts playback even if playing is
        // false.
        if (!isVisibleToUser() || !canPlayNow()) {
            L.debug("dev_test", "不能播放  记录一次意图播放")
            playInfo.intentToPlay = true
            updateCoverState(true, true, "不能播放  记录一次意图播放")
            return
        }

        L.debug("dev_test", "开始播放 进度 = ${playInfo.playProgress}")

        // Prepares again when there is no saved progress or the url changed; progress 12000 with
        // the same url skips the prepare and goes straight to the seek check.
        if (!(playInfo.playProgress != 0L && hasSameUrl)) {
            player.playStop()
            // mediaType 1 plays the url directly; other types go through the cache service proxy
            // url.
            if (playInfo.mediaType == 1) {
                player.playPrepare(playInfo.playUrl, 0)
            } else {
                player.playPrepare(
                    VideoCacheService.getInstance().getProxyUrl(playInfo.playUrl, ""),
                    0
                )
            }
            L.debug("dev_test", "开始播放  prepare url = ${playInfo.playUrl}")
            delay(playDelayMs)
        }

        val playerProgress = player.currentPosition
        val beanProgress = playInfo.playProgress
        L.debug(
            "dev_test",
            "playerProgress = $playerProgress ,beanProgress = $beanProgress" +
                    " ,尝试播放 意图 = ${playInfo.intentToPlay} ,保存的播放状态 = ${playInfo.playing}" +
                    " id = ${playInfo.videoId},progress = ${playInfo.playProgress}"
        )
        // 判断进度 如果差距不在一定范围内则重新定位
        if (abs(player.currentPosition - playInfo.playProgress) >= 1000L) {
            L.debug("dev_test", "重新定位进度 ${playInfo.playProgress}")
            player.seekTo(playInfo.playProgress)
        }
        // intentToPlay is consumed once. Later attempts fall back to the saved playing state.
        if (playInfo.intentToPlay) {
            L.debug("dev_test", "根据意图播放")
            startPlayback(player)
            playInfo.intentToPlay = false
            return
        }
        // 根据播放状态播放
        if (playInfo.playing) {
            L.debug("dev_test", "根据播放状态播放")
            startPlayback(player)
        }
    }

    /**
     * Marking manualPlay keeps the progress when the tab is later deselected, and the saved
     * progress and play info JSON let the play page continue.
     */
    private fun startPlayWithReport(bean: VideoSingleBean, pageName: String, clickState: String) {
        manualPlay = true
        // 记录进度
        saveProgress()
        // 跳转播放页
        val playInfo =
            if (bean.areaConfig.moduleCode == "Media_Live") GsonUtils.toJson(getPlayInfo()) else ""
        // Builds "page-section-area", from the page name, the section type name of the module code
        // and the area name.
        val configName = "$pageName-${
            SharjahUtils.getSectionTypeName(
                bean.areaConfig.moduleCode
            )
        }-${bean.areaConfig.areaName}"
        // Area name followed directly by position, e.g. "Live" and 3 give "Live3".
        val bizName = "${bean.areaConfig.areaName}${bean.position}"
        // The video id is chosen in this order: the play info id, then the item's live id when
        // non-zero, then its original id.
        val videoId = getPlayInfo()?.videoId
            ?: (if (bean.liveId != 0) bean.liveId else bean.id)

        JumpUtil.openVideo(
            pageSource = configName,
            page = pageName,
            tag = bizName,
            topicId = bean.refId,
            videoId = videoId,
            albumName = bean.albumName,
            initPlayLang = bean.initPlayLang,
            mediaLiveJson = playInfo
        )
        // 点击上报
        val liveWindowTime = playCallback?.playTime ?: 0
        L.debug("dev_test", "live窗口时长>总时长$liveWindowTime")
        reportPlayTime(bean, pageName, liveWindowTime, clickState)

        playCallback?.playTime = 0
    }

    /**
     * Returns early with no item or no play info; pauses when the card cannot play now.
     */
    private fun tryToPlay() {
        val data = data ?: return
        val playInfo = MediaLivePlayerManager.findPlayInfo(
            data.areaConfig.areaId,
            data.pageName ?: ""
        )
        if (playInfo == null) return
        L.debug("dev_test", "tryToPlay")
        val visible = isVisibleToUser()
        if (visible && canPlayNow()) {
            // pausePlay empties flPlayer, so the player view is put back before each play.
            if (vBinding.flPlayer.childCount == 0) {
                val player = vBinding.player
                run {
                    (player.parent as? ViewGroup)?.removeView(player)
                    vBinding.flPlayer.removeAllViews()
                    vBinding.flPlayer.addView(player)
                    L.debug("dev_test", "playStart addview")
                }
            }
            // An empty url goes to startPolicy, whose callback fills the url and calls tryToPlay
            // again.
            val realPlayList = playInfo.playUrl

            // 有播放地址时直接播放，否则先请求策略
            if (!realPlayList.isNullOrEmpty()) {
                // 取消上一次的播放协程，重新启动
                playJob?.cancel()
                playJob = getLifecycleScope()?.launch {
                    startPlay()
                }
            } else {
                startPolicy()
            }
        } else {
            pausePlay()
        }
    }


    /**
     * Holds the pending startPlay; cancelling it stops an older attempt, even during its delay.
     */
    private var playJob: Job? = null


    /**
     * Focus is requested first; the start itself is skipped if the gates fail after startPlay's
     * delay.
     */
    private fun startPlayback(wrapper: VideoPlayerWrapper) {
        mAudioFocusManager.requestAudioFocus(null)

        // 经过了前面的延时可能阻碍状态更新，再次检测
        if (canPlayNow() && isVisibleToUser()) {
            L.debug("dev_test", "playStart 播放！！")
            wrapper.playStart()
            keepScreenOn()
        }
    }

    /**
     * Without a player the info is saved as not playing at progress 0.
     */
    private fun saveProgress() {
        L.debug("dev_test", "记录当前进度")
        val playInfo =
            getPlayInfo() ?: return
        playInfo.continuePlay = true
        playInfo.playing = playerWrapper?.isPlaying() ?: false
        playInfo.playProgress = playerWrapper?.currentPosition ?: 0L
    }

    // ==================== 播放时长埋点 ====================
    private fun reportPlayTime(
        bean: BusinessBean,
        pageName: String,
        windowTime: Int,
        clickState: String,
    ) {
        val entrance = BusinessProxy.mapPageToEventName(pageName) ?: return
        val tabName = SharjahUtils.getSectionTypeName(bean.areaConfig.moduleCode)?.takeIf { it.isNotEmpty() }
            ?.let { "$it-${bean.areaConfig.areaName}" } ?: ""
        val areaId = bean.areaConfig.areaId

        L.debug("dev_test", "live窗口时长 上报 = $windowTime")

        // Report params gain a Source entry and all values become strings, with null as "".
        val extra = BusinessBeanReportFactory.createReport(bean).getReportParams()?.apply {
            put("Source", clickState)
        }?.mapValues { it.value?.toString() ?: "" }
        // Clamped to 0..10: -5 gives 0, 7 gives 7, 25 gives 10.
        val captureTime = if (windowTime < 0) 0 else min(10, windowTime)
        EventReporter.pageEnginePageClickWithTime(
            eventCode = entrance,
            Module = tabName,
            areaID = areaId,
            Position = bean.position,
            operation = "点击视频单曲",
            Name = bean.title,
            duringSeconds = captureTime,
            customArgs = extra
        )
    }


    /**
     * Any cover change also hides the buffering view.
     */
    private fun updateCoverState(
        showCover: Boolean,
        showPlayBtn: Boolean,
        tag: String,
        error: String = "",
    ) {
        vBinding?.ivCover?.visibility = if (showCover) View.VISIBLE else View.GONE
        vBinding?.ivPlay?.visibility = if (showPlayBtn) View.VISIBLE else View.GONE
        vBinding?.svgaBuffering?.visibility = View.GONE
        L.debug("dev_test", "$tag > 封面>$showCover ,播放按钮 = $showPlayBtn ,error = ${error}")
    }

    /**
     * Calls within the throttle window do nothing. If the play button is already visible it
     * returns before pausing. The cover appears only when cover is requested and no progress is
     * saved: progress 0 shows it, 8000 shows just the play button.
     */
    private fun pausePlay(cover: Boolean = true) {
        if (System.currentTimeMillis() - lastRestoreTime >= throttleIntervalMs) {
            lastRestoreTime = System.currentTimeMillis()

            try {
                // 点击的时候当前播放按钮显示了，就不在设置封面了
                if (vBinding?.ivPlay?.visibility == View.VISIBLE) return
                val liveInfo = data
                val playData = MediaLivePlayerManager.findPlayInfo(
                    liveInfo?.areaConfig?.areaId ?: "",
                    data?.pageName ?: ""
                )
                val needCover =
                    cover && ((playData?.playProgress ?: 0L) == 0L)
                updateCoverState(needCover, true, "pausePlay restoreCover=$cover")
                releaseScreenOn()
                playerWrapper?.playPause()
                // The player view leaves flPlayer here; tryToPlay adds it back.
                vBinding.flPlayer.removeAllViews()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Checks in order: rest-time limit, parent check, interstitial, comment dialog, then network
     * rules; the first failing check decides.
     */
    private fun canPlayNow(): Boolean {
        // 1. 防沉迷（休息时间）
        val playRestTime = PlayInterruptActionForTimerUtil.getInstance().getWatchTime()
        val continuedPlayTime = PlayInterruptActionForTimerUtil.getInstance().getCurrentWatchTime()
        if (playRestTime != 0 && continuedPlayTime >= playRestTime) {
            L.debug("dev_test", "休息时间内，不要播放")
            return false
        }
        // 2. 家长验证中
        val activity = (context as? FragmentActivity)
        if (ParentChecker.isShowing(activity)) {
            L.debug("dev_test", "家长验证正在显示，不要播放")
            return false
        }
        // 3. 插屏广告中
        if (interstitialShowing) {
            L.debug("dev_test", "插屏广告正在展示")
            return false
        }
        // 4. 好评弹窗显示时
        if (activity != null) {
            // The dialog is found by the "CommentDialog" tag and blocks only while at least
            // STARTED.
            val commentDialog = activity.supportFragmentManager
                .findFragmentByTag("CommentDialog")

            if (commentDialog != null) {
                if (commentDialog.lifecycle.currentState.isAtLeast(
                        Lifecycle.State.STARTED
                    )
                ) {
                    L.debug("dev_test", "好评弹窗正在显示，不要播放")
                    return false
                }
            }
        }
        return isPlayAllowed()
    }

    /**
     * 是否允许播放
     */
    private fun isPlayAllowed(): Boolean {
        var checkedResult = true

        // 1. 流量未解锁
        val playData = getPlayInfo()

        if (playData?.mediaType == 1 && NetworkUtils.isMobilePhoneFlow() &&
            !SettingHelper.getInstance().isCanPlayOn4G() &&
            !SettingHelper.getInstance().isCan4G()
        ) {
            L.debug("dev_test", "流量未解锁，不能播放在线资源")
            checkedResult = false
        }

        // 2， 网络未连接
        val data = getPlayInfo()
        if (data?.mediaType == 1 && !NetworkUtils.isConnected(BBModuleManager.getContext())) {
            L.debug("dev_test", "未联网，不能播放在线资源")
            checkedResult = false
        }

        // A failure clears progress and url, so the next tryToPlay fetches the url again through
        // the policy.
        if (!checkedResult) {
            // 重置播放状态
            getPlayInfo()?.apply {
                playProgress = 0L
                playUrl = ""
            }
        }
        return checkedResult
    }


    /**
     * 重置进度，回来后重新播放
     */
    private fun resetProgress() {
        L.debug("dev_test", "重置进度,回来后重新播放")
        val playInfo =
            getPlayInfo() ?: return
        playInfo.continuePlay = false
        // playing is set to true so the next attempt autoplays from zero.
        playInfo.playing = true
        playInfo.playProgress = 0L
    }

    /**
     * Acts on the top activity's window, not on this card's context; nothing happens with no top
     * activity.
     */
    private fun keepScreenOn() {
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.window?.let {
            AppScreenUtil.setKeepScreenOn(it)
        }
    }

    private fun releaseScreenOn() {
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.window?.let {
            AppScreenUtil.clearKeepScreenOn(it)
        }
    }


    /**
     * The callback stores the returned url, bit type, language and media type (null media type
     * becomes 0) in the play info and then calls tryToPlay.
     */
    private fun startPolicy() {
        val data = data ?: return
        // The policy is created once per item and reused. A failure does nothing, so no retry happens until
        // tryToPlay runs again.
        if (policy == null || policyItem !== data) {
            policy?.release()
            policyItem = data
            policy =
                MediaLivePolicy.create3(
                    data.refId,
                    data.id,
                    data.initPlayLang,
                    object : IMediaLivePolicy {
                        override fun onMediaInfoUpdate(
                            fileType: Int?,
                            playUrl: String?,
                            bitType: String?,
                            policyId: String?,
                            language: String?,
                            mediaType: Int?,
                        ) {
                            getPlayInfo()?.apply {
                                this.playUrl = playUrl ?: ""
                                this.bitType = bitType ?: ""
                                this.language = language
                                this.mediaType = mediaType ?: 0
                            }
                            tryToPlay()
                        }

                        override fun release() {
                        }
                    }, getLifecycleScope()
                )
        }
        policy?.load()
    }

    /**
     * Does nothing when no lifecycle scope is available.
     */
    fun asyncInvoke(function: suspend () -> Unit) {
        getLifecycleScope()?.launch { function() }
    }

    fun getLifecycleScope(): LifecycleCoroutineScope? = (context as? LifecycleOwner)?.lifecycleScope

    /**
     * On destroy it stops observing, releases the policy, empties the views, and detaches the
     * callback and connect listener before stopping and releasing the player.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)

            policy?.release()
            vBinding.flPlayer.removeAllViews()
            vBinding.rootView.removeAllViews()


            playCallback?.videoPlayerWrapper = null
            playCallback = null

            playerWrapper?.apply {
                setOnConnectStateChangedListener(null)
                updateVideoPlayCallback(null)
                playStop()
                release()
            }
            playerWrapper = null
            playCallback = null
        }
    }

    /**
     * Glide.with rejects a destroyed activity, so the background is cleared only while the
     * activity is alive.
     */
    override fun onRecycled() {
        super.onRecycled()
        if (ActivityUtils.isActivityAlive(context)) {
            Glide.with(context)
                .clear(vBinding.ivBg)
        }
    }

    /**
     * The item is cast to VideoSingleBean; a card click opens the play page with the manual
     * source.
     */
    override fun reportItemClick(
        data: BusinessBean,
        pageName: String,
    ) {
        startPlayWithReport(data as VideoSingleBean, pageName, "Live栏目进入视频播放页-手动")
    }

    override val rootView: View
        get() = vBinding.clickView
}
