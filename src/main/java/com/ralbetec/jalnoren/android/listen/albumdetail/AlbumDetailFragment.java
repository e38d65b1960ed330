/*
 * Displays one album's audio list in a pull-to-refresh RecyclerView and handles taps on its rows:
 * play one item or the whole album, open the pay entry, download, and collect the album. Loading
 * starts when the player controller connects, and again on pull-to-refresh or loadArguments. The
 * loaded list arrives in showAlbumDetailInfo, which copies album-wide fields from the head item at
 * position 0 into the audio rows, starts playback for a push or auto-play target, and picks a
 * scroll position. The list field is the same instance the adapter holds, so changes to it are
 * followed by an adapter refresh. Scrolling feeds two pieces of shared state: lastVisibleNo, the
 * baseline for the back-to-top button, and reportedIds, the audio ids seen on screen, which are
 * handed to ListenReporter and cleared on each pause.
 */
package com.ralbetec.jalnoren.android.listen.albumdetail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.AppStateManager;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.util.TopSmoothScroller;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.provider.AudioProviderBean;
import com.ralbetec.jalnoren.core.service.componentbase.ICollectionProvider;
import com.ralbetec.jalnoren.core.service.util.navigation.ActivityLauncherCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;

import audiohelper.VipEntryHelper;
import audiohelper.PlayWarningHelper;
import com.ralbetec.jalnoren.android.analyse.AnalyseHelper;
import audiohelper.AudioListHelper;

import com.ralbetec.jalnoren.android.download.state.DownloadState;
import audioutil.AudioUtils;
import parentcheck.ParentCheckDialog;
import parentcheck.ParentCheckDialogListener;
import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import io.reactivex.disposables.Disposable;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;
import deeplink.DeepLinkHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import report.ListenReporter;
import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;
import audioui.DownloadPromptHelper;
import com.ralbetec.jalnoren.android.listen.audio.ToolbarPlayHelper;
import callback.DownloadCallback;
import com.ralbetec.jalnoren.core.service.componentbase.ICollectionListener;
import loginguide.LoginNavigator;
import imagecache.ImageCache;
import tracker.PlayTracker;

public class AlbumDetailFragment extends BaseAudioFragment<IAlbumDetailPresenter, IAlbumDetailView> implements IAlbumDetailView {
    public static final String TAG = AlbumDetailFragment.class.getSimpleName();

    /**
     * 收藏服务
     */
    ICollectionProvider collectionProvider;

    private String sourceArea;
    private int albumId;
    private String albumImage;
    private String fromTag;
    /**
     * Position in audioList to auto-play. -1 means none. showAlbumDetailInfo overwrites it with
     * the position of the item whose id equals albumAudioId.
     */
    private int autoPlayIndex;
    /**
     * Audio id to auto-play, read from the arguments. -1 means none.
     */
    private int albumAudioId;
    private AlbumDetailAdapter adapter;
    /**
     * Index 0 holds a head item that carries album-wide data, and the rows after it are audio
     * items. The adapter is built on this same instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<AlbumDetailItem> audioList = new ArrayList<>();
    /**
     * Only the first showAlbumDetailInfo call scrolls with visibility logging. Later loads scroll
     * from the refresh-finish listener instead.
     */
    private boolean isFirstLoad = true;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    TextView toolbarLeftText;
    TextView toolbarTitleText;
    TextView toolbarRightText;
    ImageView toolbarPlayIcon;
    RelativeLayout toolbar;
    ImageView backToTopView;

    private String pushPage;
    /**
     * Position in audioList to play for a push launch. It defaults to 1, the first row after the
     * head item.
     */
    private int pushNo;
    private int topicId;
    private long pushId;
    /**
     * Built once on first need and reused for later warnings, so its listener always plays the
     * item at the current autoPlayIndex.
     */
    private ParentCheckDialog warningDialog;
    private int fromPageCode;

    //统计打点页面
    private String dotAudioPage;

    private TopSmoothScroller topSmoothScroller;

    /**
     * Audio ids already seen on screen, without duplicates. onPause sends them to ListenReporter
     * and then empties the list, so each batch covers one visible period.
     */
    private List<Integer> reportedIds = new ArrayList<>();

    /**
     * When the arguments supply a non-empty tag, it takes priority over each item's own analysis
     * name.
     */
    private String analysisTag = "";
    /**
     * 埋点数据
     */
    private AnalyseHelper.AnalyseParams audioAnalyse = null;

    private ProgressDialog progressDialog;

    private Disposable disposable;

    /**
     * A single daemon worker that runs saveAlbumImage off the main thread. onDestroy shuts it
     * down.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("audio-pool-%d").daemon(true).build());

    /**
     * Chooses the tag in this order: the argument tag if non-empty, then the item's analysis name,
     * then an empty string when the item is null.
     */
    private String getAnalysisTag(AlbumDetailItem audioData) {
        if (!TextUtils.isEmpty(analysisTag)) {
            return analysisTag;
        }

        if (audioData != null) {
            return audioData.getAnalysisName();
        }
        return "";
    }

