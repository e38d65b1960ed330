/*
 * Plays one full-screen video in an activity, either from a local or asset path or from a URL
 * fetched through FullScreenVideoQueueManager, with optional left and right image buttons over it.
 * The static toActivity variants pick a subclass from the current process name and start it for a
 * result. onCreate runs its steps in a fixed order: hide system UI, read extras, build views and
 * player, bind clicks, then start playback. The player callback switches the loading and error
 * layouts, and the end of playback reports "0". Every exit path goes through finishWithResult,
 * which sends one named status callback and finishes. Lifecycle hooks forward to
 * VideoActivityLifeCycleManager, pause or resume the player, report play time, and hand control to
 * the reward-ad or try-play manager.
 */
package com.ralbetec.android.protocolagent.video;

import com.google.android.exoplayer2.Player;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.OldGameCallbackManager;
import com.ralbetec.android.gameengine.base.business.ifs.IGameEngine;
import com.ralbetec.android.gameengine.base.business.ifs.IReportListener;
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdManager;
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayManager;
import com.ralbetec.android.mvp.BaseMvpActivity;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.protocolagent.GameProtocolAgentManager;
import com.ralbetec.android.protocolagent.R;
import com.ralbetec.android.protocolagent.utils.BitmapUtil;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;
import com.ralbetec.android.video.BBVideoCoreControl;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.interfaces.InterruptPolicy;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;

/**
 * Concrete subclasses are chosen per process by getActivityClass; this class holds all playback
 * and result logic.
 */
public class BaseFullScreenVideoActivity extends BaseMvpActivity {

    /**
     * Every toActivity variant starts the activity with this request code, so callers match it in
     * their own onActivityResult.
     */
    public static final int REQUEST_CODE_PLAY_VIDEO = 1010;
    public static final String SVGA_ANIMATION_PATH = "svga/loading.svga";
    /**
     * This code and the one below are returned to the caller through setResult only when a child
     * dialog reports it and the config does not keep the page.
     */
    public static final int RESULT_CODE_TRY_PLAY_DIALOG_DISMISS=1002;
    public static final int RESULT_CODE_REWARD_AD_DIALOG_DISMISS=1003;
    /**
     * Fallback image, used only when a non-empty leftBtnPath decodes to a null bitmap.
     */
    private final String leftBtnDefaultPath="assets/res/img/x2/g/button/btn_back.png";
    private final String rightBtnDefaultPath="assets/res/img/x2/g/button/btn_backforward.png";
    public static final int REQUEST_CODE_REWARD_AD=1005;
    /**
     * Compared in onActivityResult together with RESULT_CODE_TRY_PLAY_DIALOG_DISMISS.
     */
    private final int tryPlayRequestCode =1004;
    /**
     * Reports "-1" while the error layout is visible and "1" otherwise; both still pass through
     * finishWithResult's guards.
     */
    protected View.OnClickListener leftClickListener = v -> {
        if (isError()) {
            finishWithResult("-1");
        } else {
            finishWithResult("1");
        }
    };
    /**
     * Same pattern as the left button, with "-2" on error and "2" otherwise.
     */
    protected View.OnClickListener rightClickListener = v -> {
        if (isError()) {
            finishWithResult("-2");
        } else {
            finishWithResult("2");
        }
    };
    protected SimpleExoPlayerView playerView;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected RelativeLayout loadingLayout;
    protected ImageView loadingIcon;
    protected RelativeLayout errorLayout;
    /**
     * Gates whether buffering and queue loading show the loading layout; tapping the error layout
     * sets it back to true before retrying.
     */
    protected boolean loadingVisible = true;
    protected BBVideoCoreControl videoCoreControl;
    private AnimationDrawable loadingAnimation;
    /**
     * Set in initView and used as the base of the 2-second guard in finishWithResult.
     */
    private long startTime;
    /**
     * Makes finishWithResult one-shot, so only the first accepted event is reported.
     */
    protected boolean resultReported = false;

    /**
     * Set on every onResume; onPause reports the time elapsed since then.
     */
    private long resumeTime;

