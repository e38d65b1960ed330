package com.ralbetec.jalnoren.android.videoplay;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.PlayModePolicy;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoPolicyBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoPolicyInterruptInterface;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.DisableQuickClick;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.video.exo.ExoModeControl;
import com.ralbetec.android.video.exo.ExoVideoCoreControl;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.manager.wrapper.VideoPlayerWrapper;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoActionInterface;
import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.android.videoplay.bean.VideoPlayBean;
import com.ralbetec.jalnoren.android.videoplay.mvp.VideoContract;
import com.ralbetec.jalnoren.android.videoplay.util.JustUtil;
import com.ralbetec.jalnoren.android.videoplay.util.PageIndexUtil;
import com.ralbetec.jalnoren.android.videoplay.util.PersistenceDataUtil;
import com.ralbetec.jalnoren.android.videoplay.util.VideoPlayAnalysis;
import com.ralbetec.jalnoren.android.videoplay.widget.VideoPlayDownloadWidget;
import com.ralbetec.jalnoren.base.aiolos.VideoAiolos;
import com.ralbetec.jalnoren.base.guide.DownloadGuidePageVideoPlay;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.pe.proxy.medialive.bean.MediaLivePlayInfoBean;
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;
import com.ralbetec.jalnoren.base.utils.AppScreenUtil;
import com.ralbetec.jalnoren.base.utils.AudioFocusManager;
import com.ralbetec.jalnoren.base.utils.PriceInfoUtil;
import com.ralbetec.jalnoren.base.utils.SoundUtil;
import com.ralbetec.jalnoren.base.video.AlbumExtraApiAdapterUtil;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.route.video.VideoCacheDownloadStashHelper;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.video.cache.IVideoCacheListener;
import com.ralbetec.jalnoren.core.service.video.helper.VideoCacheAlbumHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/videoplay/main")
@ClassFilter
@Analyse
public class VideoPlayActivity extends BaseActivity<VideoContract.Presenter, VideoContract.View> implements VideoContract.View, IVideoCacheListener, IVideoPolicyInterruptInterface, VideoActionInterface,View.OnClickListener {

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static boolean isPlaying;
    private boolean offlineMode;
    private String soundModeScene;
    SeekBar seekBar;
    private String pageTag;
    private String soundModeSource;
    TextView timeView;
    private String columnId;
    ViewGroup bufferingLayout;
    private int albumId;
    private String albumName;
    private int playPosition;
    private boolean canPlayNext;//可以下一条
    ViewGroup failedLayout;
    private int videoId;
    private VideoAdManager adManager;
    private String pageSource;
    private boolean intentParsed; // 标记是否已经从Intent中解析参数
    private SettingHelper settingHelper;
    TextView networkTipText;
    private VideoPlayerWrapper playerWrapper;
    private int pageCode;
    ViewGroup adContainer;
    private String albumRecommendUrl;
    private IVideoPlayCallback playCallback;
    private PlayModePolicy playModePolicy;
    private MediaLivePlayInfoBean liveInfo;
    private DisableQuickClick quickClickGuard;
    private VideoPlayBean currentPlayBean;
    private boolean isPaused;
    private String currentVideoName;
    TextView debugText;
    ViewGroup adLayout;
    LinearLayout controlLayout;
    TextView durationView;
    private AudioFocusManager audioFocusManager;
    TextView countText;
    ImageView coverImage;
    private PageIndexUtil pageIndexHelper;
    View overlayView;
    //下载
    private VideoPlayDownloadWidget downloadWidget;
    private VideoAlbumDetailBean albumDetail;
    private String resolution;
    ViewGroup errorContainer;
    private VideoHandler videoHandler;
    private boolean videoCached;
    RecyclerView videoListView;
    private VideoAiolos aiolos;//aiolos日志上报
    ViewGroup playListLayout;
    private VideoPlayAnalysis playAnalysis;
    private ValueAnimator animator;
    ViewGroup bottomBar;
    private boolean downloadHintShowing;
    private DownloadGuidePageVideoPlay downloadGuide;
    ImageView lockIcon;
    private String pageName;
    ImageView fullscreenIcon;
    private boolean isOfflinePage;
    private long audioDuration;

