/*
 * Shows a full-screen video over the game container, with optional left, right, pause and
 * catalogue buttons, and reports how it ended through a named callback before removing itself. The
 * video path either comes straight from the arguments, where an "assets/" prefix maps to the
 * Android asset folder, or is fetched through a queue manager when list mode is on. The finished
 * flag ensures at most one result status is sent, whether it comes from a button, playback end or
 * a bus event. Two bus subscriptions run from onCreate to onDestroy: one pauses and closes the
 * video, the other re-shows the controls. onViewCreated must find views, create the player and
 * only then start playback.
 */
package com.ralbetec.android.protocolagent.video.pinyin;

import com.google.android.exoplayer2.Player;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.OldGameCallbackManager;
import com.ralbetec.android.gameprotocol.GameProtocolManager;
import com.ralbetec.android.gameprotocol.RxBus;
import com.ralbetec.android.protocolagent.R;
import com.ralbetec.android.protocolagent.utils.AssetsUtil;
import com.ralbetec.android.protocolagent.utils.BitmapUtil;
import com.ralbetec.android.protocolagent.utils.ClickUtil;
import com.ralbetec.android.protocolagent.video.FullScreenVideoQueueManager;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.android.video.BBVideoCoreControl;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;
import com.ralbetec.android.video.interfaces.InterruptPolicy;
import com.ralbetec.android.video.widget.SimpleExoPlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PinyinFullScreenVideoFragment extends Fragment implements View.OnKeyListener {

    /**
     * When true, the video path is fetched through queueManager using appKey and category instead
     * of read from videoPath.
     */
    private boolean isRequestList;
    private String appKey;
    private String category;
    private String videoPath;
    private String leftBtnPath;
    private String rightBtnPath;
    private String pauseBtnPath;
    private String cataloguePath;

    private BBVideoCoreControl videoControl;
    private SimpleExoPlayerView playerView;
    private ImageView leftButton;
    private ImageView rightButton;
    private ImageView firstFrameView;
    private ImageView pauseButton;
    private ImageView catalogueButton;
    protected RelativeLayout loadingLayout;
    protected ImageView loadingIcon;
    private AnimationDrawable loadingAnimation;
    protected RelativeLayout errorLayout;
    protected TextView errorText;
    private View retryButton;
    private FrameLayout leftBtnContainer;
    private FrameLayout rightBtnContainer;

    /**
     * The bus registration is kept so onDestroy can unregister exactly this observable under the
     * same key.
     */
    private Observable closeVideoSource;
    private Disposable closeVideoSubscription;
    private Observable pauseStatusSource;
    private Disposable pauseStatusSubscription;

    private FullScreenVideoQueueManager queueManager;

    /**
     * Set before the result callback is sent, so later clicks, playback end or bus closes return
     * early without a second status.
     */
    private boolean finished = false;
    private int btnStyle = 0;
    /**
     * Set true only by the retry button, so the loading overlay and animation appear only after a
     * retry, not on the first load.
     */
    private boolean playRequested = false;

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Status "1" for a normal left press, "-1" when the error overlay is visible, so the receiver
     * can tell a press made on the error screen.
     */
    private final View.OnClickListener onLeftClick = v -> {
        if (isErrorShowing()) {
            closeWithStatus("-1");
        } else {
            closeWithStatus("1");
        }
    };

    /**
     * Mirrors the left handler with "2" and "-2".
     */
    private final View.OnClickListener onRightClick = v -> {
        if (isErrorShowing()) {
            closeWithStatus("-2");
        } else {
            closeWithStatus("2");
        }
    };

    /**
     * Shrinks the pressed view to 30% over 200 ms and restores it on release or cancel; returning
     * the view's own onTouchEvent result keeps normal click handling working.
     */
    private final View.OnTouchListener touchScaleListener = (view, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.animate().scaleX(0.3f).scaleY(0.3f).setDuration(200).start();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        return view.onTouchEvent(event);
    };

    /**
     * Pauses only if playing, marks the fragment finished, sends the status and removes the
     * fragment at once. Statuses seen here: "0" playback end, "1"/"2" buttons, "-1"/"-2" buttons
     * while the error shows.
     */
    private void closeWithStatus(String status) {
        if (finished) {
            return;
        }
        if (videoControl != null && videoControl.isPlaying()) {
            videoControl.playPause();
        }
        finished = true;
        OldGameCallbackManager.sendNamedCallback("PLAY_LOCAL_VIDEO_RESULT",
                "PLAY_LOCAL_VIDEO_RESULT_STATUS", status);
        L.e("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS(" + status + ")");
        dismiss();
    }

    /**
     * Same guard and pause as closeWithStatus but always sends "3", and waits 500 ms before
     * removing the fragment.
     */
    private void closeWithDelay() {
        if (finished) {
            return;
        }
        if (videoControl != null && videoControl.isPlaying()) {
            videoControl.playPause();
        }
        finished = true;
        OldGameCallbackManager.sendNamedCallback("PLAY_LOCAL_VIDEO_RESULT",
                "PLAY_LOCAL_VIDEO_RESULT_STATUS", "3");

        Utils.runOnUiThreadDelayed(() -> dismiss(), 500);
    }

    /**
     * An "assets/" prefix selects the asset decoder with the prefix stripped, e.g.
     * "assets/img/left.png" decodes asset "img/left.png"; any other path is decoded as a file. The
     * path must be non-null.
     */
    private Bitmap loadBitmap(String path) {
        if (path.startsWith("assets/")) {
            String assetsPath = path.replaceFirst("assets/", "");
            return BitmapUtil.decodeAsset(requireContext(), assetsPath);
        }
        return BitmapUtil.decodeFile(path);
    }

    /**
     * Only failure and state changes do work; the other callbacks are left empty.
     */
    private IVideoPlayCallback createPlayCallback() {
        return new IVideoPlayCallback() {
            public void interrupt(InterruptPolicy policy) {
            }

            @Override
            public void onADShowed(int pauseTime, boolean isShowing) {
            }

            @Override
            public void onCallIdle() {
            }

            @Override
            public void onCallOffHook() {
            }

            @Override
            public void onCallRinging() {
            }

            @Override
            public void onPlaySuccess() {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onTracksChanged(int tracksChanged) {
            }

            @Override
            public void onRenderedFirstFrame() {
            }

            @Override
            public int onBufferingUpdate(int percentage) {
                return 0;
            }

            public void onConnectStateChanged() {
            }

            @Override
            public void onPlaySuppressed(boolean isSuppressed) {
            }

            @Override
            public void slowSpeedDetection(boolean isSlowSpeed) {
            }

            @Override
            public void onPlayFailed(int errorCode, VideoException exception) {
                // Showing the error layout also makes isErrorShowing true, which switches the
                // button statuses to their negative values.
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                if (errorText != null) {
                    errorText.setText("出现错误, 请重试");
                }
                if (catalogueButton != null) {
                    catalogueButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayStateChanged(boolean playWhenReady, int state) {
                // State changes while playback is not requested are ignored, so pausing does not
                // toggle the overlays.
                if (!playWhenReady) {
                    return;
                }

                // Player states: 1 idle, 2 buffering, 3 ready, 4 ended
                if (state == 2 || state == 1) {
                    if (loadingLayout != null && playRequested) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    if (loadingAnimation != null && playRequested) {
                        loadingAnimation.start();
                    }
                } else if (state == 3) {
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.GONE);
                    }
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    if (loadingAnimation != null && loadingAnimation.isRunning()) {
                        loadingAnimation.stop();
                    }
                    if (catalogueButton != null) {
                        catalogueButton.setVisibility(View.VISIBLE);
                    }
                    // Fades the first-frame cover image to alpha 0 over 800 ms, revealing the
                    // player underneath.
                    firstFrameView.animate().setDuration(800).alphaBy(1).alpha(0).start();
                } else if (state == 4) {
                    // State 4 maps to status "0" through onPlayCompleted.
                    onPlayCompleted();
                }
            }
        };
    }

    private void loadButtonImages() {
        // Left and right images are shown whenever a path is given; pause and catalogue images
        // below also require the stripped path to exist as an asset.
        if (!TextUtils.isEmpty(leftBtnPath) && leftButton != null) {
            leftButton.setImageBitmap(loadBitmap(leftBtnPath));
            leftButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightBtnPath) && rightButton != null) {
            rightButton.setImageBitmap(loadBitmap(rightBtnPath));
            rightButton.setVisibility(View.VISIBLE);
        }
        if (pauseButton != null && !TextUtils.isEmpty(pauseBtnPath)
                && AssetsUtil.isAssetExists(requireContext(), pauseBtnPath.replaceFirst("assets/", ""))) {
            pauseButton.setImageBitmap(loadBitmap(pauseBtnPath));
            pauseButton.setVisibility(View.VISIBLE);
        }
        if (catalogueButton != null && !TextUtils.isEmpty(cataloguePath)
                && AssetsUtil.isAssetExists(requireContext(), cataloguePath.replaceFirst("assets/", ""))) {
            catalogueButton.setImageBitmap(loadBitmap(cataloguePath));
            catalogueButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also used with the saved state bundle, whose keys match those written by
     * onSaveInstanceState. A null bundle leaves all fields at their defaults, which means
     * direct-path mode.
     */
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            isRequestList = arguments.getBoolean("IS_REQUEST_LIST");
            appKey = arguments.getString("APP_KEY");
            category = arguments.getString("CATEGORY");
            videoPath = arguments.getString("VIDEO_PATH");
            leftBtnPath = arguments.getString("LEFT_BTN_PATH");
            rightBtnPath = arguments.getString("RIGHT_BTN_PATH");
            btnStyle = arguments.getInt("BTN_STYLE", 0);
            pauseBtnPath = arguments.getString("PAUSE_BTN_PATH");
            cataloguePath = arguments.getString("CATALOGUE_PATH");
        }
        // The queue manager exists only in list mode; startPlayback relies on it being non-null
        // there.
        if (isRequestList) {
            queueManager = new FullScreenVideoQueueManager();
        }
    }

    private void bindButtonListeners() {
        // A container gets listeners only when its image path is set, matching the images loaded
        // in loadButtonImages.
        if (leftBtnContainer != null && !TextUtils.isEmpty(leftBtnPath)) {
            leftBtnContainer.setOnTouchListener(touchScaleListener);
            leftBtnContainer.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick()) return;
                // The click action waits 200 ms, the length of the press-scale animation, and fast
                // repeat taps are dropped first.
                Utils.runOnUiThreadDelayed(() -> onLeftClick.onClick(v), 200);
            });
        }

        if (rightBtnContainer != null && !TextUtils.isEmpty(rightBtnPath)) {
            rightBtnContainer.setOnTouchListener(touchScaleListener);
            rightBtnContainer.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick()) return;
                Utils.runOnUiThreadDelayed(() -> onRightClick.onClick(v), 200);
            });
        }

        if (pauseButton != null) {
            pauseButton.setOnTouchListener(touchScaleListener);
            pauseButton.setOnClickListener(v -> {
                if (ClickUtil.isFastDoubleClick()) return;
                // Shows the controls when the settings screen is not showing and hides them when
                // it is.
                Utils.runOnUiThreadDelayed(() -> setControlsVisible(!GameProtocolManager.getInstance().getGameRouteService().isSettingShowing()), 200);
            });
        }

        if (retryButton != null) {
            retryButton.setOnClickListener(v -> {
                // Marking the play as requested lets the loading overlay appear during this retry.
                playRequested = true;
                startPlayback();
            });
        }
    }

    /**
     * The removal is committed allowing state loss, so it also runs after state was saved. Other
     * exceptions from the removal transaction are printed and swallowed.
     */
    private void dismiss() {
        try {
            getParentFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player view's player exists only after initPlayer(playerView), so the repeat mode is set
     * last.
     */
    private void initPlayer() {
        videoControl = new BBVideoCoreControl(requireContext(), createPlayCallback());
        videoControl.init();
        videoControl.initPlayer(playerView);
        playerView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    /**
     * Must run after the layout is inflated; loading callbacks only start the animation once this
     * field is set, and their null checks skip it before then.
     */
    private void initLoadingAnimation() {
        if (loadingIcon != null) {
            loadingAnimation = (AnimationDrawable) loadingIcon.getDrawable();
        }
    }

    private boolean isErrorShowing() {
        return errorLayout != null && errorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Picks the tablet layout on pads and the phone layout otherwise; both must provide every view
     * id looked up in onViewCreated.
     */
    private int getLayoutId() {
        if (PhoneOrPadCheckUtils.isPad()) {
            return R.layout.activity_pinyin_video_hd;
        }
        return R.layout.activity_pinyin_video_m;
    }

    private void startPlayback() {
        // Returns when the player was not created, so initPlayer must run first.
        if (videoControl == null) return;

        if (isRequestList) {
            queueManager.fetchVideoMaterials(appKey, category, new FullScreenVideoQueueManager.Callback() {
                @Override
                public void onLoading() {
                    if (loadingLayout != null && playRequested) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    if (loadingAnimation != null && playRequested) {
                        loadingAnimation.start();
                    }
                }

                @Override
                public void onResult(String path) {
                    // An empty or null path from the queue manager shows the error overlay instead
                    // of playing.
                    if (!TextUtils.isEmpty(path)) {
                        if (errorLayout != null) {
                            errorLayout.setVisibility(View.GONE);
                        }
                        playVideoPath(path);
                    } else {
                        if (errorLayout != null) {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            String finalPath;
            if (videoPath.startsWith("assets/")) {
                finalPath = "file:///android_asset/" + videoPath.replaceFirst("assets/", "");
                Uri.parse(finalPath);
            } else {
                finalPath = videoPath;
            }
            videoControl.playPrepare(finalPath, 0, true);
        }
    }

    private void onPlayCompleted() {
        closeWithStatus("0");
    }

    private void playVideoPath(String path) {
        // Plays only when the controller returns a core for its current policy state.
        if (videoControl != null && videoControl.getVideoCoreControl(videoControl.getPolicyState()) != null) {
            videoControl.playPrepare(path, 0, true);
        }
    }

    /**
     * Always creates the fragment in direct-path mode with no app key or category. The add is
     * committed normally inside a try, so a failure is printed instead of thrown.
     */
    public static void show(FragmentActivity activity, String videoPath,
                            String leftBtnPath, String rightBtnPath, int btnStyle,
                            String pauseBtnPath, String cataloguePath) {
        Fragment fragment = new PinyinFullScreenVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_REQUEST_LIST", false);
        args.putString("VIDEO_PATH", videoPath);
        args.putString("LEFT_BTN_PATH", leftBtnPath);
        args.putString("RIGHT_BTN_PATH", rightBtnPath);
        args.putInt("BTN_STYLE", btnStyle);
        args.putString("PAUSE_BTN_PATH", pauseBtnPath);
        args.putString("CATALOGUE_PATH", cataloguePath);
        fragment.setArguments(args);
        try {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.game_container, fragment, "PinyinFullScreenVideoFragment")
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles all four controls together; setViewVisibility skips any view the current layout
     * lacks.
     */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            setViewVisibility(leftBtnContainer, View.VISIBLE);
            setViewVisibility(rightBtnContainer, View.VISIBLE);
            setViewVisibility(pauseButton, View.VISIBLE);
            setViewVisibility(catalogueButton, View.VISIBLE);
        } else {
            setViewVisibility(leftBtnContainer, View.GONE);
            setViewVisibility(rightBtnContainer, View.GONE);
            setViewVisibility(pauseButton, View.GONE);
            setViewVisibility(catalogueButton, View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Close pipeline: waits 50 ms, pauses on the main thread, waits another 200 ms, then
        // closes with status "3", which adds its own 500 ms before removal. The Boolean payload is
        // ignored.
        closeVideoSource = RxBus.getInstance().register("RX_SCENE_PAUSE_CLOSE_VIDEO_PLAY", Boolean.class);
        closeVideoSubscription = closeVideoSource
                .delay(50, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    if (videoControl != null) {
                        videoControl.playPause();
                    }
                })
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> closeWithDelay());
        // Any pause-status event re-shows the controls 300 ms later, whatever its Boolean value.
        pauseStatusSource = RxBus.getInstance().register("RX_VIDEO_SCENE_PAUSE_STATUS", Boolean.class);
        pauseStatusSubscription = pauseStatusSource
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> setControlsVisible(true));

        // Saved state takes priority over the original arguments when the fragment is recreated.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
        } else {
            readArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftButton = view.findViewById(R.id.iv_btn_left);
        rightButton = view.findViewById(R.id.iv_btn_right);
        firstFrameView = view.findViewById(R.id.iv_first_frame);
        pauseButton = view.findViewById(R.id.iv_btn_pause);
        leftBtnContainer = view.findViewById(R.id.afl_left_btn_container);
        rightBtnContainer = view.findViewById(R.id.afl_right_btn_container);
        catalogueButton = view.findViewById(R.id.iv_catalogue);
        errorLayout = view.findViewById(R.id.lay_error);
        errorText = view.findViewById(R.id.tv_error_text);
        retryButton = view.findViewById(R.id.btn_error);
        loadingLayout = view.findViewById(R.id.lay_loading);
        loadingIcon = view.findViewById(R.id.iv_loding);
        playerView = view.findViewById(R.id.player_view);

        // Images and listeners come before the player, the player before playback, since
        // startPlayback returns early without a controller.
        loadButtonImages();
        bindButtonListeners();
        initPlayer();
        startPlayback();
        initLoadingAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoControl != null) {
            videoControl.playPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoControl != null) {
            videoControl.playStart();
        }
    }

    @Override
    public void onDestroy() {
        // The player is stopped before its resources are released, then both bus registrations are
        // removed and their subscriptions disposed so no event reaches a destroyed fragment.
        if (videoControl != null) {
            videoControl.playStop();
            videoControl.releaseAll();
        }
        if (closeVideoSource != null) {
            RxBus.getInstance().unregister("RX_SCENE_PAUSE_CLOSE_VIDEO_PLAY", closeVideoSource);
            closeVideoSource = null;
        }
        // The field is cleared only when the subscription was still active.
        if (closeVideoSubscription != null && !closeVideoSubscription.isDisposed()) {
            closeVideoSubscription.dispose();
            closeVideoSubscription = null;
        }
        if (pauseStatusSource != null) {
            RxBus.getInstance().unregister("RX_VIDEO_SCENE_PAUSE_STATUS", pauseStatusSource);
            pauseStatusSource = null;
        }
        if (pauseStatusSubscription != null && !pauseStatusSubscription.isDisposed()) {
            pauseStatusSubscription.dispose();
            pauseStatusSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isShowSetting = !GameProtocolManager.getInstance().getGameRouteService().isSettingShowing();
            setControlsVisible(isShowSetting);
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys readArguments reads, so a recreated fragment restores its
        // paths, style and mode.
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_REQUEST_LIST", isRequestList);
        outState.putString("VIDEO_PATH", videoPath);
        outState.putString("LEFT_BTN_PATH", leftBtnPath);
        outState.putString("RIGHT_BTN_PATH", rightBtnPath);
        outState.putInt("BTN_STYLE", btnStyle);
        outState.putString("PAUSE_BTN_PATH", pauseBtnPath);
        outState.putString("CATALOGUE_PATH", cataloguePath);
    }
}