    protected String videoPath;
    protected String leftBtnPath;
    protected String rightBtnPath;
    protected String appKey;
    protected String category;
    /**
     * Created only when no VIDEO_PATH extra was given, so it is null for local-path playback.
     */
    protected FullScreenVideoQueueManager queueManager;

    /**
     * 跳转到播放页面
     *
     * @param videoPath    素材文件
     * @param leftBtnPath  左键素材文件
     * @param rightBtnPath 右键素材文件
     */
    public static void toActivity(Activity activity, String videoPath, String leftBtnPath, String rightBtnPath) {

        // When no subclass matches the current process, nothing is started and the caller gets no
        // result.
        Class mActivityClass=getActivityClass();
        if(mActivityClass==null){
            return;
        }
        // The intent is built with the module context but started from the passed activity, so the
        // result goes back to that activity.
        Intent intent = new Intent(BBModuleManager.getContext(), mActivityClass);
        intent.putExtra("VIDEO_PATH", videoPath);
        intent.putExtra("LEFT_BTN_PATH", leftBtnPath);
        intent.putExtra("RIGHT_BTN_PATH", rightBtnPath);
        activity.startActivityForResult(intent, REQUEST_CODE_PLAY_VIDEO);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Substrings are checked in order 0, 1, 2. For example, a process name ending in
     * "package_game1" maps to FullScreenVideoOneActivity, and any other name returns null.
     */
    private static Class getActivityClass(){
        Class mActivityClass = null;
        String mCurrentProcessName=ProcessUtils.getCurrentProcessName();
        if(!TextUtils.isEmpty(mCurrentProcessName)){
            if(mCurrentProcessName.contains("package_game0")){
                mActivityClass= FullScreenVideoZeroActivity.class;
            }else if(mCurrentProcessName.contains("package_game1")){
                mActivityClass= FullScreenVideoOneActivity.class;
            }else if(mCurrentProcessName.contains("package_game2")){
                mActivityClass= FullScreenVideoTwoActivity.class;
            }
        }
        return mActivityClass;
    }


    /**
     * 跳转到通用视频页面，通用性更强
     */
    public static void toActivity(Activity activity, String appKey, String category, String leftBtnPath, String rightBtnPath) {

        // Sends APP_KEY and CATEGORY instead of VIDEO_PATH, so initData leaves videoPath null and
        // playback goes through the queue manager.
        Class mActivityClass=getActivityClass();
        if(mActivityClass==null){
            return;
        }
        Intent intent = new Intent(BBModuleManager.getContext(), mActivityClass);
        intent.putExtra("APP_KEY", appKey);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("LEFT_BTN_PATH", leftBtnPath);
        intent.putExtra("RIGHT_BTN_PATH", rightBtnPath);
        activity.startActivityForResult(intent, REQUEST_CODE_PLAY_VIDEO);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     *
     * @param isCycle 以 IS_CYCLE 传给播放页面
     */
    public static void toActivity(Activity activity, String appKey, String category, Boolean isCycle) {

        // Sends no button paths, so loadButtonImages leaves both buttons as the layout defines
        // them; initPlayer reads IS_CYCLE to set the repeat mode.
        Class mActivityClass=getActivityClass();
        if(mActivityClass==null){
            return;
        }
        Intent intent = new Intent(BBModuleManager.getContext(), mActivityClass);
        intent.putExtra("APP_KEY", appKey);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("IS_CYCLE", isCycle);
        activity.startActivityForResult(intent, REQUEST_CODE_PLAY_VIDEO);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Looks up the module on every call and returns null when it is missing or is not an
     * IGameEngine; callers null-check each time.
     */
    private ITryPlayManager getTryPlayManager2() {
        if (BBModuleManager.getModule("game_engine") instanceof IGameEngine) {
            return ((IGameEngine) BBModuleManager.getModule("game_engine")).getTryPlayManager();
        }
        return null;
    }


    private IGameRewardAdManager getRewardAdManager() {
        if (BBModuleManager.getModule("game_engine") instanceof IGameEngine) {
            return ((IGameEngine) BBModuleManager.getModule("game_engine")).getGameRewardAdManager();
        }
        return null;
    }
    private void initLoadingAnimation(Context context) {
        if (loadingIcon != null) {
            loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        }
    }

    /**
     * State changes are handled only while playWhenReady is true, so transitions while paused
     * leave the layouts unchanged.
     */
    private IVideoPlayCallback createPlayCallback() {
        return new IVideoPlayCallback() {
            @Override
            public void onPlayFailed(int what, VideoException e) {
                // The subclass hook runs first, then the error layout is shown, which makes
                // isError true so the buttons and back key report negative codes.
                onVideoPlayFailed();
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
                if (!playWhenReady) {
                    return;
                }
                // The case values follow ExoPlayer's playback-state constants, as the inline
                // labels note.
                switch (playbackState) {
                    // buffering / idle
                    case 2:
                    case 1:
                        if (loadingVisible){
                            loadingLayout.setVisibility(View.VISIBLE);
                            loadingAnimation.start();
                        }
                        break;
                    // ended
                    case 4:
                        // Ending reports "0", but if it happens within 2 seconds of initView the
                        // report is dropped and the activity stays open.
                        reportPlayEnded();
                        break;
                    // ready
                    case 3:
                        // Hiding the error layout here clears the error state after a successful
                        // retry.
                        if (errorLayout != null) {
                            errorLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                        loadingAnimation.stop();
                        onPlaybackReady();
                        break;
                }
            }

            @Override
            public void onRenderedFirstFrame() {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }


            @Override
            public void slowSpeedDetection(boolean isDetection) {

            }

            @Override
            public void onCallOffHook() {

            }

            @Override
            public void onCallRinging() {

            }

            @Override
            public void onCallIdle() {

            }

            @Override
            public void onPlaySuccess() {

            }

            @Override
            public void onADShowed(int adType, boolean isRewardAd) {

            }


            public void onConnectStateChanged() {

            }

            @Override
            public void onPlaySuppressed(boolean disable) {

            }

            @Override
            public int onBufferingUpdate(int percent) {
                return 0;
            }

            public void interrupt(InterruptPolicy policy) {

            }

            @Override
            public void onTracksChanged(int trackID) {

            }
        };
    }

    /**
     * Sends resumeTime as the start and now minus resumeTime as the duration. For example, a
     * resume at 10,000 ms and a pause at 25,000 ms gives 15,000. This happens only when the engine
     * also implements IReportListener.
     */
    private void reportPlayTime() {
        if (BBModuleManager.getModule("game_engine") instanceof IGameEngine) {
            IGameEngine gameEngine = (IGameEngine) BBModuleManager.getModule("game_engine");
            if (gameEngine instanceof IReportListener) {
                ((IReportListener) gameEngine).eventPortPlayTime(gameEngine.getCurrentProcessGameInfo(), resumeTime, System.currentTimeMillis() - resumeTime);
            }
        }
    }

    private void reportPlayEnded() {
        // Natural end of playback is reported as status "0".
        finishWithResult("0");
    }

    /**
     * Immersive-sticky flags make the bars reappear only briefly after a swipe; VirtualKeyUtil
     * then acts on the same decor view.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
        VirtualKeyUtil.hideVirtualKey(decorView);
    }

    @Override
    protected int getLayoutId() {
        // Both layouts must contain every id that initView looks up.
        return PhoneOrPadCheckUtils.isPad() ? R.layout.activity_normal_video_hd : R.layout.activity_normal_video_m;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {

    }

    @Override
    protected void initDataBinding() {

    }

    @Override
    protected void unDataBinding() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    public void loadData() {

    }

    /**
     * Any missing extra key leaves its field null; a null videoPath selects queue-based playback
     * in startPlayback.
     */
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            appKey=intent.getExtras().getString("APP_KEY");
            category=intent.getExtras().getString("CATEGORY");
            videoPath = intent.getExtras().getString("VIDEO_PATH");
            leftBtnPath = intent.getExtras().getString("LEFT_BTN_PATH");
            rightBtnPath = intent.getExtras().getString("RIGHT_BTN_PATH");
        }
        if(videoPath==null) {
            queueManager = new FullScreenVideoQueueManager();
        }


    }

    /**
     * startTime is set only after the buttons and player are built, and the loading icon's
     * drawable is cast to AnimationDrawable, so the layout must supply an animation there.
     */
    protected void initView() {
        playerView = findViewById(R.id.player_view);
        leftButton = findViewById(R.id.iv_btn_left);
        rightButton = findViewById(R.id.iv_btn_right);
        loadingLayout = findViewById(R.id.lay_loading);
        loadingIcon = findViewById(R.id.iv_loding);
        errorLayout = findViewById(R.id.lay_error);
        loadButtonImages();
        initPlayer();
        startTime = System.currentTimeMillis();
        initLoadingAnimation(this);
    }

    /**
     * The wrappers read leftClickListener and rightClickListener at click time, so a subclass that
     * replaces those fields after binding still takes effect; tapping the error layout retries
     * playback.
     */
    protected void bindClickListeners() {
        leftButton.setOnClickListener(v -> leftClickListener.onClick(v));
        rightButton.setOnClickListener(v -> rightClickListener.onClick(v));
        errorLayout.setOnClickListener(v -> {
            loadingVisible = true;
            startPlayback();
        });
    }

    protected void initPlayer() {
        videoCoreControl = new BBVideoCoreControl(this, createPlayCallback());
        videoCoreControl.init();
        videoCoreControl.initPlayer(playerView);
        // With IS_CYCLE true the player repeats the media with REPEAT_MODE_ALL; when the extra is
        // missing, repeat is off.
        boolean isCycle = getIntent() != null && getIntent().getBooleanExtra("IS_CYCLE", false);
        playerView.getPlayer().setRepeatMode(isCycle ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
    }

    /**
     * With no videoPath, the URL comes from the queue manager asynchronously; otherwise the given
     * path is prepared at once, starting at position 0.
     */
    protected void startPlayback() {
        if (videoPath == null) {
            queueManager.fetchVideoMaterials(appKey, category, new FullScreenVideoQueueManager.Callback() {
                @Override
                public void onLoading() {
                    if (loadingVisible){
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadingAnimation.start();
                    }
                }

                @Override
                public void onResult(String url) {
                    if (TextUtils.isEmpty(url)) {
                        errorLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    errorLayout.setVisibility(View.GONE);
                    playUrl(url);
                }
            });
        } else {
            if (videoPath.startsWith("assets/")) {
                String path = "file:///android_asset/" + videoPath.replaceFirst("assets/", "");
                Uri.parse(path);
                videoCoreControl.playPrepare(path, 0, true);
            } else {
                videoCoreControl.playPrepare(videoPath, 0, true);
            }
        }
    }

    /**
     * The URL is prepared only when the control has a core for its current policy state; otherwise
     * it is dropped without showing the error layout.
     */
    private void playUrl(String url) {
        if (videoCoreControl != null && videoCoreControl.getVideoCoreControl(videoCoreControl.getPolicyState()) != null) {
            videoCoreControl.playPrepare(url, 0, true);
        }
    }

    /**
     * Hook for subclasses, called before the error layout is shown.
     */
    protected void onVideoPlayFailed() {

    }

    /**
     * Hook for subclasses, called after the loading layout is hidden when the player becomes
     * ready.
     */
    protected void onPlaybackReady() {

    }

    @Override
    public void lowResidueMemory() {

    }

    /**
     * Error state is derived only from the error layout's visibility, not stored separately.
     */
    public boolean isError() {
        return errorLayout != null && errorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Acts only on a matching dismiss code with isKeepPage false. It then passes the same code to
     * the caller and calls finishAndRemoveTask, bypassing finishWithResult, so no named callback
     * is sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== tryPlayRequestCode){
            if(resultCode== RESULT_CODE_TRY_PLAY_DIALOG_DISMISS){
                if(!GameProtocolAgentManager.getInstance().getConfig().isKeepPage()){
                    setResult(RESULT_CODE_TRY_PLAY_DIALOG_DISMISS);
                    finishAndRemoveTask();
                }
            }
        }else if(requestCode==REQUEST_CODE_REWARD_AD){
            if(resultCode== RESULT_CODE_REWARD_AD_DIALOG_DISMISS){
                if(!GameProtocolAgentManager.getInstance().getConfig().isKeepPage()){
                    setResult(RESULT_CODE_REWARD_AD_DIALOG_DISMISS);
                    finishAndRemoveTask();
                }
            }
        }
    }

    /**
     * Back reports "3" or "-3" and super is not called, so a back press within the first 2
     * seconds, or after a result was reported, does nothing.
     */
    @Override
    public void onBackPressed() {
        if (isError()) {
            finishWithResult("-3");
        } else {
            finishWithResult("3");
        }
    }

    /**
     * Any exception in these steps is printed and the activity finishes without sending a named
     * result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onCreate();
            hideSystemUi();
            initData();
            initView();
            bindClickListeners();
            startPlayback();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Playback is stopped before the player's resources are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoCoreControl != null) {
            videoCoreControl.playStop();
            videoCoreControl.releaseAll();
        }
    }

    /**
     * Play time is reported before the player pauses, and try-play timing stops while the page is
     * not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onPause();
        reportPlayTime();
        if (videoCoreControl != null) {
            videoCoreControl.playPause();
        }
        if(getTryPlayManager2()!=null)
        getTryPlayManager2().stopTiming();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onResume();
        resumeTime = System.currentTimeMillis();
        // Restarts the player paused in onPause before handing control to the reward-ad or
        // try-play manager.
        if (videoCoreControl != null) {
            videoCoreControl.playStart();
        }
        // Only one manager is resumed. A pending reward ad wins, then an active try-play.
        // Otherwise the reward-ad manager is scheduled anyway.
        if(getRewardAdManager()!=null&&getRewardAdManager().hasPendingShow()){
            getRewardAdManager().scheduleRewardAd();
            return;
        }
        if(getTryPlayManager2()!=null&&getTryPlayManager2().isTryPlayActive()){
            getTryPlayManager2().startTiming();
            return;
        }
        if(getRewardAdManager()!=null) {
            getRewardAdManager().scheduleRewardAd();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The runtime subclass name is passed, so the listener can tell the per-process activities
        // apart.
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onStart(getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onStop(getClass().getName());
    }

    /**
     * Ignores calls made less than 2000 ms after initView or after a result was reported. For
     * example, a tap at 1,500 ms is dropped and a tap at 2,100 ms sends its status and finishes.
     */
    protected void finishWithResult( String event) {
        if (resultReported || System.currentTimeMillis() - startTime < 2000) {
            return;
        }
        resultReported = true;
        OldGameCallbackManager.sendNamedCallback(
                "PLAY_LOCAL_VIDEO_RESULT",
                "PLAY_LOCAL_VIDEO_RESULT_STATUS",
                event);
        L.e("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS(" + event + ")"
        );
        finish();
    }

    /**
     * For example, "assets/res/img/x2/g/button/btn_back.png" is decoded as the asset
     * "res/img/x2/g/button/btn_back.png"; any other path is decoded as a file.
     */
    protected Bitmap loadBitmap(String filePath) {
        if (filePath.startsWith("assets/")) {
            return BitmapUtil.decodeAsset(this, filePath.replaceFirst("assets/", ""));
        }
        return BitmapUtil.decodeFile(filePath);
    }

    /**
     * A button is shown only when its path is non-empty; if decoding fails, the default image is
     * used.
     */
    protected void loadButtonImages() {
        if (!TextUtils.isEmpty(leftBtnPath)) {
            Bitmap leftBitmap = loadBitmap(leftBtnPath);
            if (leftBitmap != null) {
                leftButton.setImageBitmap(leftBitmap);
            }else {
                leftBitmap = loadBitmap(leftBtnDefaultPath);
                leftButton.setImageBitmap(leftBitmap);
            }
            leftButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightBtnPath)) {
            Bitmap rightBitmap = loadBitmap(rightBtnPath);
            if (rightBitmap != null) {
                rightButton.setImageBitmap(rightBitmap);
            }else{
                rightBitmap=loadBitmap(rightBtnDefaultPath);
                rightButton.setImageBitmap(rightBitmap);
            }
            rightButton.setVisibility(View.VISIBLE);

        }
    }
}