    private boolean debugLogEnabled = false;
    private boolean isPlayingBeforeBreak = false;
    private boolean isPlayerPrepared = false;
    private ArrayList videoList = new ArrayList<>();
    /**
     * -1 means no entry of videoList is selected yet.
     */
    private int currentIndex = -1;
    /**
     * -1 means no progress has been recorded yet.
     */
    private int currentProgressSeconds = -1;
    private float playbackSpeed = 1.0f;
    private boolean isDownloaded = false;
    private boolean cachePlayable = false;
    private boolean isAutoPlayNext = false;
    private boolean isExitDialogShown = false;
    private String errorMessage = "";
    private boolean isInitialSeekDone = false;
    private boolean isLoadFailed = false;
    private int maxRetryCount = 10;
    private boolean isAutoPlayEnabled = true;
    private int retryCount = 0;
    private long playStartMillis = 0L;
    private int pendingSkipSeconds = 0;
    private boolean isDeepLink = false;
    private String linkSource = "";
    private boolean hasPendingPlay = false;

    private void initAdManager() {
        adManager = new VideoAdManager(this);
        // The ad container is registered before the manager joins the lifecycle, so lifecycle
        // callbacks already see the container.
        adManager.registerAdContainer(41, adContainer);
        getLifecycle().addObserver(adManager);
        VideoAdManager manager = adManager;
        if(manager!=null){
            manager.onVisibilityChanged(0);
        }
    }

    private void tryStartPlay() {
        // Downloaded or playable cached videos skip the network check entirely.
        if (!isDownloaded && !cachePlayable) {
            int networkState = getNetworkState();
            if (networkState == 0) {
                lockIcon.setImageResource(R.drawable.video_play_pause);
                playVideo(playPosition);
                return;
            }
            // State 1 leads to the parental confirmation below. Any state other than 0 or 1 only
            // shows the network tip text and does not play.
            if (networkState == 1) {
                showMobileNetworkCheck();
                return;
            }
            ToastUtil.showToast(this, networkTipText.getText().toString());
            return;
        }
        startPlay();
    }

    private void initAudioFocus() {
        // Audio focus is requested once per activity; later calls keep the existing manager.
        if (audioFocusManager != null) {
            return;
        }
        audioFocusManager = new AudioFocusManager();
        audioFocusManager.requestAudioFocus(new AudioFocusManager.AudioListener() {
            @Override
            public void pause() {
                // When focus-loss pauses are ignored and a check is pending, this loss is absorbed
                // once by clearing the pending flag, and playback is not paused.
                if (VideoPlayActivity.isFocusPauseIgnored(VideoPlayActivity.this) && VideoPlayActivity.isFocusCheckPending(VideoPlayActivity.this)) {
                    VideoPlayActivity.setFocusCheckPending(VideoPlayActivity.this, false);
                    return;
                }
                // This remembers whether anything was playing, loading or buffering, so that
                // regaining focus resumes only in that case.
                VideoPlayActivity.setResumeOnFocusGain(VideoPlayActivity.this,
                        VideoPlayActivity.getPlayerWrapper(VideoPlayActivity.this).isPlaying() || isShowLoading() || isShowBuffering());
                VideoPlayActivity.pauseOnFocusLoss(VideoPlayActivity.this);
            }

            @Override
            public void start() {
                if (VideoPlayActivity.isResumeOnFocusGain(VideoPlayActivity.this)) {
                    VideoPlayActivity.resumeOnFocusGain(VideoPlayActivity.this);
                }
            }
        });
    }

    private void releasePlayModePolicy() {
        PlayModePolicy policy = playModePolicy;
        if (policy != null) {
            policy.release();
            // The callback and the policy are both cleared, so the null checks on playModePolicy
            // elsewhere skip policy work after release.
            policyCallback = null;
            playModePolicy = null;
        }
    }

