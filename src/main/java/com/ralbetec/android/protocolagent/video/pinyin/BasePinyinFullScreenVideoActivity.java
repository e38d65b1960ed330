/*
 * Full-screen video screen that adds left, right, pause and catalogue buttons to the shared
 * full-screen player. Two static toActivity overloads start one of three screen classes, chosen by
 * process name, passing button image paths and either one video path or an app key and category.
 * initData reads those extras, initView finds the views, and loadButtonImages shows the pause and
 * catalogue buttons when their asset exists. Two RxBus topics, subscribed in onCreate and released
 * in onDestroy, let other code show or hide the controls or close the screen. Both close methods
 * report a status at most once through resultReported.
 */
package com.ralbetec.android.protocolagent.video.pinyin;

import com.google.android.exoplayer2.Player;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.OldGameCallbackManager;
import com.ralbetec.android.gameprotocol.GameProtocolManager;
import com.ralbetec.android.gameprotocol.RxBus;
import com.ralbetec.android.protocolagent.R;
import com.ralbetec.android.protocolagent.utils.AssetsUtil;
import com.ralbetec.android.protocolagent.utils.ClickUtil;
import com.ralbetec.android.protocolagent.video.BaseFullScreenVideoActivity;
import com.ralbetec.android.protocolagent.video.VideoActivityLifeCycleManager;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 拼音全屏视频 基类 带有左右按钮 和媒体列表功能
 */
public class BasePinyinFullScreenVideoActivity extends BaseFullScreenVideoActivity {

    private FrameLayout leftBtnContainer;
    private FrameLayout rightBtnContainer;
    private ImageView pauseButton;
    private ImageView catalogueButton;
    private ImageView firstFrameView ;
    protected TextView errorText;
    /**
     * Read from the BTN_STYLE extra in initData, 0 when the key is absent.
     */
    private int btnStyle = 0;

    // 暂停按钮图片路径
    private String pauseBtnPath;
    // 目录按钮图片路径
    private String cataloguePath;

    /**
     * Each Observable is kept so onDestroy can unregister it from RxBus under its topic, and each
     * Disposable so its subscription can be ended.
     */
    private Observable pauseCloseObservable;
    private Disposable pauseCloseDisposable;
    private Observable pauseStatusObservable;
    private Disposable pauseStatusDisposable;


    /**
     * The null check lets the phone and pad layouts differ without failing when findViewById finds
     * no such view.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Reports like finishWithResult, but finish runs 500 ms later on the UI thread; the
     * pause-close bus handler calls it with status "3".
     */
    private void finishWithResult2(String status) {
        if (resultReported) return;

        if (videoCoreControl != null && videoCoreControl.isPlaying()) {
            videoCoreControl.playPause();
        }

        // Set before the callback is sent, so a later call to either close method returns at once
        // and the status goes out only once.
        resultReported = true;
        // 发送结果回调
        OldGameCallbackManager.sendNamedCallback(
                "PLAY_LOCAL_VIDEO_RESULT",
                "PLAY_LOCAL_VIDEO_RESULT_STATUS",
                status
        );
        L.e("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS("+status+")");

        // 关闭界面
        Utils.runOnUiThreadDelayed(BasePinyinFullScreenVideoActivity.this::finish, 500);
    }

    /**
     * All four controls change together: VISIBLE when true, GONE when false.
     */
    private void setControlsVisible(boolean visible) {
        if(visible){
            setViewVisibility(leftBtnContainer, View.VISIBLE);
            setViewVisibility(rightBtnContainer, View.VISIBLE);
            setViewVisibility(pauseButton, View.VISIBLE);
            setViewVisibility(catalogueButton, View.VISIBLE);
        }else{
            setViewVisibility(leftBtnContainer, View.GONE);
            setViewVisibility(rightBtnContainer, View.GONE);
            setViewVisibility(pauseButton, View.GONE);
            setViewVisibility(catalogueButton, View.GONE);
        }
    }

