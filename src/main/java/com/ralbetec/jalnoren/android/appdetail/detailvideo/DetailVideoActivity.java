/*
 * Plays one app-detail video from a URL passed in the launch extras, using a platform
 * MediaController, a loading animation and a separate resume button. initWidget binds the views
 * first. bindEventListener then reads the extras, shows the loading view, registers
 * NetworkConnectChangedReceiver and calls initPlayer. Position and paused state are saved in
 * onPause and onlyMobile and applied again in onPrepared each time the video is prepared. An
 * error, completion or the back button finishes the activity; the last two report an analytics
 * event first.
 */
package com.ralbetec.jalnoren.android.appdetail.detailvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.appdetail.R;
import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.ui.BaseActivity;

import java.lang.reflect.Field;

/**
 * 应用详情视频播放
 */
@Route(path = "/appdetail/detailvideo")
public class DetailVideoActivity extends BaseActivity {
    /**
     * Created only in initPlayer; doResume treats a non-null value as proof that the player was
     * set up.
     */
    private MediaController mediaController;
    private NetworkConnectChangedReceiver networkReceiver;
    private String videoUrl;
    /**
     * Milliseconds from getCurrentPosition, sought to in onPrepared; it starts at 0, so the first
     * preparation plays from the beginning.
     */
    private int savedPosition;
    /**
     * True when the video was paused at the last save; onPrepared then seeks and shows the resume
     * button instead of starting.
     */
    private boolean wasNotPlaying;
    /**
     * Set when the first preparation completes and never cleared; before that onlyMobile does
     * nothing.
     */
    private boolean isPrepared;

    private ImageButton pauseButton;
    private AppDetailBean appDetailBean;

    LinearLayout loadingLayout;
    SVGAImageView loadingAnimView;
    VideoView videoView;
    ImageButton resumeButton;
    View backButton;

    private void initPlayer() {
        // A missing or empty URL closes the activity before any player listener is attached.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtil.showShortToast(mActivity, getString(R.string.appdetail_video_error));
            finish();
            return;
        }
        mediaController = new MediaController(this);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);
        // Each touch on the controller reads the pause button again and attaches its listener
        // again; returning false lets the controller handle the touch as usual.
        mediaController.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hookPauseButton();
                return false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShortToast(mActivity, "视频无法播放");
                finish();
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                UmengAssistHelper.eventPot("应用详情页点击", "点击播放app视频-播放完成自动返回", appDetailBean != null ? appDetailBean.getAppName() : "");
                finish();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The loading overlay is hidden only when the first frame renders, not at
                        // prepare time.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            loadingAnimView.stopAnimation();
                            loadingLayout.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });
                isPrepared = true;
                hookPauseButton();//第一次进入需要判断
                // Both branches seek to the saved position, but only a state saved while playing
                // restarts playback. A paused state keeps the frame still, shows the resume button
                // and hides the loading view here directly.
                if (wasNotPlaying) {
                    resumeButton.setVisibility(View.VISIBLE);
                    videoView.seekTo(savedPosition);
                    loadingAnimView.stopAnimation();
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    resumeButton.setVisibility(View.GONE);
                    videoView.seekTo(savedPosition);
                    videoView.start();
                }
            }
        });
    }

    private void hookPauseButton() {
        try {
            // Reads the private mPauseButton field of the platform MediaController by reflection;
            // if that fails, the exception is printed and the button keeps its default behaviour.
            Class clazz = Class.forName("android.widget.MediaController");
            Field field = clazz.getDeclaredField("mPauseButton");
            field.setAccessible(true);
            pauseButton = (ImageButton) field.get(mediaController);
            pauseButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Runs before the controller toggles playback: a playing video means this
                    // touch pauses it, so the resume button appears; a paused one means it will
                    // play, so the button hides.
                    if (videoView.isPlaying()) {
                        resumeButton.setVisibility(View.VISIBLE);
                    } else {
                        resumeButton.setVisibility(View.GONE);
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEventListener() {
        // Without extras videoUrl stays null and initPlayer closes the activity.
        if (getIntent().getExtras() != null) {
            appDetailBean = (AppDetailBean) getIntent().getExtras().getSerializable("bundle_key_detail_video_bean");
            videoUrl = getIntent().getExtras().getString("bundle_key_detail_video_url");
        }
        loadingAnimView.startAnimation();
        loadingLayout.setVisibility(View.VISIBLE);
        //注册网络广播
        networkReceiver = new NetworkConnectChangedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver gets the current state right
        // after registering; it is unregistered in onDestroy.
        this.registerReceiver(networkReceiver, filter);
        initPlayer();
    }

    public void doResume() {
        // Before initPlayer has run, the controller is null and a click does nothing.
        if (mediaController != null) {//初始化过
            resumeButton.setVisibility(View.GONE);
            videoView.start();
            mediaController.hide();
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        loadingLayout = (LinearLayout) findViewById(R.id.appdetail_ll_video_player_loading);
        loadingAnimView = (SVGAImageView) findViewById(R.id.appdetail_iv_video_player_loading);
        videoView = (VideoView) findViewById(R.id.appdetail_video_view);
        resumeButton = (ImageButton) findViewById(R.id.appdetail_btn_resume);
        backButton = findViewById(R.id.appdetail_btn_back);
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doResume();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
        getToolbar().setVisibility(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.appdetail_activity_detail_video;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {
    }

    /**
     * 没有网络时提示
     */
    @SuppressLint("MissingPermission")
    public void noNet() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showShortToast(mActivity, getString(R.string.appdetail_no_net));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // VideoView opens the video again when its surface returns, which calls onPrepared again;
        // these values decide where it continues and whether it plays.
        savedPosition = videoView.getCurrentPosition();
        wasNotPlaying = !videoView.isPlaying();
    }

    /**
     * Called by the network receiver when only mobile data is connected; playback stops until the
     * parent check succeeds.
     */
    public void onlyMobile() {
        if (isPrepared) {
            // Position and paused state are saved before playback is stopped for the parent
            // check dialog; a right answer opens the video again and onPrepared restores them.
            savedPosition = videoView.getCurrentPosition();
            wasNotPlaying = !videoView.isPlaying();
            videoView.stopPlayback();
            ParentChecker.Companion.show(this, new ParentCheckArgs("输入答案，继续播放", "check_flow", false),
                    new OnResultCallback() {
                        @Override
                        public void onSuccess(Intent data) {
                            videoView.setVideoURI(Uri.parse(videoUrl));
                        }
                    });
        }
    }

    public void onViewClicked() {
        UmengAssistHelper.eventPot("应用详情页点击", "点击播放app视频-返回", appDetailBean != null ? appDetailBean.getAppName() : "");
        finish();
    }
}