    private void initDownloadGuide2() {
        // When the guide is disabled, downloadGuide stays null.
        if (!isDownloadGuideDisabled()) {
            downloadGuide = new DownloadGuidePageVideoPlay();
        }
        if (isOfflinePage) {
            playListLayout.setBackgroundResource(R.drawable.video_player_list_with_data_bg);
        }
    }

    private void deleteVideoCacheFile() {
        VideoDetailBean bean = getCurrentVideoDetail();
        if (bean != null) {
            // A null or empty cache path is skipped, so no File is built from it.
            String videoCachePath = bean.getVideoCachePath();
            if (videoCachePath != null && !TextUtils.isEmpty(videoCachePath)) {
                FileUtils.delete(new File(videoCachePath));
            }
        }
    }

    private void parseIntentExtras() {
        Intent intent = getIntent();
        // Without an intent there is nothing to play, so the page closes at once.
        if (intent == null) {
            SoundUtil.instance.play("click003");
            finish();
            return;
        }
        Uri data = intent.getData();
        String emptyName = "";
        if (data == null) {
            // 普通页面跳转
            pageName = intent.getStringExtra("page") == null ? "" : intent.getStringExtra("page");
            pageSource = intent.getStringExtra("pageSource") == null ? "" : intent.getStringExtra("pageSource");
            isOfflinePage = intent.getBooleanExtra("is_off_line_page", false);
            offlineMode = intent.getBooleanExtra("offline_mode", false);
            pageCode = intent.getIntExtra("page_code", 0);
            pageTag = intent.getStringExtra("tag") == null ? "" : intent.getStringExtra("tag");
            columnId = intent.getStringExtra("column_id");
            albumId = intent.getIntExtra("topic_id", 0);
            albumName = intent.getStringExtra("album_name") != null ? intent.getStringExtra("album_name") : emptyName;
            playPosition = intent.getIntExtra("pos", 0);
            canPlayNext = intent.getBooleanExtra("can_play_next", false);
            videoId = intent.getIntExtra("video_id", 0);
            albumRecommendUrl = intent.getStringExtra("album_recommend_url");
            String stringExtra = intent.getStringExtra("media_live_json");
            if (!TextUtils.isEmpty(stringExtra)) {
                liveInfo = GsonUtils.fromJson(stringExtra, MediaLivePlayInfoBean.class);
            }
            // Videos staged by the download stash helper are copied into the play list.
            if (VideoCacheDownloadStashHelper.getInstance().getStashList() != null) {
                videoList.addAll(VideoCacheDownloadStashHelper.getInstance().getStashList());
            }
            hasPendingPlay = getIntent().getBooleanExtra("is_play_local_video", false);
            L.d("test", "initIntentExtra: " + pageName + "_" + pageTag + "_" + columnId + "_" + albumId + "_" + albumName + "_" + playPosition + "_" + canPlayNext);
            L.d("test", "\u64ad\u653e\u9875\u63a5\u6536\u5230\u7684 mediaLivePlayInfoBean = " + liveInfo);
        } else {
            // DeepLink 跳转
            isDeepLink = true;
            Uri uri = intent.getData();
            try {
                // parseInt throws on a missing or non-numeric tid or videoId. The exception is
                // swallowed, so fields assigned before the failure keep their values and the rest
                // stay at their defaults.
                columnId = "";
                albumId = Integer.parseInt(uri.getQueryParameter("tid"));
                videoId = Integer.parseInt(uri.getQueryParameter("videoId"));
                // A deep link without a linkSource is tagged "deeplink".
                linkSource = uri.getQueryParameter("linkSource") == null ? "deeplink" : uri.getQueryParameter("linkSource");
                L.f("DeepLinkTag", " DeepLink =  topicId = " + albumId + " videoId = " + videoId + " linkSource = " + linkSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleDeepLinkExtras();
            // Unlike the normal jump, these values are taken straight from the URI and can be
            // null.
            pageName = uri.getQueryParameter("page");
            pageTag = uri.getQueryParameter("tag");
            albumName = uri.getQueryParameter("name");
            // A deep link never starts a pending local-video play.
            hasPendingPlay = false;
        }
        debugLogEnabled = BBDeveloper.getInstance().isExtraSwitchOpened("play_policy_log");
        // The analysis object is built only after both branches have filled in the page and album
        // fields it is given.
        playAnalysis = new VideoPlayAnalysis(mActivity, pageName, pageTag, albumId, albumName);
        // This is reached only when an intent was present, so the flag means the fields above hold
        // parsed values.
        intentParsed = true;
        PersistenceDataUtil.setVideoPlayFinished(false);
    }

    private void resumeAfterInterrupt() {
        // Any global tip sound is stopped first so it does not overlap the resumed video.
        GlobalMp3Player.stop();
        // Playback resumes only if it was running before the interruption. A failed state goes
        // back through tryStartPlay so the network rules apply again.
        if (isPlayingBeforeBreak) {
            if (isShowFailed()) {
                tryStartPlay();
                return;
            }
            startPlay();
        }
    }

    private void initPlayerAndSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        quickClickGuard = new DisableQuickClick();
        playCallback = new VideoPlayCallback(this);
        playerWrapper = VideoPlayerWrapper.create(this, new ExoVideoCoreControl(this), new ExoModeControl(), playCallback);
        if (debugLogEnabled) {
            // 0 is View.VISIBLE and 8 is View.GONE; the debug text shows only when the play-policy
            // log switch is on.
            debugText.setVisibility(0);
            return;
        }
        debugText.setVisibility(8);
    }

    private void saveAudioPlayCount() {
        L.f("ListenBeforeSleep", " saveAudioPlayCount ");
        VideoDetailBean bean = getCurrentVideoDetail();
        // A start time of 0 means no audio session is open, so nothing is reported.
        if (0L != playStartMillis && bean != null) {
            int detailId = bean.getID();
            long playSeconds = (System.currentTimeMillis() - playStartMillis) / 1000L;
            int isComplete;
            int oneThirdAudioId;
            int twoThirdsAudioId;
            // 只统计 0 到 8 小时之间的播放时长
            if (playSeconds > 0L && playSeconds < 28800L) {
                long duration = this.audioDuration;
                if (playSeconds >= duration) {
                    isComplete = 1;
                } else {
                    isComplete = 0;
                }
                // 播放达到三分之一、三分之二时长时分别记录
                long oneThird = duration / 3L;
                if (playSeconds >= oneThird) {
                    if (playSeconds >= oneThird && playSeconds < oneThird * 2L) {
                        oneThirdAudioId = bean.getAudioV2_ID();
                        twoThirdsAudioId = 0;
                    } else {
                        oneThirdAudioId = bean.getAudioV2_ID();
                        twoThirdsAudioId = bean.getAudioV2_ID();
                    }
                } else {
                    oneThirdAudioId = 0;
                    twoThirdsAudioId = 0;
                }
            } else {
                isComplete = 0;
                oneThirdAudioId = 0;
                twoThirdsAudioId = 0;
            }
            // This is set from the raw elapsed time even when it falls outside the 0 to 8 hour
            // range, so an implausible duration is still sent as is.
            pendingSkipSeconds = (int) playSeconds;
            L.d("saveVideoPlayCount",
                    "saveAudioPlayCount=" + detailId + "-" + bean.getName() + "-" + playSeconds + "-" + this.audioDuration + "-" + pendingSkipSeconds + "-" + isComplete);
            L.d("saveVideoPlayCount", "saveAudioPlayCount2=" + playStartMillis);
            SharjahAssistHelper.playVideoSoundModeCount(detailId, bean.getAlbumId(), bean.getAudioV2_ID(), pendingSkipSeconds, soundModeSource, soundModeScene, getAudioPlayMode(),
                    bean.getVideoFileLength(), playStartMillis, isComplete, oneThirdAudioId, twoThirdsAudioId, new HashMap());
            // The clock is read again here, so the duration sent to aiolos can be a second or so
            // above the one sent to Sharjah.
            int playedSeconds = (int) ((System.currentTimeMillis() - playStartMillis) / 1000L);
            VideoAiolos aiolos = this.aiolos;
            if (aiolos != null) {
                aiolos.reportListenDuration(playedSeconds);
            }
            // Resetting the start time makes a second call a no-op until playback sets a new start
            // time.
            playStartMillis = 0L;
        }
    }

    private void initViews() {
        refreshViews();
    }

    private void saveVideoCacheAlbum(VideoCacheBean bean) {
        VideoCacheAlbumHelper.Companion companion = VideoCacheAlbumHelper.Companion;
        VideoCacheAlbumBean albumBean = companion.getCacheAlbum(albumId);
        // An existing album record is reused as is. A new one gets the album metadata only if the
        // album detail has already been loaded; otherwise it carries just the id.
        if (albumBean == null) {
            albumBean = new VideoCacheAlbumBean();
            albumBean.setAlbumId(albumId);
            VideoAlbumDetailBean detail = this.albumDetail;
            if (detail != null) {
                albumBean.setAlbumName(detail.getAlbumName());
                albumBean.setAlbumImage(this.albumDetail.getAlbumImg());
                albumBean.setAlbumDescribe(this.albumDetail.getSummary());
                albumBean.setAlbumSource(this.albumDetail.getSource());
                albumBean.setSysTag(this.albumDetail.getSysTag());
                albumBean.setPrice(this.albumDetail.getPrice());
                albumBean.setPriceInfoBean(PriceInfoUtil.Companion.toPriceInfoBean(this.albumDetail.getPriceInfo()));
            }
        }
        companion.saveCache(albumBean, bean);
    }

    private void initPageIndexHelper() {
        pageIndexHelper = new PageIndexUtil();
    }

    private void saveVideoCacheRecord(File file) {
        // A cache record is written only for a file that actually exists on disk.
        if (file.exists()) {
            VideoDetailBean bean = getCurrentVideoDetail();
            if (bean != null) {
                String videoDefinition = bean.getVideoDefinition();
                PlayModePolicy policy;
                int fileType;
                // The policy's definition key replaces the bean's definition only when it is
                // non-empty. Without a usable album name or a policy, the file type falls back to
                // 0.
                if (JustUtil.isValid(albumName) && (policy = playModePolicy) != null) {
                    VideoPolicyBean policyBean = policy.getVideoPolicy();
                    if (!TextUtils.isEmpty(policyBean.getDefinitionKey())) {
                        videoDefinition = policyBean.getDefinitionKey();
                    }
                    L.d("CompareDefinition",
                            "saveVideoCacheRecord \u66ff\u6362\u7b56\u7565\u4e2d\u7684\u5206\u8fa8\u7387: "
                            + videoDefinition);
                    fileType = policyBean.getFileType();
                } else {
                    fileType = 0;
                }
                L.d("CompareDefinition", "saveVideoCacheRecord: " + file.getAbsolutePath() + "_" + videoDefinition);
                VideoCacheBean cacheBean = new VideoCacheBean();
                cacheBean.setAlbumId(albumId);
                cacheBean.setAlbumName(bean.getAlbumName());
                cacheBean.setVideoId(bean.getID());
                cacheBean.setVideoName(bean.getName());
                cacheBean.setVideoImg(bean.getImg());
                cacheBean.setVideoType(bean.getMediaType());
                cacheBean.setNo(bean.getNo());
                cacheBean.setVideoDefinition(videoDefinition);
                cacheBean.setVideoFileLength(file.length());
                cacheBean.setVideoCachePath(file.getAbsolutePath());
                cacheBean.setStandardType(bean.getStandardType());
                cacheBean.setFileType(fileType);
                VideoAlbumDetailBean detail = this.albumDetail;
                if (detail != null) {
                    cacheBean.setSysTag(detail.getSysTag());
                }
                MediaLivePlayInfoBean livePlayInfo = liveInfo;
                // Live info applies only when it belongs to this exact video. The matching play
                // bean then has its live policy id and live type cleared.
                if (livePlayInfo != null && livePlayInfo.getVideoId() != null && liveInfo.getVideoId().intValue() == bean.getID()) {
                    currentPlayBean.setLivePolicyId("");
                    currentPlayBean.setLiveType(0);
                    cacheBean.setPolicyId(liveInfo.getPolicyId());
                    cacheBean.setLanguage(liveInfo.getLanguage());
                }
                // This runs after the live-info block, so when a play mode policy exists, its
                // policy id and language overwrite the ones copied from liveInfo.
                PlayModePolicy currentPolicy = playModePolicy;
                if (currentPolicy != null) {
                    if (currentPolicy.getVideoPolicy() != null) {
                        cacheBean.setPolicyId(playModePolicy.getVideoPolicy().getPolicyId());
                    }
                    if (playModePolicy.getCurrentMediaInfo() != null) {
                        cacheBean.setDuration(playModePolicy.getCurrentMediaInfo().getDuration());
                        cacheBean.setLanguage(playModePolicy.getCurrentMediaInfo().getLang());
                    }
                }
                L.d("CompareDefinition", "saveVideoCacheRecord lang: " + cacheBean.getLanguage() + "_" + videoDefinition);
                saveVideoCacheAlbum(cacheBean);
                AlbumExtraApiAdapterUtil.onVideoCached(bean);
                VideoAiolos.reportVideoCached("" + bean.getID(), bean.getName());
            }
        }
    }

    // 使用移动网络播放前需要家长确认
    private void showMobileNetworkCheck() {
        // The check is shown on the current top activity, which need not be this one.
        ParentChecker.Companion.check(ActivityUtils.getTopActivity(),
                new ParentCheckArgs(BBModuleManager.getContext().getString(com.ralbetec.jalnoren.base.R.string.common_4G_warning),
                "\u89c6\u9891\u64ad\u653e\u9875-\u4f7f\u7528\u6d41\u91cf\u64ad\u653e", false), new OnResultCallback() {
            @Override
            public void onCancel(Intent intent) {
                // Refusing mobile-network playback closes the player page.
                VideoPlayActivity.this.finish();
            }

            @Override
            public void onSuccess(Intent intent) {
                // Approval is stored, so the tip and the check are not needed again.
                settingHelper.setShowMobileNetworkTip(false);
                AppScreenUtil.keepScreenOn(VideoPlayActivity.this.getWindow());
                settingHelper.setAllowMobileNetworkPlay(true);
                L.d("test", "isPlaying=" + VideoPlayActivity.getPlayerWrapper(VideoPlayActivity.this).isPlaying());
                // With a current index above 0, playback continues; otherwise it restarts from the
                // start position.
                if (currentIndex > 0) {
                    VideoPlayActivity.continuePlay(VideoPlayActivity.this);
                } else {
                    VideoPlayActivity activity = VideoPlayActivity.this;
                    VideoPlayActivity.playVideoAt(activity, VideoPlayActivity.getStartPosition(activity));
                }
                // A cache download that was paused for the network resumes once mobile playback is
                // allowed, and the flag is cleared so this happens once.
                if (VideoPlayActivity.isCachePausedForNetwork(VideoPlayActivity.this) && VideoPlayActivity.getVideoCacheService(VideoPlayActivity.this) != null) {
                    VideoPlayActivity.getVideoCacheService(VideoPlayActivity.this).resume();
                    VideoPlayActivity.setCachePausedForNetwork(VideoPlayActivity.this, false);
                }
            }
        });
    }

    private void showPlayState(int state) {
        showPlayState(state, "");
    }
}