    /**
     * Runs when the player connects. It syncs the toolbar icon with the current playback state,
     * then makes the first load with true as the first argument; refresh and loadArguments pass
     * false.
     */
    @Override
    protected void onServiceConnected() {
        if (mController != null) {
            AudioPlayingAnimator.updatePlayIcon(toolbarPlayIcon, mController.getPlaybackState());
        }
        mPresenter.loadAlbumDetail(true, albumId, albumImage, sourceArea, mController);
    }

    /**
     * Created once by getLauncherCallback and shared by every pay-entry launch.
     */
    private ActivityLauncherCompat.ActivityResultCallback mCallback;
    /**
     * Candidate list position to scroll to. It is set by a push launch, an auto-play target,
     * setPlayingPosition, or, when it is still 0 or less, the index returned by markPlaying.
     * getScrollTargetPosition turns it into the position actually scrolled to.
     */
    private int scrollNo;
    //首次滚动时最后一个完全可见的位置，用于判断是否显示返回顶部
    private int lastVisibleNo;

    private void dismissWarningDialog() {
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Builds the adapter over audioList and the argument image, and dispatches child-view clicks
     * by view id. The adapter is registered as a lifecycle observer here and removed in onDestroy.
     */
    private void initAdapter() {
        adapter = new AlbumDetailAdapter(audioList, albumImage);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fetched before the view id is checked, so every branch acts on the row at the
                // clicked position, including the head row's buttons.
                AlbumDetailItem audioData = audioList.get(position);
                if (view.getId() == R.id.albumdetail_tv_play_all) {

                    // VIP users can always play all. Otherwise play-all needs at least one item
                    // with item type 1 and a publish type other than 2. For example, a head row
                    // plus two type-1 items that both have publish type 2 gives false, and a
                    // warning is shown instead.
                    boolean hasContent = true;
                    if (!AccountCentre.getInstance().isVip()) {
                        hasContent = false;
                        for (AlbumDetailItem data : audioList) {
                            if (1 == data.getItemType() && data.getPublishType() != 2) {
                                hasContent = true;
                                break;
                            }
                        }
                    }
                    if (hasContent) {
                        playAlbumAudio(audioData);
                    } else {
                        PlayWarningHelper.showWarning();
                    }

                } else if (view.getId() == R.id.audio_layout_collect_album) {
                    // Logged-out users are routed to the login page with a source bundle. This
                    // branch does not retry the collect after login.
                    if (AccountCentre.getInstance().isLogin()) {
                        collectAlbum(audioData);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("formSource", "音频详情页收藏入口");
                        bundle.putString("sharjah_analysis_tag", "收藏专辑");
                        ModuleRouter.getInstance().build("/account/login").with(bundle).navigation();
                    }
                } else if (view.getId() == R.id.albumdetail_audio_content) {
                    // Set before playback starts; onDestroy resets it to false.
                    MusicService.sStarted = true;
                    playAudioItem(audioData);
                } else if (view.getId() == R.id.albumdetail_ic_audio_download) {
                    onDownloadClick(audioData);
                } else if (view.getId() == R.id.albumdetail_iv_album) {
                    AudioAnalytics.reportAlbumDetailEvent("点击专辑图片");
                } else if (view.getId() == R.id.albumdetail_iv_vip) {
                    // The pay entry receives code 5 when fromPageCode is 259 and 1 otherwise. The
                    // shared callback refreshes the rows when the entry returns a result.
                    if (fromPageCode == 259) {
                        VipEntryHelper.openPayEntry(mActivity, 5,
                                audioData.getAudioId(), audioData.getPayType(), getLauncherCallback());
                    } else {
                        VipEntryHelper.openPayEntry(mActivity, 1,
                                audioData.getAudioId(), audioData.getPayType(), getLauncherCallback());
                    }
                }
            }
        });

        getLifecycle().addObserver(adapter);
    }

    /**
     * Null checks allow layouts that lack a toolbar view. The right text is hidden, the title is
     * fixed, and the left text becomes a back button.
     */
    private void initToolbar() {
        if (toolbarRightText != null) {
            toolbarRightText.setVisibility(View.INVISIBLE);
        }

        if (toolbarTitleText != null) {
            toolbarTitleText.setVisibility(View.VISIBLE);
            toolbarTitleText.setText("专辑详情");
            toolbarTitleText.setTextSize(18);
            toolbarTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (toolbarLeftText != null) {
            toolbarLeftText.setVisibility(View.VISIBLE);
            toolbarLeftText.setText("");
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // back icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbarLeftText.setCompoundDrawables(drawable, null, null, null);
            toolbarLeftText.setCompoundDrawablePadding(12);
            toolbarLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    if (AudioUtils.isListenMode()) {
                        AudioAnalytics.reportAlbumDetailEvent("返回");
                    }

                    // The steps run in order: an optional return home, then stopping playback for
                    // external launches, then finishing the activity, which happens on every tap.
                    if(isFromTagEligible()){
                        L.debug("test","doBack: ");
                        DeepLinkHelper.returnHome();
                    }

                    if (DeepLinkHelper.isExternalLaunch(fromTag)) {
                        AudioPlayHelper.stopPlay(BaseApplication.getContext());
                    }

                    mActivity.finish();
                }
            });
        }

        if (toolbarPlayIcon != null) {
            toolbarPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundEffectUtil.INSTANCE.playClickSound();
                    // Each tap reports two events, a mode-dependent one and the page event, before
                    // handing control to the toolbar play helper.
                    if (AudioUtils.isListenMode()) {
                        AudioAnalytics.reportAlbumDetailEvent("播放详情");
                    } else {
                        AudioAnalytics.reportAlbumDetailEvent("音频播放入口点击");
                    }
                    AudioAnalytics.reportAlbumDetailEvent("专辑详情页");
                    ToolbarPlayHelper.onPlayClick(mController);
                }
            });
        }
    }

    /**
     * Scrolls to the top without sendLog, so the back-to-top baseline and the exposure list are
     * left unchanged.
     */
    private void onBackToTopClick(View view) {
        AudioAnalytics.reportAlbumDetailEvent("点击返回顶部");
        postScrollTo(0, false);
    }

    /**
     * With sendLog set, records the last completely visible position as the back-to-top baseline
     * and collects the visible audios, even when no scroll follows. A negative position, which is
     * getScrollTargetPosition's "no scroll" value, ends the call there. The smooth scroller is
     * created once, and its callback updates the back-to-top button.
     */
    private void scrollToPosition(boolean sendLog, int scrollPosition) {
        if (sendLog) {
            lastVisibleNo = layoutManager.findLastCompletelyVisibleItemPosition();
            L.info(TAG, " lastVisibleNo = " + lastVisibleNo);
            reportVisibleAudios();
        }
        if (scrollPosition < 0) {
            return;
        }
        if (topSmoothScroller == null) {
            topSmoothScroller = new TopSmoothScroller(mActivity, () -> updateBackToTopVisibility());
        }
        topSmoothScroller.setTargetPosition(scrollPosition);
        layoutManager.startSmoothScroll(topSmoothScroller);
    }

    /**
     * 全部播放
     *
     * @param audioData
     */
    private void playAlbumAudio(AlbumDetailItem audioData) {
        // If the tapped row is already the current media and the page was not opened from the
        // audio record, the player screen opens and continues playback. Otherwise play is called
        // with code 100, where playAudioItem passes 101, after the analyse params are stored for
        // it.
        AudioAnalytics.reportAlbumDetailEvent("全部播放");
        String currentMediaId = AudioProviderUtil.getCurrentAudioTaken(mController);
        if (currentMediaId != null && currentMediaId.equals(audioData.getAudioToken()) && !isFromAudioRecord()) {
            Log.i(TAG, "onItemChildClick no reset play");
            ModuleRouter.getInstance().build("/audioplay/main")
                    .withInt("audio_id", audioData.getAudioId())
                    .withBoolean("isFromAlbumDetailFragment", true)
                    .withBoolean("continue_play", true)
                    .withString("jump_play_screen_page", "page_home_column")
                    .withString("sharjah_analysis_tag", getAnalysisTag(audioData)).navigation();
        } else {
            AudioProviderBean audioBean = new AudioProviderBean()
                    .setAlbumImage(audioData.getAlbumImage());
            AnalyseHelper.INSTANCE.setAnalyseParams(audioAnalyse);
            play(audioData.getAudioToken(), audioData.getAudioBelongPlayQueueBeanString(), getPageInfo(), 100, audioBean, true, getAnalysisTag(audioData), true, audioData.getAudioId());
        }
        // Runs after either branch. The play source is the current audio id concatenated with the
        // page info; for example, id 42 gives "42page_home_column". It is set only when a current
        // detail bean exists.
        mAudioHelper.setPageSource(getPageInfo());
        if (AudioProviderUtil.getCurrentAudioDetailBean(mController) != null) {
            mAudioHelper.setPlaySource(AudioProviderUtil.getCurrentAudioDetailBean(mController).getAudioId() + getPageInfo());
        }
    }

    private void downloadAudio(AlbumDetailItem item, DownloadInfo info) {
        // When a cache entry exists and no download task was found, no download prompt is shown.
        // At most a one-time "done" toast appears, guarded by a flag in VideoDownloadHelper.
        AudioCacheBean cacheBean = AudioCacheManager.getInstance().getCache(item.getAudioId());
        if (cacheBean != null && info == null) {
            // 未点击下载的情况下，检测本地已有缓存文件
            if (DownloadPromptHelper.shouldShowFinished(item, cacheBean,
                    AudioProviderUtil.getCurrentAudioDetailBean(mController) != null &&
                            item.getAudioId() == AudioProviderUtil.getCurrentAudioDetailBean(mController).getAudioId())) {
                if (!VideoDownloadHelper.INSTANCE.getFinishToastShown()) {
                    ToastUtil.showShortToast(mActivity, "下载完成");
                    VideoDownloadHelper.INSTANCE.setFinishToastShown(true);
                }
            }
            return;
        }

        // onStart and onContinue share the same start-toast flag, so after the first download
        // begins, neither callback shows the toast again.
        DownloadPromptHelper.showDownloadPrompt(mActivity, item, new DownloadCallback() {
            @Override
            public void onStart() {
                if (!VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                    ToastUtil.showShortToast(mActivity, "开始下载");
                    VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                }
            }

            @Override
            public void onContinue() {
                if (!VideoDownloadHelper.INSTANCE.getStartToastShown()) {
                    ToastUtil.showShortToast(mActivity, "开始下载");
                    VideoDownloadHelper.INSTANCE.setStartToastShown(true);
                }
            }
        }, "album");
    }

    /**
     * Skipped for a null item or a publish type of 0 or less. Otherwise it sends the album id, the
     * audio id and a fixed Type of "2".
     */
    private void reportSingleClick(AlbumDetailItem item) {
        if (null == item || item.getPublishType() <= 0) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("AlbumID", String.valueOf(item.getAlbumId()));
        params.put("SingleID", String.valueOf(item.getAudioId()));
        params.put("Type", "2");
        SharjahAssistHelper.eventPot("单曲点击", params);

        L.warn(TAG, "Sharjah 单曲点击: " + params.toString());
    }

    /**
     * Steps in order: report the click, send non-VIP users to the pay entry for publish type 2,
     * refuse offline playback of items that are neither downloaded nor cached, then either
     * continue the current media or start playback, as in playAlbumAudio.
     */
    private void playAudioItem(AlbumDetailItem item) {
        reportSingleClick(item);

        // The pay entry receives code 5 when fromPageCode is 259 and 2 otherwise, then the method
        // returns without playing.
        if (item.getPublishType() == 2 && !AccountCentre.getInstance().isVip()) {
            // 付费单曲，进入付费入口
            if (fromPageCode == 259) {
                VipEntryHelper.openPayEntry(mActivity, 5,
                        item.getAudioId(), item.getPayType(), getLauncherCallback());
            } else {
                VipEntryHelper.openPayEntry(mActivity, 2,
                        item.getAudioId(), item.getPayType(), getLauncherCallback());
            }
            return;
        }

        SoundEffectUtil.INSTANCE.playClickSound();
        if (AudioUtils.isListenMode()) {
            AudioAnalytics.reportAlbumDetailEvent("点击播放");
        } else {
            AudioAnalytics.reportAlbumDetailEvent("点击音频播放");
        }
        // When offline, an item can play only if its download task is in the FINISHED state or a
        // cache entry exists. For example, a task still in progress with no cache shows the
        // no-network toast and stops.
        if (!NetworkUtils.isConnected(mActivity)) {
            // 下载情况判断：是否已下载
            DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByAudioId2(String.valueOf(item.getAudioId()), item.getLang());
            boolean isNoDownload = downloadInfo == null || !(downloadInfo.getState() == DownloadState.FINISHED);
            // 缓存情况判断：是否已缓存
            AudioCacheBean cacheBean = AudioCacheManager.getInstance().getCache(item.getAudioId());
            boolean isCache = cacheBean != null;
            if (isNoDownload && !isCache) {
                ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
                return;
            }
        }
        String currentMediaId = AudioProviderUtil.getCurrentAudioTaken(mController);
        if (currentMediaId != null && currentMediaId.equals(item.getAudioToken()) && !isFromAudioRecord()) {
            Log.i(TAG, "onItemChildClick no reset play");
            ModuleRouter.getInstance().build("/audioplay/main")
                    .withInt("audio_id", item.getAudioId())
                    .withBoolean("isFromAlbumDetailFragment", true)
                    .withBoolean("continue_play", true)
                    .withString("sharjah_analysis_tag", getAnalysisTag(item))
                    .withString("jump_play_screen_page", "page_home_column").navigation();
        } else {
            AudioProviderBean audioBean = new AudioProviderBean()
                    .setAlbumImage(item.getAlbumImage());
            AnalyseHelper.INSTANCE.setAnalyseParams(audioAnalyse);
            play(item.getAudioToken(), item.getAudioBelongPlayQueueBeanString(), getPageInfo(), 101, audioBean, true, getAnalysisTag(item), true, item.getAudioId());
        }
        mAudioHelper.setPageSource(getPageInfo());
        if (AudioProviderUtil.getCurrentAudioDetailBean(mController) != null) {
            mAudioHelper.setPlaySource(AudioProviderUtil.getCurrentAudioDetailBean(mController).getAudioId() + getPageInfo());
        }
    }

    /**
     * When offline and no download task exists, it shows a toast and stops. A download type of 5
     * returns silently. Otherwise the download runs through the login gate, with the task looked
     * up here (possibly null) passed on to downloadAudio.
     */
    private void onDownloadClick(AlbumDetailItem item) {
        AudioAnalytics.reportAlbumDetailEvent("点击下载");
        DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByAudioId2(item.getAudioId() + "", item.getLang());
        // 没网且下载列表无该任务
        if (!NetworkUtils.isConnected(mActivity) && downloadInfo == null) {
            ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(com.ralbetec.jalnoren.core.service.R.string.common_no_net));
            return;
        }
        if (item.getDownloadType() == 5) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "登录可免费下载无损音频");
        bundle.putString("login_from_source", "音频列表下载");
        // The runnable captures the downloadInfo looked up above, so downloadAudio sees the task
        // state from the time of the click.
        LoginNavigator.checkLogin("download", bundle, mActivity, new Runnable() {
            @Override
            public void run() {
                downloadAudio(item, downloadInfo);
            }
        });
    }

    /**
     * The provider is resolved only after the app state is initialized; if it is still null, the
     * method returns silently. The current collected flag is passed through, along with 2 when
     * collected and 1 when not.
     */
    private void collectAlbum(AlbumDetailItem item) {
        AudioAnalytics.reportAlbumDetailEvent("收藏专辑");
        if (AppStateManager.getInstance().isInitialized() && collectionProvider == null) {
            collectionProvider = (ICollectionProvider) ModuleRouter.getInstance().build("/collection/provider")
                    .withString("sharjah_analysis_tag", "收藏专辑").navigation();
        }

        if (collectionProvider == null) {
            return;
        }

        boolean collected = item.isAlbumCollected();
        collectionProvider.doCollectAlbum(item.isAlbumCollected(), 3,
                albumId, albumId, collected ? 2 : 1,
                new ICollectionListener.IStatus() {
                });
    }

    /**
     * True only while the 4G warning dialog exists and is on screen.
     */
    public boolean isWarningShowing() {
        if (warningDialog != null && warningDialog.isShowing()) {
            return true;
        }

        return false;
    }

    /**
     * Shows the dialog and returns true only when all of these hold: on a mobile network, 4G
     * playback not yet allowed, not downloaded, not cached, and no warning already showing.
     * Otherwise it returns false so the caller plays. If the network is not mobile, or the item is
     * downloaded or cached, any open warning is dismissed first. For example, a cached item on 4G
     * returns false.
     */
    private boolean showMobileWarning(boolean is4GNet, boolean isCached, boolean isDownload) {
        if (is4GNet && !SettingHelper.getInstance().isCanPlayOn4G()
                && !isDownload && !isWarningShowing() && !isCached) {
            if (warningDialog == null) {
                warningDialog = new ParentCheckDialog(mActivity, new ParentCheckDialogListener() {
                    @Override
                    public void onConfirm() {
                        SettingHelper.getInstance().setCanPlayOn4G(true);
                        // Confirming saves permission to play on 4G, so later loads skip the
                        // dialog, then plays the item at autoPlayIndex.
                        playWithoutRouter(audioList.get(autoPlayIndex).getAudioToken(), audioList.get(autoPlayIndex).getAudioBelongPlayQueueBeanString());
                        UmengAssistHelper.eventPot(BaseApplication.getContext().getString(R.string.audio_analyse_audio_play1), "audio_play1", dotAudioPage);

                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void cancel() {
                        // Cancelling stops playback for external launches and closes the activity.
                        if (DeepLinkHelper.isExternalLaunch(fromTag)) {
                            AudioPlayHelper.stopPlay(BaseApplication.getContext());
                        }
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                }, true, "PARENTS_CHECK_VIDEO_PLAY_WARNING", "PARENTS_CHECK_4G");
            }
            // The dialog is shown only while the activity is alive, and failures are printed. The
            // method still returns true, so the caller skips playback even if the dialog did not
            // appear.
            try {
                if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    warningDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        if (!is4GNet || isDownload || isCached) {
            dismissWarningDialog();
        }
        return false;
    }

    /**
     * True when either argument was supplied. The caller still checks that autoPlayIndex is within
     * the list.
     */
    private boolean hasAutoPlayTarget() {
        return albumAudioId != -1 || autoPlayIndex != -1;
    }

    /**
     * Created once and reused. When a pay entry returns, it recomputes the playing marks over
     * audioList and redraws every row, so a purchase can update row states.
     */
    private ActivityLauncherCompat.ActivityResultCallback getLauncherCallback() {
        if (mCallback == null) {
            mCallback = new ActivityLauncherCompat.ActivityResultCallback() {
                @Override
                public void onResult(int i, Intent data) {
                    if (adapter != null) {
                        AudioListHelper.markPlaying(audioList, albumId + "");
                        adapter.notifyDataSetChanged();
                    }
                }
            };
        }

        return mCallback;
    }

    /**
     * Scrolls only when scrollNo is above 3 and inside the list, and targets one row earlier. For
     * example, scrollNo 10 in 20 rows gives 9; scrollNo 3 gives -1, meaning no scroll; scrollNo 25
     * in 20 rows also gives -1.
     */
    private int getScrollTargetPosition() {
        L.info(TAG, " scrollNo = " + scrollNo);
        if (scrollNo < audioList.size() && scrollNo > 3) {
            return scrollNo - 1;
        }
        return -1;
    }

    /**
     * Receives the loaded rows. A null list is ignored apart from the offline toast. It copies
     * head data into the rows, binds the adapter, then handles push playback, auto-play and the
     * scroll target, in that order.
     */
    @Override
    public void showAlbumDetailInfo(List<AlbumDetailItem> list) {
        // The offline toast does not stop processing, so cached data is still shown.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
        }
        if (list == null) {
            return;
        }
        // A list with only the head row means no audio items. For push launches it shows the
        // play-error toast, but processing continues.
        if (list.size() <= 1) {
            if (mActivity != null && pushPage != null) {
                ToastUtil.showShortToast(mActivity, mActivity.getResources().getString(R.string.audio_play_error));
            }
        }
        audioList.clear();
        audioList.addAll(list);
        if (!audioList.isEmpty()) {
            AlbumDetailItem headItem = audioList.get(0);
            // Starts at 1 because index 0 is the head row. Each row inherits pay type, album name,
            // record id and, unless an argument image exists, the head image. A row whose id
            // equals albumAudioId sets autoPlayIndex; for example, id 77 at position 4 gives 4.
            for (int i = 1; i < audioList.size(); i++) {
                AlbumDetailItem childItem = audioList.get(i);
                childItem.setPayType(headItem.getPayType());
                childItem.setAlbumName(headItem.getAlbumName());
                childItem.setAlbumImage(TextUtils.isEmpty(albumImage) ? headItem.getAlbumImage() : albumImage);
                childItem.setRecordId(headItem.getRecordId());
                if (albumAudioId != -1 && albumAudioId == audioList.get(i).getAudioId()) {
                    autoPlayIndex = i;
                }
            }
            // Only without an argument image is the head row's image saved; initView already saved
            // an argument image.
            if (TextUtils.isEmpty(albumImage)) {
                saveAlbumImage(headItem.getAlbumImage(), albumId);
            }
        }
        // Its return value is used as the fallback scroll position when no push or auto-play
        // target sets scrollNo.
        int audioIndex = AudioListHelper.markPlaying(audioList, albumId + "");

        // The adapter and layout manager are created on the first data. Until then layoutManager
        // is null, which is why reportVisibleAudios checks it.
        if (adapter == null) {
            initAdapter();
            layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(audioList);
        }
        // After the refresh animation finishes, the multi listener fires on the RefreshFinish to
        // None change and scrolls again without logging.
        refreshLayout.finishRefresh(200);
        /* =========================push 推送音频需要播放 start ======================== */
        Log.i(TAG, "pushId = " + pushId + " pushNo = " + pushNo + " pushPage = " + pushPage + " pushTopicId = " + topicId);
        // A push launch plays the row at pushNo and scrolls to it. pushPage is cleared so later
        // refreshes do not replay it, which also makes isPushPage false afterwards.
        if (pushPage != null && audioList != null && audioList.size() > pushNo) {
            playWithoutRouter(audioList.get(pushNo).getAudioToken(), audioList.get(pushNo).getAudioBelongPlayQueueBeanString());
            scrollNo = pushNo;
            L.warn(TAG, " scrollNo111 " + scrollNo);
            pushPage = null;
        }
        /* =========================end=========================*/
        if (hasAutoPlayTarget() && audioList != null && autoPlayIndex >= 0 && audioList.size() > autoPlayIndex) {
            L.info(TAG, "play album audio id");
            if (AudioProviderUtil.getCurrentAudioDetailBean(mController) != null
                    && AudioProviderUtil.getCurrentAudioDetailBean(mController).getAudioId() == albumAudioId) {
                L.info(TAG, "keep album audio id");
            } else if (audioList.get(autoPlayIndex) != null) {
                // 2、下载情况判断：是否已下载
                DownloadInfo downloadInfo = DownloadManager.getDownloadInfoByAudioId2(String.valueOf(audioList.get(autoPlayIndex).getAudioId()), audioList.get(autoPlayIndex).getLang());
                boolean isNoDownload = downloadInfo == null || !(downloadInfo.getState() == DownloadState.FINISHED);
                // 3、缓存情况判断：是否已缓存
                AudioCacheBean cacheBean = AudioCacheManager.getInstance().getCache(audioList.get(autoPlayIndex).getAudioId());
                boolean isCache = cacheBean != null;
                L.info("AlbumDetailFragment", " isNoDownload = " + !isNoDownload + " isCache = " + isCache);
                if (NetworkUtils.isMobilePhoneFlow() && fromPageCode == 258
                        && showMobileWarning(true, isCache, !isNoDownload)) {
                    return;
                }
                playWithoutRouter(audioList.get(autoPlayIndex).getAudioToken(), audioList.get(autoPlayIndex).getAudioBelongPlayQueueBeanString());
                UmengAssistHelper.eventPot(BaseApplication.getContext().getString(R.string.audio_analyse_audio_play1), "audio_play1", dotAudioPage);
            }
            // When the row really is the requested audio, the scroll candidate is its own index;
            // otherwise it is the next index. For example, albumAudioId -1 with autoPlayIndex 5
            // gives scrollNo 6, and getScrollTargetPosition then returns 5.
            if (audioList.get(autoPlayIndex).getAudioId() == albumAudioId) {
                scrollNo = autoPlayIndex;
                L.warn(TAG, " scrollNo222 " + scrollNo);
            } else {
                scrollNo = autoPlayIndex + 1;
                L.warn(TAG, " scrollNo333 " + scrollNo);
            }
        }
        if (scrollNo <= 0) {
            scrollNo = audioIndex;
        }
        // Only the first load scrolls with sendLog, which sets the back-to-top baseline and
        // collects the rows visible at that moment.
        if (isFirstLoad) {
            isFirstLoad = false;
            postScrollTo(getScrollTargetPosition(), true);
        }
    }

    /**
     * Compares with the literal page value; pushPage becomes null after push playback.
     */
    private boolean isPushPage() {
        return "推送".equals(pushPage);
    }

    private boolean isFromTagEligible() {
        return DeepLinkHelper.needsReturnHome(fromTag);
    }

    /**
     * For push launches, both a toast and the no-network text view show the play-error message.
     * Any exception, such as the text view being absent, is caught and printed.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        try {
            if (mActivity != null && isPushPage()) {
                String errorMsg = mActivity.getResources().getString(R.string.audio_play_error);
                ToastUtil.showShortToast(mActivity, errorMsg);
                if (getView() != null) {
                    TextView tvNetErrorMsg = getView().findViewById(com.ralbetec.jalnoren.core.service.R.id.common_tv_no_net);
                    tvNetErrorMsg.setText(errorMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting to the RecyclerView queues the scroll after pending layout work, so positions from
     * new data are valid when it runs. It does nothing before initView.
     */
    private void postScrollTo(int scrollPosition, boolean sendLog) {
        L.info(TAG, " relScrollPos = " + scrollPosition);
        if (recyclerView == null) {
            return;
        }
        recyclerView.post(() -> scrollToPosition(sendLog, scrollPosition));
    }

    /**
     * The button shows once the first completely visible row is past the baseline recorded by the
     * first logged scroll. For example, baseline 6 and first row 7 makes it visible. Until a
     * logged scroll runs, the baseline is 0.
     */
    private void updateBackToTopVisibility() {
        if (backToTopView == null) {
            return;
        }
        int firstVisibleNo = layoutManager.findFirstCompletelyVisibleItemPosition();
        L.info(TAG, " firstVisibleNo = " + firstVisibleNo);
        if (firstVisibleNo > lastVisibleNo) {
            backToTopView.setVisibility(View.VISIBLE);
        } else {
            backToTopView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.albumdetail_fragment_main;
    }

    @Override
    protected int setLoadingLayoutId() {
        return R.id.albumdetail_refreshLayout;
    }

    /**
     * Builds the page tag as "sectionCode_pageCode" from the analyse arguments, or an empty string
     * when there are none. The local variable hides the field, which initView fills later.
     */
    @Override
    protected IAlbumDetailPresenter initPresenter() {
        String pageTag = "";
        if (getArguments() != null) {
            AnalyseHelper.AnalyseParams audioAnalyse = (AnalyseHelper.AnalyseParams) getArguments().getSerializable("audio_analyse");
            pageTag = audioAnalyse == null ? "" : audioAnalyse.getSectionCode() + "_" + audioAnalyse.getPageCode();
        }

        return new AlbumDetailPresenter(pageTag);
    }

    /**
     * Replaces the album and push fields from a new bundle; other fields keep their earlier
     * values. It reloads immediately only when the controller is connected; otherwise
     * onServiceConnected performs the load.
     */
    public void loadArguments(Bundle bundle) {
        albumId = bundle.getInt("album_id");
        pushPage = bundle.getString("page");
        pushNo = bundle.getInt("no", 1);
        pushId = bundle.getLong("push_id");

        if (mController != null) {
            mPresenter.loadAlbumDetail(false, albumId, albumImage, sourceArea, mController);
        }
    }

    /**
     * Wires pull-to-refresh to reload, the end of the refresh animation to a scroll without
     * logging, and every scroll state change to a posted back-to-top update. Exposure collection
     * runs only when scrolling reaches idle.
     */
    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                mPresenter.loadAlbumDetail(false, albumId, albumImage, sourceArea, mController);
            }
        });
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                if (oldState == RefreshState.RefreshFinish && newState == RefreshState.None) {
                    postScrollTo(getScrollTargetPosition(), false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.post(() -> updateBackToTop());
                // 非滚动状态 即：1.静止没有滚动，2.由于惯性滚动停止,执行
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleAudios();
                }
            }

            private void updateBackToTop() {
                updateBackToTopVisibility();
            }
        });
        backToTopView.setOnClickListener(view -> onBackToTopClick(view));
        initToolbar();
    }

    //被动上报可视音频
    private void reportVisibleAudios() {
        // Positions are clamped to at least 1, so the head row is never counted, and when the last
        // visible position is 1 or less nothing is collected. Positions past the list end are
        // skipped, and each id is added once. Sending happens in onPause.
        if (layoutManager != null) {
            int i = Math.max(1, layoutManager.findFirstVisibleItemPosition());
            int index = Math.max(1, layoutManager.findLastVisibleItemPosition());
            if (1 >= index)
                return;
            L.debug("AnalysisUtil", "i=" + i + "_" + index);
            for (; i <= index; i++) {
                if (i < audioList.size()) {
                    int itemId = audioList.get(i).getAudioId();
                    if (!reportedIds.contains(itemId)) {
                        L.debug("AnalysisUtil", "name=" + audioList.get(i).getAudioName());
                        reportedIds.add(itemId);
                    }
                }
            }
        }
    }

    /**
     * Binds the views, extends the toolbar's top padding by the status bar height so its content
     * sits below the bar, and reads the arguments. Defaults are -1 for both auto-play values, an
     * empty string for the tags, and 1 for pushNo. A null source area becomes an empty string.
     */
    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        recyclerView = contentView.findViewById(R.id.albumdetail_recyclerView);
        refreshLayout = contentView.findViewById(R.id.albumdetail_refreshLayout);
        toolbarLeftText = contentView.findViewById(R.id.common_main_toolbar_tv_left);
        toolbarTitleText = contentView.findViewById(R.id.common_main_toolbar_tv_title);
        toolbarRightText = contentView.findViewById(R.id.common_main_toolbar_tv_right);
        toolbarPlayIcon = contentView.findViewById(R.id.common_main_toolbar_iv_play);
        toolbar = contentView.findViewById(R.id.albumdetail_toolbar);
        backToTopView = contentView.findViewById(R.id.albumdetail_back_to_top);
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + StatusBarCompat.getStatusBarHeight(),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());

        if (getArguments() != null) {
            albumId = getArguments().getInt("album_id");
            albumAudioId = getArguments().getInt("album_audio_id", -1);
            autoPlayIndex = getArguments().getInt("auto_play_audio_index", -1);
            albumImage = getArguments().getString("album_img");
            sourceArea = getArguments().getString("source_area");
            fromTag = getArguments().getString("from_tag", "");
            analysisTag = getArguments().getString("sharjah_analysis_tag", "");
            pushPage = getArguments().getString("page");
            topicId = getArguments().getInt("topic_id");
            pushNo = getArguments().getInt("no", 1);
            pushId = getArguments().getLong("push_id");
            audioAnalyse = (AnalyseHelper.AnalyseParams) getArguments().getSerializable("audio_analyse");
            if (TextUtils.isEmpty(sourceArea)) {
                sourceArea = "";
            }
            dotAudioPage = getArguments().getString("dot_audio_page");
            fromPageCode = getArguments().getInt("from_page_code");
            Log.i("AlbumDetailFragment", "albumImg = " + albumImage + " fromPageCode = " + fromPageCode);
            if (!TextUtils.isEmpty(albumImage)) {
                saveAlbumImage(albumImage, albumId);
            }
        }
    }

    /**
     * Runs on the background executor. It stores the image for the album and, if a download album
     * record with that id exists, updates its image. Empty URLs are ignored, and failures are
     * printed.
     */
    private void saveAlbumImage(String imageUrl, int albumId) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageCache.getInstance().putAlbumImage(albumId, imageUrl);
                    DownloadAlbumBean downloadAlbumBean = DownloadManager.getAudioDownloadAlbumBean2(0, String.valueOf(albumId));
                    if (downloadAlbumBean != null) {
                        downloadAlbumBean.setAlbumImage(imageUrl);
                        DownloadManager.updateDownloadAlbumBean3(downloadAlbumBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Order: reset the started flag, unregister the adapter, deactivate the play tracker, dispose
     * the subscription, then shut down the executor. shutdown lets already queued image saves
     * finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicService.sStarted = false;
        if (adapter != null) {
            getLifecycle().removeObserver(adapter);
        }
        PlayTracker.getInstance().setActive(false);
        disposeSubscription();
        executor.shutdown();
    }

    /**
     * Disposes only when a subscription exists and is not yet disposed, so repeated calls are
     * harmless.
     */
    private void disposeSubscription() {
        if ((disposable != null) && (!disposable.isDisposed())) {
            disposable.dispose();
        }
    }

    /**
     * The progress dialog is dismissed before the superclass pause. The collected ids are then
     * sent and cleared, so the next batch starts empty.
     */
    @Override
    public void onPause() {
        dismissProgressDialog();
        super.onPause();
        ListenReporter.reportExposed(reportedIds);
        reportedIds.clear();
    }

    /**
     * Collects the rows on screen at resume, so they count for this period even if the user never
     * scrolls.
     */
    @Override
    public void onResume() {
        super.onResume();
        reportVisibleAudios();
    }

    @Override
    protected void onDataChanged(AudioDetailBean audioDetailBean, boolean forcePlay) {
    }

    @Override
    public void onWatchTimeFinish() {
    }

    /**
     * Stored as the scroll candidate. showAlbumDetailInfo may replace it with a push or auto-play
     * position.
     */
    @Override
    public void setPlayingPosition(int scrollNo) {
        this.scrollNo = scrollNo;
    }

    @Override
    protected void onPlayQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

    }

    @Override
    protected void onPlayQueueInit(List<MediaSessionCompat.QueueItem> forceQueue) {

    }

    /**
     * The toolbar icon always follows the new state. With forcePlay, every row is reset to
     * STATE_NONE and the row whose token matches the new audio takes the new state, so
     * audioDetailBean must be non-null in that case. Rows are then re-marked and redrawn.
     */
    @Override
    protected void onPlayStateChanged(PlaybackStateCompat state, AudioDetailBean audioDetailBean, boolean forcePlay) {
        AudioPlayingAnimator.updatePlayIcon(toolbarPlayIcon, state);
        if (forcePlay) {
            for (AlbumDetailItem albumDetailData : audioList) {
                albumDetailData.setPlayState(PlaybackStateCompat.STATE_NONE);
                if (audioDetailBean.getAudioToken().equals(albumDetailData.getAudioToken())) {
                    albumDetailData.setPlayState(state.getState());
                }
            }
        }
        if (adapter != null) {
            AudioListHelper.markPlaying(audioList, albumId + "");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * A constant page name, used as the page source and appended to the play source.
     */
    @Override
    protected String getPageInfo() {
        return "page_home_column";
    }
}