    /**
     * Single-video entry: IS_REQUEST_LIST is false and VIDEO_PATH carries the video. Nothing
     * starts when getActivityClass returns null. The Intent is built on the module context but
     * started by the given activity.
     */
    public static void toActivity(Activity activity, String videoPath,
                                  String leftBtnPath, String rightBtnPath, int btnStyle,
                                  String pauseBtnPath, String cataloguePath) {
        Class<?> targetActivity = getActivityClass();
        if (targetActivity == null) return;

        Intent intent = new Intent(BBModuleManager.getContext(), targetActivity);
        intent.putExtra("IS_REQUEST_LIST", false);
        intent.putExtra("VIDEO_PATH", videoPath);
        intent.putExtra("LEFT_BTN_PATH", leftBtnPath);
        intent.putExtra("RIGHT_BTN_PATH", rightBtnPath);
        intent.putExtra("BTN_STYLE", btnStyle);
        intent.putExtra("PAUSE_BTN_PATH", pauseBtnPath);
        intent.putExtra("CATALOGUE_PATH", cataloguePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
        // 禁用过渡动画
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Picks the screen class by a substring of the process name. A name containing package_game1
     * maps to PinyinFullScreenOneActivity, and so would package_game12. Returns null when the name
     * is empty or unknown.
     */
    private static Class<?> getActivityClass() {
        String processName = ProcessUtils.getCurrentProcessName();

        if (TextUtils.isEmpty(processName)) return null;
        if (processName.contains("package_game0")) {
            return PinyinFullScreenZeroActivity.class;
        } else if (processName.contains("package_game1")) {
            return PinyinFullScreenOneActivity.class;
        } else if (processName.contains("package_game2")) {
            return PinyinFullScreenTwoActivity.class;
        }
        return null;
    }

    @Override
    protected void bindClickListeners() {
        // Each button scales on touch and, unless ClickUtil reports a fast click, runs its action
        // 200 ms later, the same length as the scale animation.
        if (leftBtnContainer != null) {
            leftBtnContainer.setOnTouchListener(scaleTouchListener);
            leftBtnContainer.setOnClickListener(v -> {
                if (ClickUtil.isFastClick()) return;
                Utils.runOnUiThreadDelayed(() -> {
                            leftClickListener.onClick(v);
                        },
                        200);
            });
        }

        if (rightBtnContainer != null) {
            rightBtnContainer.setOnTouchListener(scaleTouchListener);
            rightBtnContainer.setOnClickListener(v -> {
                if (ClickUtil.isFastClick()) return;
                Utils.runOnUiThreadDelayed(() -> {
                            rightClickListener.onClick(v);
                        },
                        200);
            });
        }
        if (pauseButton != null) {
            pauseButton.setOnTouchListener(scaleTouchListener);
            pauseButton.setOnClickListener(v -> {
                if (ClickUtil.isFastClick()) return;
                Utils.runOnUiThreadDelayed(() -> {
                            // The pause state is read only after the delay: paused hides the
                            // controls, not paused shows them.
                            if(GameProtocolManager.getInstance().getGameRouteService().isPaused()){
                                setControlsVisible(false);
                            }else{
                                setControlsVisible(true);
                            }
                        },
                        200);
            });
        }
    }


    @Override
    protected void initPlayer() {
        super.initPlayer();
        // REPEAT_MODE_ALL makes the player repeat all its items.
        playerView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    @Override
    protected void onVideoPlayFailed() {
        if(errorText != null){
            // The catalogue button is hidden on failure and shown again in onPlaybackReady.
            errorText.setText("出现错误，请重试");
        }
        if (catalogueButton != null) {
            catalogueButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPlaybackReady() {
        if (catalogueButton != null) {
            catalogueButton.setVisibility(View.VISIBLE);
        }
        // Fades the first-frame cover view to alpha 0 over 1500 ms, uncovering the video beneath
        // it.
        firstFrameView.animate()
                .setDuration(1500)
                .alphaBy(1.0F)
                .alpha(0.0F)
                .start();
    }

    // 触摸监听器
    private final View.OnTouchListener scaleTouchListener = (v, event) -> {
        // Press shrinks the view to 30% and release or cancel restores full size, each over 200
        // ms. Returning the view's own onTouchEvent result keeps its click handling working.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.animate()
                    .scaleX(0.3f)
                    .scaleY(0.3f)
                    .setDuration(200)
                    .start();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(200)
                    .start();
        }
        return v.onTouchEvent(event);
    };


    @Override
    protected int getLayoutId() {
        // 根据设备类型加载不同布局
        if (PhoneOrPadCheckUtils.isPad()) {
            return R.layout.activity_pinyin_video_hd;
        } else {
            return R.layout.activity_pinyin_video_m;
        }
    }


    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            // Each value is read from getExtras(); a missing BTN_STYLE gives 0, and missing paths
            // give null.
            btnStyle = getIntent().getExtras().getInt("BTN_STYLE", 0);
            pauseBtnPath = getIntent().getExtras().getString("PAUSE_BTN_PATH");
            cataloguePath = getIntent().getExtras().getString("CATALOGUE_PATH");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        firstFrameView = findViewById(R.id.iv_first_frame);
        // The error layout starts hidden, and errorText is looked up for onVideoPlayFailed.
        if(errorLayout != null){
            errorLayout.setVisibility(View.GONE);
        }
        pauseButton = findViewById(R.id.iv_btn_pause);
        leftBtnContainer = findViewById(R.id.afl_left_btn_container);
        rightBtnContainer = findViewById(R.id.afl_right_btn_container);
        catalogueButton = findViewById(R.id.iv_catalogue);
        // Clears the base class loading flag and hides its loading layout at once.
        loadingVisible = false;
        loadingLayout.setVisibility(View.GONE);

        errorText = findViewById(R.id.tv_error_text);
    }

    //----------------------生命周期 start------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle calls are forwarded to the shared listener. onStart and onStop also pass
        // the concrete class name, which tells apart the three screen classes.
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onCreate();
        pauseCloseObservable = RxBus.getInstance().register("RX_SCENE_PAUSE_CLOSE_VIDEO_PLAY", Boolean.class);
        // On RX_SCENE_PAUSE_CLOSE_VIDEO_PLAY, playPause is called at once. After 200 ms, back on
        // the main thread, finishWithResult2("3") reports the status and schedules the close.
        pauseCloseDisposable = pauseCloseObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(aBoolean -> {
                    if(videoCoreControl!=null){
                        videoCoreControl.playPause();
                    }
                }).delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aboolean -> {
                    finishWithResult2("3");
                });


        pauseStatusObservable = RxBus.getInstance().register("RX_VIDEO_SCENE_PAUSE_STATUS", Boolean.class);
        // delay without a scheduler emits on RxJava's computation scheduler, so observeOn returns
        // to the main thread before setControlsVisible touches views; true shows the controls and
        // false hides them.
        pauseStatusDisposable = pauseStatusObservable.delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    setControlsVisible((Boolean) aBoolean);
                });
    }

    @Override
    protected void onDestroy() {
        // Both topics are unregistered and both subscriptions disposed before super.onDestroy, so
        // a pending delayed emission cannot reach this screen's views after it is destroyed.
        if (pauseCloseObservable != null) {
            RxBus.getInstance().unregister("RX_SCENE_PAUSE_CLOSE_VIDEO_PLAY", pauseCloseObservable);
        }
        if (pauseCloseDisposable != null && !pauseCloseDisposable.isDisposed()) {
            pauseCloseDisposable.dispose();
        }


        if (pauseStatusObservable != null) {
            RxBus.getInstance().unregister("RX_VIDEO_SCENE_PAUSE_STATUS", pauseStatusObservable);
        }
        if (pauseStatusDisposable != null && !pauseStatusDisposable.isDisposed()) {
            pauseStatusDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onStart(getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoActivityLifeCycleManager.getInstance().getLifeCycleListener().onStop(getClass().getName());
    }
    //----------------------生命周期 end------------------------//


    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever animations are passed in, 0, 0 is always forwarded, so every call on this
        // activity turns off the transition animation.
        super.overridePendingTransition(0, 0);
    }

    @Override
    protected void finishWithResult(String status) {
        // Same single report as finishWithResult2, but the screen finishes at once with no delay.
        if (resultReported) return;

        if (videoCoreControl != null && videoCoreControl.isPlaying()) {
            videoCoreControl.playPause();
        }

        resultReported = true;
        // 发送结果回调
        OldGameCallbackManager.sendNamedCallback(
                "PLAY_LOCAL_VIDEO_RESULT",
                "PLAY_LOCAL_VIDEO_RESULT_STATUS",
                status
        );
        L.e("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS("+status+")");

        // 关闭界面
        finish();
    }


    @Override
    protected void loadButtonImages() {
        super.loadButtonImages();

        // Only the first occurrence of "assets/" is removed for the existence check, while
        // loadBitmap gets the full path. For example, "assets/img/pause.png" is checked as
        // "img/pause.png". An empty path or missing asset leaves the button unchanged.
        if (pauseButton != null && !TextUtils.isEmpty(pauseBtnPath)) {
            String assetsPath = pauseBtnPath.replaceFirst("assets/", "");
            if (AssetsUtil.isAssetExists(this, assetsPath)) {
                pauseButton.setImageBitmap(loadBitmap(pauseBtnPath));
                pauseButton.setVisibility(View.VISIBLE);
            }
        }

        if (catalogueButton != null && !TextUtils.isEmpty(cataloguePath)) {
            String assetsPath = cataloguePath.replaceFirst("assets/", "");
            if (AssetsUtil.isAssetExists(this, assetsPath)) {
                catalogueButton.setImageBitmap(loadBitmap(cataloguePath));
                catalogueButton.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * List entry: IS_REQUEST_LIST is true and APP_KEY and CATEGORY replace VIDEO_PATH. The other
     * extras, the null check on the target class and the flags match the single-video overload.
     */
    public static void toActivity(Activity activity, String appKey, String category,
                                  String leftBtnPath, String rightBtnPath, int btnStyle,
                                  String pauseBtnPath, String cataloguePath) {
        Class<?> targetActivity = getActivityClass();
        if (targetActivity == null) return;

        Intent intent = new Intent(BBModuleManager.getContext(), targetActivity);
        intent.putExtra("IS_REQUEST_LIST", true);
        intent.putExtra("APP_KEY", appKey);
        intent.putExtra("CATEGORY", category);
        intent.putExtra("LEFT_BTN_PATH", leftBtnPath);
        intent.putExtra("RIGHT_BTN_PATH", rightBtnPath);
        intent.putExtra("BTN_STYLE", btnStyle);
        intent.putExtra("PAUSE_BTN_PATH", pauseBtnPath);
        intent.putExtra("CATALOGUE_PATH", cataloguePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
        // 禁用过渡动画
        activity.overridePendingTransition(0, 0);
    }
}
