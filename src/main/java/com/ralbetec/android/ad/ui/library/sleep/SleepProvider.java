/*
 * Loads a rest-time native ad placement and shows its ads. For the provider's own ads with video
 * or audio material, it plays that material through one shared MediaPlayer. requestAD builds and
 * configures a BNative, whose listener stores the loaded list of AdNativeBean and reports each
 * event to an IAdLoadStatus. showAd picks the ad whose material id was saved last time, or else
 * the first one, and renders it. For modes 4 and 7 it plays an optional tip audio and then hands
 * over to patchPlayAdNative. The player listeners, the pause and resume hooks, playStart and
 * playNext all share isPlayingTip, isCompletionPlay, isPausedAdState and position. onDestroy saves
 * the current material id for the next showAd and drops every reference.
 */
package com.ralbetec.android.ad.ui.library.sleep;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.base.BaseADProvider;
import com.ralbetec.android.ad.ui.library.interfaces.IAdLoadStatus;
import com.ralbetec.android.ad.ui.library.interfaces.ISleepMediaPlayCallback;
import com.ralbetec.android.ad.ui.library.sleep.render.SleepOwnRenderView;
import com.ralbetec.android.ad.ui.library.sleep.render.SleepRenderView;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.ad.apibase.util.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.own.internal.util.OwnUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepProvider extends BaseADProvider<BNative> {

    /**
     * Container the ad is drawn into; set by showAd and reused by showAdNative when it swaps
     * cached views in.
     */
    private ViewGroup rootView;
    /**
     * Receives play-state and playback-control updates from the player listeners; nulled in
     * onDestroy.
     */
    private ISleepMediaPlayCallback iSleepMediaPlayCallback;
    /**
     * One player shared by tip audio and ad material. initMediaPlay resets it and
     * releaseMediaPlayer releases and nulls it, which is why every listener checks it for null.
     */
    private MediaPlayer mediaPlayer = null;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    /**
     * Set when the last ad in the list finishes. playPause then reports success without acting,
     * onResume skips its restart, and playStart chooses between replay and restart.
     */
    private boolean isCompletionPlay = false;
    /**
     * Set when audio focus is lost or the activity pauses; while it is set, a player that finishes
     * preparing is left unstarted.
     */
    private boolean isPausedAdState = false;
    /**
     * True while the tip audio is the player's source; playNext does nothing and playStart resumes
     * the tip instead of the material.
     */
    private boolean isPlayingTip = false;
    /**
     * Ad currently selected for display; cleared after each non-empty load so showAd chooses
     * again.
     */
    private AdNativeBean adNativeBean;
    /**
     * Ads from the last non-empty load; their order drives hasNextMedia and playNext.
     */
    private List<AdNativeBean> list;
    /**
     * Rendered view keyed by material id. Returning to an ad re-attaches its view instead of
     * calling ad.show again; cleared in onDestroy.
     */
    private Map<Integer, ViewGroup> viewGroupHashMap = new HashMap<>();
    /**
     * Renderer for own ads. Its root view is what viewGroupHashMap caches, and initVideoPlayView
     * supplies the video surface.
     */
    private SleepOwnRenderView sleepOwnRenderView;

    @Override
    protected int getAdPlaceType() {
        // Placement id used for the config lookup, for setAdPlacementId and in every status
        // callback.
        return 47;
    }

    /**
     * Reports a failure when there is no activity or no placement config. The BNative is built
     * only while ad is null, so the size and the adLoadStatus given at that time stay in effect.
     * Later calls only load again, until onDestroy clears ad.
     */
    public void requestAD(final Activity activity, int width, int height, final IAdLoadStatus adLoadStatus) {
        if (activity == null) {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(getAdPlaceType(), "", "activity is null", "", "");
            }
            return;
        }
        if (BbAdShowManager.getInstance().getCurrentPlacementConfig(getAdPlaceType()) != null) {
            if (ad == null) {
                ad = new BNative();
                AdParam.Base baseParam = new AdParam.Native();
                // Non-positive sizes fall back to defaults, e.g. width 0 and height -1 become 322
                // x 182.
                if (width <= 0) {
                    width = 322;
                }
                if (height <= 0) {
                    height = 182;
                }
                baseParam.setHeight(height);
                baseParam.setWidth(width);

                baseParam.setPreloadRes(true);
                baseParam.setForcePreloadResReady(false);
                baseParam.setSelfLoadImage(true);
                filterAdData(baseParam);
                Map<AdProviderType, BaseNativeView> maps = new HashMap<>();
                sleepOwnRenderView = new SleepOwnRenderView();
                // 自有广告走自渲染
                maps.put(AdProviderType.OWN, sleepOwnRenderView);
                // Ads from any provider other than OWN fall back to a fresh SleepRenderView.
                baseParam.setDefaultBaseNativeView(new SleepRenderView());
                baseParam.setBaseNativeViewMap(maps);
                baseParam.setLandscape(true);
                // Own-ad audio is not started by the SDK; playSleepTip and patchPlayAdNative drive
                // it here.
                baseParam.setDisableOwnAudioAutoPlay(true);
                //设置广告参数
                ad.setParam(baseParam);
                ad.setAdPlacementId(getAdPlaceType());
                ad.setListener(new BNativeListener() {
                    @Override
                    public void onLoad(BAdInfo info) {
                        // A null or empty list counts as a load failure. Otherwise adNativeBean is
                        // cleared so showAd picks from the new list.
                        list = info.getAdNativeList();
                        if (list == null || list.isEmpty()) {
                            if (adLoadStatus != null) {
                                adLoadStatus.onLoadFail(getAdPlaceType(), "", "休息广告未下发数据", "", "");
                            }
                        } else {
                            adNativeBean = null;
                            if (adLoadStatus != null) {
                                adLoadStatus.onLoadSuccess(getAdPlaceType(), info);
                            }
                        }
                    }

                    @Override
                    public void onClick(BAdInfo info) {
                        if (adLoadStatus != null) {
                            adLoadStatus.onAdClick(getAdPlaceType(), info);
                        }
                    }

                    @Override
                    public void onShow(BAdInfo info) {
                        if (adLoadStatus != null) {
                            adLoadStatus.onAdShow(getAdPlaceType(), info);
                        }
                    }

                    @Override
                    public void onFail(AdError adError) {
                        if (adLoadStatus != null) {
                            if (adError != null) {
                                // Error details are passed through; a null error is reported with
                                // a generic message.
                                adLoadStatus.onLoadFail(getAdPlaceType(), adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                            } else {
                                adLoadStatus.onLoadFail(getAdPlaceType(), "", "未知异常，休息广告 adError是空的", "", "");
                            }
                        }
                    }

                    @Override
                    public void onClose(BAdInfo info) {
                        // The player is stopped and freed before the dismissal is reported.
                        releaseMediaPlayer();
                        if (adLoadStatus != null) {
                            adLoadStatus.onAdDismiss(getAdPlaceType(), "adClose", info);
                        }
                    }
                });
            }
            // Runs on every call, reusing the BNative built earlier.
            ad.load(activity);
        } else {
            if (adLoadStatus != null) {
                adLoadStatus.onLoadFail(getAdPlaceType(), "", "没有广告配置数据", "", "");
            }
        }
    }

    @Override
    public void reloadAD(Activity agent) {

    }

    /**
     * Does nothing until a load has delivered a non-empty list. It stores the container and
     * callback that later rendering and player events use.
     */
    public void showAd(Activity activity, ViewGroup rootView, ISleepMediaPlayCallback iSleepMediaPlayCallback) {
        if (ad != null && list != null && !list.isEmpty()) {
            showLog("method :show");
            this.iSleepMediaPlayCallback = iSleepMediaPlayCallback;
            this.rootView = rootView;
            //恢复上次播放的休息广告
            int id = BbAdShowManager.getInstance().getLastSleepAdId();
            if (id != 0) {
                for (AdNativeBean nativeBean : list) {
                    if (id == nativeBean.getContent().getMaterialId()) {
                        adNativeBean = nativeBean;
                        break;
                    }
                }
            }
            if (adNativeBean == null) {
                adNativeBean = list.get(0);
            }
            if (adNativeBean != null) {
                // Own ads render through sleepOwnRenderView in the ad's mode; ads from other
                // providers go straight to ad.show.
                if (adNativeBean.getAdProviderType() == AdProviderType.OWN) {
                    if (sleepOwnRenderView != null) {
                        sleepOwnRenderView.setMode(adNativeBean.getMode());
                    }
                    if (showAdNative(activity)) {
                        // Modes 4 and 7 carry video and audio material, as patchPlayAdNative's
                        // switch shows; they start with the tip.
                        if (adNativeBean.getMode() == 4 || adNativeBean.getMode() == 7) {
                            playSleepTip(activity);
                        }
                    } else {
                        // Rendering failed, so nothing plays, but an uncached tip audio is
                        // downloaded so a later showing can play it.
                        if (adNativeBean.getMode() == 4 || adNativeBean.getMode() == 7) {
                            String tipUrl = adNativeBean.getContent().getAudioLink();
                            String localTipUrl = OwnUtil.getAudioDownloadPath(activity, tipUrl);
                            if (TextUtils.isEmpty(localTipUrl)) {
                                SPUtil.putBoolean(activity, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                                OkDownloadUtil.startDownload(activity, tipUrl, 2);
                            }
                        }
                    }
                } else {
                    ad.show(activity, rootView, adNativeBean);
                }
            }
        }
    }

    /**
     * 处理Patch播放广告
     */
    private void patchPlayAdNative(Activity mActivity) {
        // Cleared first so that playStart and playNext treat the player as playing material from
        // here on.
        isPlayingTip = false;
        if (adNativeBean != null) {
            String data = adNativeBean.getContent().getMaterialUrl();
            // Plays only material already cached locally. An uncached file, or any mode other than
            // 4 or 7, plays nothing and gives no callback.
            switch (adNativeBean.getMode()) {
                case 4:
                    String localData = VideoUtil.getVideoDownloadPathOkHttp(BBModuleManager.getContext(), data);
                    if (!TextUtils.isEmpty(localData)) {
                        playVideoPlay(mActivity, localData);
                    }
                    break;
                case 7:
                    String audioData = OwnUtil.getAudioDownloadPath(BBModuleManager.getContext(), data);
                    if (!TextUtils.isEmpty(audioData)) {
                        playAudioPlay(mActivity, audioData);
                    }
                    break;
            }
        }
    }

    /**
     * 展示自渲染休息广告
     */
    private boolean showAdNative(Activity activity) {
        if (adNativeBean == null) {
            return true;
        }
        ViewGroup viewGroup = viewGroupHashMap.get(adNativeBean.getContent().getMaterialId());
        if (viewGroup == null) {
            boolean result = ad.show(activity, rootView, adNativeBean);
            if (result) {
                // Keys the view sleepOwnRenderView holds right after this show under the current
                // material id.
                viewGroupHashMap.put(adNativeBean.getContent().getMaterialId(), sleepOwnRenderView.getRootView());
            } else {
                return false;
            }
        } else {
            // Cleared first so the cached view replaces, rather than stacks on, the one already
            // shown.
            rootView.removeAllViews();
            rootView.addView(viewGroup);
        }
        return true;
    }

    /**
     * 播放视频
     */
    private void playVideoPlay(Activity activity, String playUrl) {
        if (sleepOwnRenderView != null) {
            TextureView textureView = sleepOwnRenderView.initVideoPlayView();
            if (textureView != null) {
                if (textureView.isAvailable()) {
                    startPlayMedia(activity, playUrl, textureView);
                } else {
                    textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                            startPlayMedia(activity, playUrl, textureView);
                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                            releaseMediaPlayer();
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

                        }
                    });
                }
            }
        }
    }


    /**
     * 播放音频
     */
    private void playAudioPlay(Activity activity, String playUrl) {
        // Audio shares the video path, just without a surface.
        startPlayMedia(activity, playUrl, null);
    }

    /**
     * 播放休息广告前提示播放
     */
    private void playSleepTip(Activity activity) {
        String tipUrl = adNativeBean.getContent().getAudioLink();
        if (TextUtils.isEmpty(tipUrl)) {
            //没有提示音直接播放广告内容
            patchPlayAdNative(activity);
        } else {
            String localTipUrl = OwnUtil.getAudioDownloadPath(activity, tipUrl);
            if (TextUtils.isEmpty(localTipUrl)) {
                patchPlayAdNative(activity);
                //提示音未缓存，直接播放广告内容并下载提示音
                SPUtil.putBoolean(activity, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                OkDownloadUtil.startDownload(activity, tipUrl, 2);
            } else {
                //播放提示音
                startPlayTipAudio(activity, localTipUrl);
            }
        }
        if (iSleepMediaPlayCallback != null) {
            iSleepMediaPlayCallback.showOrUpdatePlayControl(list.size() > 1, adNativeBean);
        }
    }


    /**
     * Last playback position in milliseconds, saved on pause and on completion; the replay branch
     * of playStart seeks just before it and then resets it to 0.
     */
    int position = 0;

    /**
     * 播放广告内容
     */
    private void startPlayMedia(Activity activity, String playUrl, TextureView textureView) {
        try {
            isCompletionPlay = false;
            initMediaPlay(activity);
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepareAsync();
            if (textureView != null) {
                SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                // getSurfaceTexture is ready here, because this runs only after isAvailable or
                // onSurfaceTextureAvailable.
                Surface surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                //如果广告不展示了，再控制音频播放
                if (!isPausedAdState) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    if (iSleepMediaPlayCallback != null) {
                        iSleepMediaPlayCallback.showOrUpdatePlayControl(list.size() > 1, adNativeBean);
                        iSleepMediaPlayCallback.onPlayState(true);
                    }
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // Returning false makes MediaPlayer also call the completion listener, so an error
                // advances or ends playback like a normal finish.
                if (iSleepMediaPlayCallback != null) {
                    iSleepMediaPlayCallback.onPlayState(false);
                }
                return false;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mediaPlayer != null) {
                    // Forces the saved position to the full length: with 29950 reached of 30000,
                    // position becomes 30000, and a later replay seeks to 29900.
                    position = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    // 记录播放结束位置
                    if (position != duration) {
                        position = duration;
                    }
                }
                // Auto-advance stops after the last ad because hasNextMedia does not wrap,
                // although playNext on its own does.
                if (hasNextMedia()) {
                    playNext(activity);
                } else {
                    isCompletionPlay = true;
                    if (iSleepMediaPlayCallback != null) {
                        iSleepMediaPlayCallback.onPlayState(false);
                    }
                    releaseAudioFocus();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放提示音
     */
    private void startPlayTipAudio(Activity activity, String playUrl) {
        try {
            isPlayingTip = true;
            initMediaPlay(activity);
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                //语句播放异常 直接播放广告内容
                isPlayingTip = false;
                if (ActivityUtils.isActivityAlive(activity)) {
                    patchPlayAdNative(activity);
                }
                // Returning true stops MediaPlayer from also calling the completion listener, so
                // the material is started only once.
                return true;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                //语句播放完成，播放广告内容
                isPlayingTip = false;
                if (ActivityUtils.isActivityAlive(activity)) {
                    patchPlayAdNative(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gives up audio focus and then stops and releases the player. stop failing on a player that
     * never started is ignored. Nulling it makes the next initMediaPlay build a new one.
     */
    private void releaseMediaPlayer() {
        try {
            releaseAudioFocus();
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses an existing player by stopping and resetting it to idle, which setDataSource
     * requires; otherwise it creates one. Audio focus is requested on every call.
     */
    private void initMediaPlay(Activity activity) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        requestAudioFocus(activity);
    }

    /**
     * 请求焦点
     */
    private int requestAudioFocus(Context context) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            onPauseMediaPlay();
                            break;
                    }
                }
            };
        }
        return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    //释放焦点
    private void releaseAudioFocus() {
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * Pauses only on the first call. The flag is set even when nothing was playing, so a player
     * still preparing stays unstarted when it becomes ready.
     */
    private void onPauseMediaPlay() {
        if (!isPausedAdState) {
            playPause();
        }
        isPausedAdState = true;
    }

    /**
     * Returns true when it paused playback or when the list already finished. It returns false
     * when nothing is playing or an error occurs. Pausing drops audio focus and saves the
     * position.
     */
    public boolean playPause() {
        try {
            if (isCompletionPlay) {
                return true;
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                releaseAudioFocus();
                mediaPlayer.pause();
                position = mediaPlayer.getCurrentPosition();
                if (iSleepMediaPlayCallback != null) {
                    iSleepMediaPlayCallback.onPlayState(false);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * During the tip, this resumes the tip. After the list finished, isPlayAd restarts the
     * material from its start, while false replays it from just before the saved end position.
     * Otherwise it resumes a paused player, or restarts the material. Any exception also restarts
     * the material.
     */
    public void playStart(Activity activity, boolean isPlayAd) {
        try {
            if (isPlayingTip) {
                //播放提示音
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    requestAudioFocus(activity);
                    mediaPlayer.start();
                }
                return;
            }
            if (isCompletionPlay) {
                if (isPlayAd) {
                    patchPlayAdNative(activity);
                } else {
                    if (mediaPlayer != null) {
                        if (position > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Steps back 100 ms from the saved position, e.g. 30000 becomes
                                // 29900; SEEK_CLOSEST exists only from API 26, so older devices
                                // use the plain seek.
                                mediaPlayer.seekTo(position - 100, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo(position - 100);
                            }
                        }
                        mediaPlayer.start();
                        position = 0;
                    }
                }
            } else {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    requestAudioFocus(activity);
                    mediaPlayer.start();
                    if (iSleepMediaPlayCallback != null) {
                        iSleepMediaPlayCallback.onPlayState(true);
                    }
                } else {
                    // Reached when there is no player or it is already playing; either way the
                    // current material starts again from its cached file.
                    patchPlayAdNative(activity);
                }
                // Cleared so that a player still preparing will start once it is ready.
                isPausedAdState = false;
            }
        } catch (Exception e) {
            patchPlayAdNative(activity);
            e.printStackTrace();
        }
    }

    /**
     * Frees the player before closing the ad, and only when an ad object exists.
     */
    public void closeAd() {
        if (ad != null) {
            showLog("method :close");
            releaseMediaPlayer();
            ad.close(BBModuleManager.getContext());
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (viewGroupHashMap != null) {
            viewGroupHashMap.clear();
        }
        releaseMediaPlayer();
        if (adNativeBean != null) {
            if (isCompletionPlay) {
                BbAdShowManager.getInstance().setLastSleepAdId(0);
            } else {
                BbAdShowManager.getInstance().setLastSleepAdId((adNativeBean.getContent() != null) ? adNativeBean.getContent().getMaterialId() : 0);
            }
        }
        if (iSleepMediaPlayCallback != null) {
            iSleepMediaPlayCallback.hidePlayControl();
        }
        sleepOwnRenderView = null;
        iSleepMediaPlayCallback = null;
        ad = null;
        adNativeBean = null;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Own ads pause playback; ads from other providers only give up audio focus.
        if (adNativeBean != null && adNativeBean.getAdProviderType() == AdProviderType.OWN) {
            onPauseMediaPlay();
        } else {
            releaseAudioFocus();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Own ads resume unless the list already finished, and the pause flag is cleared either
        // way; other ads only request audio focus again.
        if (adNativeBean != null && adNativeBean.getAdProviderType() == AdProviderType.OWN) {
            if (!isCompletionPlay) {
                playStart(activity, false);
                isPausedAdState = false;
            }
            isPausedAdState = false;
        } else {
            requestAudioFocus(activity);
        }
    }

    /**
     * True when the current ad is not the last of two or more ads. With 3 ads, index 1 gives true
     * and index 2 gives false; an ad missing from the list (index -1) also gives true.
     */
    private boolean hasNextMedia() {
        if (list != null && list.size() > 1) {
            int currentIndex = list.indexOf(adNativeBean);
            //如果不是最后一个 直接播放下一个
            return currentIndex < list.size() - 1;
        }
        return false;
    }

    /**
     * Ignored while the tip plays or when fewer than two ads exist. Advances to the next ad,
     * wrapping from the last to the first, then re-renders it and plays its material directly,
     * without the tip.
     */
    public void playNext(Activity activity) {
        if (isPlayingTip) {
            return;
        }
        if (list != null && list.size() > 1) {
            int currentIndex = list.indexOf(adNativeBean);
            //如果不是最后一个 直接播放下一个
            if (currentIndex < list.size() - 1) {
                adNativeBean = list.get(currentIndex + 1);
            } else {
                adNativeBean = list.get(0);
            }
            showAdNative(activity);
            patchPlayAdNative(activity);
        }
    }

}
