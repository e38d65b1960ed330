package com.ralbetec.jalnoren.android.videoplay;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPolicyBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.business1.playmodepolicy.utils.VideoUtil;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoViewAnimationParams;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.policy.IVideoPlayErrorEventArgs;
import com.ralbetec.jalnoren.android.videoplay.policy.PlayPolicyDifferentiation;
import com.ralbetec.jalnoren.android.videoplay.policy.PolicyUmengPost;
import com.ralbetec.jalnoren.android.videoplay.util.VideoParamsUtils;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoRelativeLayout;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.pe.bean.PriceInfoBean;
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean;
import com.ralbetec.jalnoren.base.service.VideoCacheService;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.utils.VideoLanguageUtil;
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventCommonArgUtils;
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.VideoPlayReporter;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.video.mvp.OwnServerVideoModel;
import com.ralbetec.jalnoren.base.videomemory.memory.VideoPlayRecordMemoryBean;
import com.ralbetec.jalnoren.base.videomemory.memory.VideoPlayRecordMemoryHelper;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.flow.HintFlowHelper;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.otheconfig.OtherConfigBean;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.video.VideoRecordBean;
import com.ralbetec.jalnoren.core.service.video.VideoRecordHelper;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheService;
import com.ralbetec.jalnoren.firebase.FirebaseUtils;
import com.ralbetec.jalnoren.record.RecordApi;
import com.ralbetec.jalnoren.record.base.model.extradata.PageExtraData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ClassFilter
@Route(path = "/videoplay/main")
@Analyse
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View> implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface, View.OnClickListener {

    private IVideoCacheService cacheService;
    // 专辑id
    private int albumId;
    /**
     * 专辑名称
     */
    private String albumName2;
    private VideoPlayerWrapper playerWrapper;
    /**
     * 当前播放视频id
     */
    private int videoId;
    private VideoViewAnimationParams animationParams;
    private VideoHandler videoHandler;
    private CountDownTimer countDownTimer;
    private boolean isInitialized;
    private boolean isLoaded;
    private boolean autoPlay;
    private SettingHelper settingHelper;
    private VideoAiolos aiolos;
    private PlayModePolicy playModePolicy;
    private String currentDefinition;
    private int downloadProgress;
    private boolean autoPlayNext;
    ImageView backButton;
    private boolean isBackgrounded;
    /**
     * 下载组件
     */
    private VideoPlayDownloadWidget downloadWidget;
    RecyclerView videoListView;
    /**
     * 专辑详情
     */
    private VideoAlbumDetailBean albumDetail;

    VideoRelativeLayout rootLayout;
    View overlayView;
    View coverView;
    ViewGroup loadingLayout;
    SVGAImageView loadingAnimView;
    ViewGroup bufferingLayout;
    TextView debugText;
    TextView durationText;
    TextView titleText;
    TextView statusText;
    SeekBar seekBar;

    /**
     * This field is static, so it is shared by every instance of this activity.
     */
    public static boolean isPlaying;
    /**
     * 是否显示调试信息
     */
    private boolean debugLogEnabled = false;
    private boolean isPlayerPrepared = false;
    private int cursorIndex = 0;
    /**
     * The names are read from app resources when the field is initialised. Index 0 is repeat
     * playlist and index 1 is single repeat.
     */
    private String[] playModeNames = {BBModuleManager.getApp().getResources().getString(R.string.video_play_repeat_playlist)
            , BBModuleManager.getApp().getResources().getString(R.string.video_play_single_repeat)};
    /**
     * 上次上报时的进度(秒)
     */
    private int lastProgressSeconds = 0;
    /**
     * 记录当前播放进度(秒)
     */
    private int currentProgressSeconds = -1;

    private long elapsedTime = 0;
    private boolean isDownloaded = false;
    private boolean cachePlayable = false;
    ViewGroup adLayout;
    ViewGroup bottomControls;
    ViewGroup errorContainer2;
    ViewGroup bottomBar2;
    private boolean isAdShowing3 = false;
    private String pageSource;
    /**
     * 播放开始的时间戳
     */
    private String errorMessage = "";
    //一次性记录点，进到播放页，需要判断本地是否有播放记录
    private boolean isInitialSeekDone = false;
    /**
     * 全屏间隔时间(秒)
     */
    private int maxRetryCount = 10;
    private MediaLivePlayInfoBean liveInfo;//媒资播放信息
    private boolean isAutoPlayEnabled = true;
    private int retryCount = 0;
    private int pendingSkipSeconds = 0;
    private boolean isSwitchingVideo = false;

    private static class VideoHandler extends Handler {
        /**
         * 使用弱引用持有Activity，防止内存泄漏
         */
        private WeakReference activityRef;

        public VideoHandler(VideoPlayActivity videoPlayActivity) {
            // The weak reference keeps queued messages from holding the activity after it
            // finishes.
            activityRef = new WeakReference(videoPlayActivity);
        }

        @Override
        public void handleMessage(Message message) {
            VideoPlayActivity videoPlayActivity = (VideoPlayActivity) activityRef.get();
            // Only messages with what == 2 are handled. Once the activity has been collected, the
            // message is ignored.
            if (videoPlayActivity != null && message.what == 2) {
                handleMessage2(videoPlayActivity, message);
            }
            super.handleMessage(message);
        }
    }

    private void setupPlayModePolicy() {
        playModePolicy = new PlayModePolicy();
        int minBit = 0;
        int maxScreenType = 0;
        int retryNum = 1;
        // If any step of the config chain throws, the defaults of 0, 0 and 1 retry are kept.
        try {
            minBit = GlobalConfigDataProvider.getInstance().getOtherConfig().getCacheVideoConfig().getMaxScreenBitType();
            maxScreenType = GlobalConfigDataProvider.getInstance().getOtherConfig().getCacheVideoConfig().getMinScreenBitType();

            retryNum = GlobalConfigDataProvider.getInstance().getGlobalConfig().getVideoConfig().getRetryNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PolicyUmengPost otherPost = new PolicyUmengPost();
        otherPost.setErrorEventArgs(new IVideoPlayErrorEventArgs() {
            @Override
            public String getErrorMessage() {
                // This returns an empty string once the activity is no longer alive, so the error
                // report does not read from a finished activity.
                return ActivityUtils.isActivityAlive(VideoPlayActivity.this) ? getPlayUrl(VideoPlayActivity.this) : "";
            }
        });
        playModePolicy.init(OwnServerVideoModel.class, policyCallback, retryNum, "https://api.video-service.example/AudioV3/PlayUrl", maxScreenType, minBit, otherPost);
        playModePolicy.setDifferentiationInterface(new PlayPolicyDifferentiation());
    }

    private void reportPlayEvent(int playStatus, String errorMessage) {
        int albumId = this.albumId;
        int playSourceCode = getPlaySourceCode();

        if (TextUtils.isEmpty(this.errorMessage)) {
            this.errorMessage = String.valueOf(System.currentTimeMillis());
        }

        // The errorMessage field holds the start timestamp in milliseconds as a string. It is
        // stamped once on the first report, so parseLong always gets a number here. The
        // errorMessage parameter shadows it and is a separate value.
        long startTimestamp = Long.parseLong(this.errorMessage);
        long playbackDuration = 0;
        Map eventArgs = new HashMap();
        eventArgs.put("Location", FirebaseUtils.getCountryCode());

        if (!TextUtils.isEmpty(errorMessage)) {
            eventArgs.put("TriggerTiming", errorMessage);
        }
        String netStateValue = EventCommonArgUtils.INSTANCE.getNetState(autoPlay);
        eventArgs.put("netState", netStateValue);
        if (!TextUtils.isEmpty(pageSource)) {
            eventArgs.put("PageSource", pageSource);
        }
        addRecommendSourceParams(eventArgs);
        playbackDuration = getVideoDuration();
        VideoDetailBean videoBean = buildCurrentVideoDetail();
        int videoId = 0;
        int playedSeconds = 0;
        String videoType = "";
        String policyId = "";
        String lang = "";
        long fileSize = 0;
        String no = "";
        String fileType = "";

        if (videoBean != null) {
            videoId = videoBean.getID();
            albumId = videoBean.getAlbumId();
            videoType = String.valueOf(videoBean.getMediaType());
            fileSize = videoBean.getVideoFileLength();
            no = String.valueOf(videoBean.getNo());
            fileType = String.valueOf(videoBean.getFileType());
            VideoPolicyBean policy = playModePolicy != null ? playModePolicy.getPolicyBean() : null;
            // The policy id is taken in this order: the current policy bean, the video's local
            // policy id, then the live info player tag. The live tag is used only when its video
            // id matches this video.
            if (policy != null && !TextUtils.isEmpty(policy.getPolicyId())) {
                policyId = policy.getPolicyId();
            } else if (!TextUtils.isEmpty(videoBean.getLocalPolicyID())) {
                policyId = videoBean.getLocalPolicyID();
            } else if (liveInfo != null && liveInfo.getVideoId() != null && videoBean.getID() == liveInfo.getVideoId()) {
                policyId = liveInfo.getPlayerTag();
            }
            eventArgs.put("Codec", VideoUtil.getCodecName(videoBean.getStandardType()));// 编解码器

            if (playModePolicy != null && !TextUtils.isEmpty(currentDefinition)) {
                if ((playSourceCode == 1 || playSourceCode == 2) && TextUtils.isEmpty(policyId)) {
                    L.warn("test", " use net, but policyId is null ");
                    // For play source codes 1 and 2 with no policy id, nothing is reported at all.
                    // Progress counters are left untouched, so the skipped span is counted in the
                    // next report.
                    return;
                }

                // Played time is the progress since the last report minus any skipped seconds,
                // floored at 0. For example, current 95, last 60 and skip 10 give 25. The baseline
                // then moves to 95 and the skip is cleared, so the next report counts only from
                // here.
                int currentSessionPlaybackTime = Math.max(0, currentProgressSeconds - lastProgressSeconds);
                playedSeconds = Math.max(0, currentProgressSeconds - lastProgressSeconds - pendingSkipSeconds);
                lastProgressSeconds = currentProgressSeconds;
                pendingSkipSeconds = 0;
                lang = videoBean.getDefaultLang();
                if (playModePolicy != null && playModePolicy.getVideoUrlBean() != null) {
                    lang = playModePolicy.getVideoUrlBean().getLang();
                }
                int downloadSourceType = getDownloadSourceType(videoId, albumId, lang);

                if (playerWrapper != null && playbackDuration == 0) {
                    if (playerWrapper.getDuration() > 0) {
                        // getDuration is in milliseconds and is converted to seconds, for example
                        // 185000 becomes 185. A non-positive value leaves the duration at 0.
                        playbackDuration = playerWrapper.getDuration() / 1000;
                    } else {
                        playbackDuration = 0;
                    }
                }

                eventArgs.put("RemoteType", "" + downloadSourceType);
                if (aiolos != null) {
                    aiolos.reportPlayDuration(playedSeconds);
                }
            }
        }

        VideoPlayReporter.INSTANCE.reportPlay(
                String.valueOf(videoId),
                playedSeconds,
                String.valueOf(albumId),
                currentDefinition,
                policyId,
                String.valueOf(playSourceCode),
                videoType,
                fileSize,
                no,
                startTimestamp,
                lang,
                fileType,
                isAutoPlayEnabled,
                eventArgs
        );
        // Play time is reported only when no trigger timing was passed. The play event above is
        // sent in both cases.
        if (TextUtils.isEmpty(errorMessage)) {
            VideoPlayReporter.INSTANCE.reportPlayTime(
                    elapsedTime,
                    playbackDuration,
                    getClass().getName(),
                    String.valueOf(videoId),
                    playedSeconds,
                    String.valueOf(albumId),
                    currentDefinition,
                    policyId,
                    String.valueOf(playSourceCode),
                    videoType,
                    fileSize,
                    no,
                    startTimestamp,
                    playStatus,
                    retryCount,
                    lang,
                    fileType,
                    isInitialized, eventArgs);
        }
    }

    private void initCountDownTimer() {
        // A duration of Long.MAX_VALUE makes this a repeating 1-second tick that in practice never
        // reaches onFinish. It only stops when cancelled.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setExitDialogShown(VideoPlayActivity.this, true);
                if (getBuffering(VideoPlayActivity.this)) {
                    if (playerWrapper.isPlaying()) {
                        setResumePosition(VideoPlayActivity.this, getSelectedIndex(VideoPlayActivity.this) + 1);
                    }
                    if (playerWrapper != null && seekBar != null) {
                        seekBar.setProgress((int) playerWrapper.getCurrentPosition());
                    }
                }
            }

            @Override
            public void onFinish() {
                setExitDialogShown(VideoPlayActivity.this, false);
            }
        };
    }

    private void saveVideoRecord() {
        VideoDetailBean currentVideo = buildCurrentVideoDetail();
        if (currentVideo != null) {
            VideoRecordBean videoRecordBean = new VideoRecordBean();
            videoRecordBean.setTopicId(this.albumId);
            videoRecordBean.setAlbumName(this.albumName2);
            videoRecordBean.setVideoId(currentVideo.getID());
            videoRecordBean.setVideoName(currentVideo.getName());
            videoRecordBean.setVideoToken("");
            videoRecordBean.setVideoType(currentVideo.getMediaType());
            videoRecordBean.setVideoImg(currentVideo.getImg());
            videoRecordBean.setAlbumImage(currentVideo.getAlbumImage());
            videoRecordBean.setDate(System.currentTimeMillis());
            videoRecordBean.setNo(currentVideo.getNo());
            videoRecordBean.setPrice(currentVideo.getPrice());
            videoRecordBean.setVipPrice(currentVideo.getVipPrice());
            videoRecordBean.setTopicIdForCollection(currentVideo.getAlbumId());
            // The price info is stored as JSON for the collection record.
            videoRecordBean.setPriceInfoJson(GsonUtils.toJson(currentVideo.getPriceInfo()));// 视频收藏，价格设置
            videoRecordBean.setPublishType(currentVideo.getPublishType());
            videoRecordBean.setLanguage(VideoLanguageUtil.normalizeLanguage(currentVideo.getDefaultLang()));
            if (this.albumDetail != null) {
                videoRecordBean.setAlbumPriceInfoJson(GsonUtils.toJson(this.albumDetail.getPriceInfo()));
                videoRecordBean.setAlbumPrice(this.albumDetail.getPrice());
                videoRecordBean.setMediaCount(this.albumDetail.getMediaCount());// 视频集数
                videoRecordBean.setSortType(this.albumDetail.getSortType());// 排序

                PriceInfoBean priceInfo = PriceInfoBean.Companion.fromEnginePriceInfoBean(this.albumDetail.getPriceInfo());
                videoRecordBean.setVip(VideoSingleBean.companion.isDiscounted(priceInfo, this.albumDetail.getPrice(), currentVideo.getPrice()));
                videoRecordBean.setFreeLimit(VideoSingleBean.companion.isPriceInfoValid(priceInfo));
            }

            VideoRecordHelper.save(videoRecordBean);
            L.d("test", "离线则不记录播放记录,是否离线> " + this.isLoaded);
            // The record is always saved through VideoRecordHelper. It is passed to RecordApi only
            // when isLoaded is false.
            if (!this.isLoaded) {
                RecordApi.saveRecord(videoRecordBean, new PageExtraData().setFromType(0));
            }
        }
    }

    private void addRecommendSourceParams(Map map2) {
        // SourceAlbumID and SL are added only when the intent carries a recommend source id.
        String intent = getIntent().getStringExtra("recommendSourceID");
        if (!TextUtils.isEmpty(intent)) {
            map2.put("SourceAlbumID", intent);
            map2.put("SL", "0");
        }
    }

    private void restoreMemoryPosition() {
        if (!isInitialSeekDone) {//一次性的记录点，进到播放页，需要判断本地是否有播放记录，保存了播放的进度，直接设置进度条
            // Live info takes precedence over local memory, and the seek is marked done even if
            // its progress is 0.
            if (liveInfo != null) {
                this.playerWrapper.seekTo(liveInfo.getPlayProgress());
                isInitialSeekDone = true;
                return;
            }
            VideoDetailBean currentVideo = buildCurrentVideoDetail();
            if (currentVideo != null) {
                // Here downloadProgress stores a video id. Memory is looked up only when it is
                // still 0 or videoId matches the current video. Otherwise it becomes -1, which
                // blocks later attempts until videoId matches.
                if (downloadProgress == 0 || videoId == currentVideo.getID()) {
                    this.downloadProgress = currentVideo.getID();
                    VideoPlayRecordMemoryHelper.Companion companion = VideoPlayRecordMemoryHelper.companion;
                    VideoPlayRecordMemoryBean queryRecord = companion.getInstance().queryRecord(currentVideo);
                    // The seek happens only for cached-playable or downloaded media with a stored
                    // time above 0. isInitialSeekDone stays false otherwise, so a later call can
                    // still try.
                    if (durationText != null && ((cachePlayable || isDownloaded)) && queryRecord != null && queryRecord.getPlayMemoryTime() > 0) {
                        isInitialSeekDone = true;
                        // The stored memory is in seconds and seekTo takes milliseconds, for
                        // example 42 becomes 42000.
                        long duration = queryRecord.getPlayMemoryTime() * 1000L;
                        companion.getInstance().logDebug("可以播放记忆==== " + duration + " 秒");
                        this.playerWrapper.seekTo(duration);
                        this.autoPlayNext = true;
                    }
                    return;
                }
                downloadProgress = -1;
            }
        }
    }

    private void updateSmallVideoLayout() {
        // 1.0f forces float division. A startY of 0 yields Infinity or NaN rather than an
        // exception.
        float scaleRatio = 1.0f * animationParams.getStartX() / animationParams.getStartY();

        animationParams.setAlpha(scaleRatio);
        animationParams.setScaleX(0.608f);
        animationParams.setHeight(animationParams.getStartY());
        //宽度 = 高度 × 16/9
        animationParams.setWidth(animationParams.getStartY() * 16 / 9);
        int bgHeight = UIUtils.getDimenPixel(R.dimen.video_play_recyclerview_bg_height);
        // Example: startY 720, margins 40 and 30, and background 200 give endY 450 and endX 800.
        int endY = animationParams.getStartY() - UIUtils.getDimenPixel(R.dimen.video_play_small_video_margin_top) - UIUtils.getDimenPixel(R.dimen.video_play_small_video_margin_bottom) - bgHeight;
        // 原始高度 - 顶部边距 - 底部边距 - 列表背景高度
        animationParams.setEndY(endY);
        //宽度 = 高度 × 16/9
        animationParams.setEndX(animationParams.getEndY() * 16 / 9);
        VideoParamsUtils.getInstance().setAnimationParams(animationParams);
        // This is posted so the width is applied after the widget has been laid out.
        downloadWidget.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = downloadWidget.getLayoutParams();
                layoutParams.width = getCurrentPosition2(VideoPlayActivity.this);
                downloadWidget.setLayoutParams(layoutParams);
            }
        });
    }

    private void initComponents() {
        videoHandler = new VideoHandler(this);
        EventBus.getDefault().register(this);
        settingHelper = SettingHelper.getInstance();
        cacheService = VideoCacheService.getInstance().getService(this);

        OtherConfigBean otherConfigBean = GlobalConfigDataProvider.getInstance().getOtherConfig();
        if (otherConfigBean != null && otherConfigBean.getFullScreenConfig() != null) {
            //多少秒显示一次，最少3秒
            maxRetryCount = Math.max(3, otherConfigBean.getFullScreenConfig().getFullScreenIntervalTime());
        }
        HintFlowHelper.getInstance().setShowInVideo(true);
    }

    private void updateFullScreenCountdown() {
        if (debugLogEnabled) {
            // setText must run on the UI thread, so the update is posted there.
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //显示倒计时
                    String c = debugText.getText().toString();
                    // Countdown = interval − (value % interval). For example, interval 5 and value
                    // 12 give 3, and a remainder of 0 shows the full interval. An interval of 0
                    // throws ArithmeticException.
                    int nextAdVideoId = getReportInterval(VideoPlayActivity.this) - (getCurrentVideoId(VideoPlayActivity.this) % getReportInterval(VideoPlayActivity.this));
                    // Only the digits after the label in the existing debug text are replaced, and
                    // the rest of the text is kept.
                    debugText.setText(c.replaceAll("\u5168\u5c4f\u5012\u8ba1\u65f6:" + "\\d+", "\u5168\u5c4f\u5012\u8ba1\u65f6:" + nextAdVideoId));
                }
            });
        }
    }

    private void clearSecureFlag() {
        // 8192 is WindowManager.LayoutParams.FLAG_SECURE. Clearing it allows screenshots and
        // screen recording of this window again.
        getWindow().clearFlags(8192);
    }
}
