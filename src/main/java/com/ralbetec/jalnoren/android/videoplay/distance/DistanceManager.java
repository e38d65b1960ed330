/*
 * Runs repeated viewing-distance checks with the front camera while a video plays in
 * VideoPlayActivity, and drives the warning dialogs that follow from them. On resume, the detector
 * is initialised after 3 s, a first check runs 10 s later, and then an interval timer repeats
 * pre-checks. Each check collects two samples from DistanceDetector and averages the positive ones
 * against a configured limit. A too-close result opens DistanceViewDialog, which starts
 * post-checks every few seconds and closes once the distance is large enough; its buttons lead
 * through the parent check. Every timer shares the single timerDisposable field, so starting any
 * schedule cancels the one before it. onPause and release stop the camera, the timers and the
 * orientation sensor.
 */
package com.ralbetec.jalnoren.android.videoplay.distance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.base.ContextHolder;
import com.ralbetec.android.base.log.LogUtil;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.android.videoplay.distance.data.DistanceData;
import com.ralbetec.jalnoren.android.videoplay.distance.dialog.DistanceOpenPermissionDialog;
import com.ralbetec.jalnoren.android.videoplay.distance.dialog.DistanceVideoGuideViewDialog;
import com.ralbetec.jalnoren.android.videoplay.distance.dialog.DistanceViewDialog;
import com.ralbetec.jalnoren.android.videoplay.guide.GuideCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.base.DistanceSwitchManager;
import com.ralbetec.jalnoren.base.distance.DistanceBean;
import com.ralbetec.jalnoren.base.distance.DistanceDetector;
import com.ralbetec.jalnoren.base.distance.DistanceSettingActivity;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnHelper;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DistanceManager implements IDistanceManager {

    /**
     * Last pitch in degrees from the orientation sensor. It is static so the static SensorListener
     * can write it, which means every instance shares it; only buildDistanceMessage reads it.
     */
    private static int pitch;

    /**
     * Last roll in degrees, written together with pitch and appended to the face-up and face-down
     * posture texts.
     */
    private static int roll;
    /**
     * Camera-permission prompt built by showSettingDialog; this code reads it only in
     * isAnyDialogShowing.
     */
    private CommonDialog settingDialog;
    /**
     * Most recently shown too-close dialog. It is not cleared on dismiss, so onResume, onPause and
     * the parent-check handlers always test isShowing on its Dialog rather than relying on null.
     */
    private DistanceViewDialog viewDialog;
    private DistanceVideoGuideViewDialog guideDialog;
    /**
     * Read by scheduleDetection to choose between a full onPause and a plain cancelTimer before a
     * new interval starts.
     */
    private boolean wasPaused;
    /**
     * One handle for whichever timer is pending: the start delay, the first-check timer, the
     * repeating interval or the auto-hide loop. Each scheduler calls cancelTimer before assigning
     * it, so at most one of these runs at a time.
     */
    private Disposable timerDisposable;

    /**
     * Samples of the current check round. runDetection clears it, the sample handlers fill it up
     * to two, and any further sample stops the camera.
     */
    private List<Integer> distances = new ArrayList<>();
    /**
     * Weak, so the manager does not keep the activity alive. release sets the reference itself to
     * null, after which every method that calls activityRef.get() would throw.
     */
    private WeakReference<VideoPlayActivity> activityRef;
    /**
     * Built in the constructor only when the distance switch is on. It turns sample results into
     * UI reactions.
     */
    private DistanceListener distanceListener;
    private GuideCallback guideCallback;

    private SensorListener sensorListener;
    private SensorManager sensorManager;
    private Sensor orientationSensor;

    /**
     * Pending 100 ms guide delay, kept so release can dispose it.
     */
    private Disposable guideDelayDisposable;

    private TextureView cameraPreview;


    /**
     * True once DistanceDetector.init succeeded. startDelayedDetection skips initialising while it
     * holds, scheduleTimerCheck starts checks only when it holds, and release resets it.
     */
    private boolean detecting = false;
    /**
     * Set by scheduleTimerCheck just before it calls scheduleDetection, so that call only cancels
     * the spent timer instead of taking the wasPaused branch, which runs onPause and would stop
     * the detection just started. scheduleDetection clears it again.
     */
    private boolean retryPending = false;
    private ImageView eyeView;

    /**
     * Copies pitch and roll from each orientation event into the static fields. TYPE_ORIENTATION
     * puts azimuth, pitch and roll in values[0], [1] and [2].
     */
    public static class SensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 记录方向传感器的俯仰角和横滚角
            pitch = (int) event.values[1];
            roll = (int) event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Looks up the camera preview and eye icon in the activity layout and syncs the icon with the
     * switch. When the distance switch is off it returns early: the listener, guide callback and
     * sensor manager stay null, and the manager is not added as a lifecycle observer. isPreForward
     * is captured by the retry callback and decides whether the too-close dialog may be dismissed.
     */
    public DistanceManager(VideoPlayActivity activity, boolean isPreForward, GuideCallback guideCallback) {
        activityRef = new WeakReference<>(activity);
        cameraPreview = activity.findViewById(R.id.camera_preview);
        eyeView = activity.findViewById(R.id.video_iv_distance_eye);
        updateEyeIcon();
        if (isDistanceDisabled()) {
            return;
        }
        this.guideCallback = guideCallback;
        distanceListener = new DistanceListener() {
            @Override
            public void onDetecting() {
                // The distance_log developer switch adds a toast for every check; the eye
                // animation plays either way.
                if (BBDeveloper.getInstance().isExtraSwitchOpened("distance_log")) {
                    ToastUtil.showToast(BaseApplication.getContext(), "正在检测观看距离");
                }
                showEyeAnimation();
            }

            @Override
            public void onDetected() {
                // Reached only from handlePostSample once the averaged distance is above the
                // limit. dismissViewDialog also restarts the periodic interval.
                dismissViewDialog();
                ToastUtil.showToast(BaseApplication.getContext(), "已检测到合适距离");
            }



            @Override
            public void onRetryDetect() {
                // If playback has stopped or the activity is gone, no dialog is shown and the
                // interval is restarted, so a later check can try again.
                if (shouldSkipDetection()) {
                    scheduleDetection();
                    return;
                }
                showViewDialogIfAllowed(isPreForward);
            }

            @Override
            public void onDetectError() {
                // Comes from runDetection when the permission is missing or checking it threw. The
                // timer is stopped, so no further checks run until the permission flow or a resume
                // restarts them.
                showSettingDialog();
                cancelTimer();

            }

            @Override
            public void onDistanceMeasured(int distance) {
                if (BBDeveloper.getInstance().isExtraSwitchOpened("distance_log")) {
                    // A value of -1 means both samples failed.
                    if (distance>0) {
                        ToastUtil.showToast(BaseApplication.getContext(), "本次检测出来的距离=" + distance + "厘米");
                    }else {
                        ToastUtil.showToast(BaseApplication.getContext(), "本次未检测到距离");
                    }
                }
            }
        };
        // The sensor listener is registered in onResume and removed in onPause, not here.
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Removes the permission fragment found by tag, using commitAllowingStateLoss so the removal
     * works after state was saved, then always calls hideDialogHandle on the activity.
     */
    private void dismissPermissionDialog() {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog_distance_Permission_tag");
        if (prev != null) {
            DistanceOpenPermissionDialog dialog = (DistanceOpenPermissionDialog) prev;
            dialog.dismiss();
            activity.getSupportFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
        }
        activity.hideDialogHandle();
    }

    /**
     * Closes the too-close dialog and returns to normal monitoring. It restarts the periodic
     * interval, which also cancels any auto-hide loop, closes a parent check left open, stops the
     * tip sound and calls hideDialogHandle. It does nothing at all once the activity is finishing
     * or destroyed.
     */
    private void dismissViewDialog() {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog_distance_view_tag");
        if (prev != null) {
            try {
                DistanceViewDialog dialog = (DistanceViewDialog) prev;
                dialog.dismiss();
                activity.getSupportFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        scheduleDetection();
        if (ParentChecker.Companion.isShowing(activity)) {
            ParentChecker.Companion.dismiss(activity);
        }
        GlobalMp3Player.INSTANCE.stop();
        activity.hideDialogHandle();
    }

    /**
     * Same removal as dismissPermissionDialog, but it does not call hideDialogHandle.
     */
    private void dismissGuideDialog() {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog_distance_guide_tag");
        if (prev != null) {
            DistanceVideoGuideViewDialog dialog = (DistanceVideoGuideViewDialog) prev;
            dialog.dismiss();
            activity.getSupportFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
        }
    }


    private boolean isDistanceDisabled() {
        return !DistanceSwitchManager.getInstance().isDistanceOpen();
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    /**
     * Routes each detector sample by the mode captured in startDetection: true for checks while
     * the dialog is open, false for periodic pre-checks.
     */
    private void onDistanceSample(boolean isPostForward, int distance) {
        if (isPostForward) {
            handlePostSample(distance);
        } else {
            handlePreCheckSample(distance);
        }
    }

    /**
     * Assumes the detector has been initialised. It binds the detector's sample callback to the
     * handler for this mode, starts detection and makes the preview visible.
     */
    private void startDetection(boolean isPostForward) {
        DistanceDetector.getInstance().setOnDistanceListener(distance -> onDistanceSample(isPostForward, distance));
        DistanceDetector.getInstance().startDetect();
        // Normally the preview is shrunk to 1x1 px and centred, which keeps it on screen but
        // practically unseen. With distance_log on it is 640x640, and tapping it opens
        // DistanceSettingActivity.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraPreview.getLayoutParams();
        if (BBDeveloper.getInstance().isExtraSwitchOpened("distance_log")) {
            layoutParams.width = 640;
            layoutParams.height = 640;
        } else {
            layoutParams.width = 1;
            layoutParams.height = 1;
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cameraPreview.setLayoutParams(layoutParams);
        if (BBDeveloper.getInstance().isExtraSwitchOpened("distance_log")) {
            cameraPreview.setOnClickListener(v -> {
                Intent propertyIntent = new Intent(BaseApplication.getContext(), DistanceSettingActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                propertyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getContext().startActivity(propertyIntent);
            });
        }
        // Pre-checks always play the eye animation; post-checks, which run while the dialog is
        // open, play it only in distance_log mode.
        if (!isPostForward) {
            distanceListener.onDetecting();
        } else {
            if (BBDeveloper.getInstance().isExtraSwitchOpened("distance_log")) {
                distanceListener.onDetecting();
            }
        }
        cameraPreview.setVisibility(View.VISIBLE);
    }


    //权限弹框点击确认按钮后请求权限
    private void requestCameraPermission() {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        //请求授权之前，先关闭开关
        DistanceSwitchManager.getInstance().setDistanceOpen(false);

        // RxPermissions shows the system prompt and emits one Boolean, handled here on the main
        // thread. The switch was turned off just before this, and only this callback turns it back
        // on.
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // A grant alone is not enough: unless isDistanceAvailable() also holds, the
                    // feature stays off and the same denied toast appears.
                    if (DistanceSwitchManager.getInstance().isDistanceAvailable()) {
                        DistanceSwitchManager.getInstance().setDistanceOpen(true);
                        scheduleDetection();
                    } else {
                        LogUtil.log("DistanceManager", "相机权限已拒绝");
                        cancelTimer();
                        DistanceSwitchManager.getInstance().setDistanceOpen(false);
                        showCameraDeniedToast();
                    }
                } else {
                    //拒绝权限则提示，并关闭开关
                    LogUtil.log("DistanceManager", "相机权限已拒绝");
                    cancelTimer();
                    showCameraDeniedToast();
                    DistanceSwitchManager.getInstance().setDistanceOpen(false);
                }
                // Runs in every branch, so the icon always matches the final switch state.
                updateEyeIcon();
            }
        });
        //关闭权限申请弹框
        dismissPermissionDialog();

    }

    /**
     * Shows the eye icon only while the switch is on; hiding it also clears any running animation.
     * It is a no-op when the icon view is missing or release has nulled it.
     */
    private void updateEyeIcon() {
        if(eyeView==null){
            return;
        }
       if(DistanceSwitchManager.getInstance().isDistanceOpen()){
           eyeView.setVisibility(View.VISIBLE);
       }else {
           eyeView.setVisibility(View.GONE);
           eyeView.clearAnimation();
       }
    }

    private void showCameraDeniedToast() {
        ToastUtil.showToast(BaseApplication.getContext(), "Access to camera is not permitted. Viewing distance alert is disabled.");
    }


    //规则：采集两次样本，以有效样本的平均值作为距离
    private void handlePreCheckSample(int distance) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The too-close limit comes from the config's appear range. A missing config or a
        // non-numeric value leaves the default of 40.
        int limit = 40;
        try {
            limit = Integer.valueOf(GlobalConfigDataProvider.getInstance().getDistanceConfig().getAppearRange());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (distances.size() < 2) {
            //完成样本检测，处理结果，以两次检测结果的平均值来作为距离结果
            LogUtil.log("DistanceManager", "当前检测到的距离=" + distance);
            distances.add(distance);
            LogUtil.log("DistanceManager", "当前检测到的次数=" + distances.size());
            // On the second sample, failed readings (zero or less) are dropped and the rest are
            // averaged with integer division. Samples 35 and -1 give 35, which is under a limit of
            // 40, so the result is too close. Samples 30 and 51 give 40, which is not below 40, so
            // the distance is fine.
            if (distances.size() == 2) {
                int tmpVal = 0;
                int sum = 0;
                for (Integer item : distances) {
                    //除去检测距离失败的情况
                    if (item > 0) {
                        tmpVal++;
                        sum += item;
                    }
                }
                // Device posture from the orientation sensor, attached to the analytics events
                // below.
                String msg = buildDistanceMessage();

                LogUtil.log("DistanceManager", msg);
                if (tmpVal > 0) {
                    int finalVal = sum / tmpVal;
                    LogUtil.log("DistanceManager", "前置检测结果，平均距离是 " + finalVal + "厘米");
                    //根据距离判断是否太近
                    if (finalVal < limit) {
                        UmengAssistHelper.eventPot("c029", "check_result", "距离太近");
                        UmengAssistHelper.eventPot("T008", "too_close", msg);
                        SharjahAssistHelper.saveUserDistanceEntry(1, 1);
                        // onRetryDetect opens the too-close dialog unless playback is no longer
                        // running.
                        distanceListener.onRetryDetect();
                    } else {
                        UmengAssistHelper.eventPot("c029", "check_result", "距离合适");
                        UmengAssistHelper.eventPot("T008", "right_distance", msg);
                        SharjahAssistHelper.saveUserDistanceEntry(1, 0);
                    }
                    //回调检测出的距离
                    distanceListener.onDistanceMeasured(finalVal);

                    // Marked as a successful check whenever any valid sample exists, whether the
                    // result was too close or fine.
                    DistanceSwitchManager.getInstance().markCheckSuccess();
                } else {
                    LogUtil.log("DistanceManager", " 前置检测失败 ");
                    UmengAssistHelper.eventPot("c029", "check_result", "检测失败");
                    UmengAssistHelper.eventPot("T008", "test_failed", msg);
                    distanceListener.onDistanceMeasured(-1);
                    // Both samples failed, so the check is marked failed and -1 is reported.
                    DistanceSwitchManager.getInstance().markCheckFailed();
                }
            }

        } else {
            LogUtil.log("DistanceManager", "关闭摄像头");
            // Any sample after the second ends the round: the detector stops and the preview is
            // hidden.
            stopDistanceSensing();
        }

    }

    /**
     * The parent check is the shared parent-check dialog page, shown under the given source.
     */
    private void showWarningWindow(VideoPlayActivity activity, String source, OnResultCallback callback) {
        ParentChecker.Companion.show(activity, new ParentCheckArgs("", source, false), callback);
    }

    /**
     * Reached through onDetectError. Nothing is shown when activity.showDialogHandle() returns
     * true. Confirm requests the camera permission; cancel turns the feature off, hides the icon
     * and stops the timer.
     */
    private void showSettingDialog() {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity.showDialogHandle()) {
            return;
        }
        settingDialog = new CommonDialog(activity, activity.getString(R.string.common_cancel),
                activity.getString(R.string.distance_dialog_setting), activity.getString(R.string.distance_permission_title),
                new DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        requestCameraPermission();
                    }

                    @Override
                    public void onDismiss(boolean clicked) {
                    }

                    @Override
                    public void onCancel() {
                        //点击关闭按钮，直接关闭
                        DistanceSwitchManager.getInstance().setDistanceOpen(false);
                        updateEyeIcon();
                        cancelTimer();
                        dismissPermissionDialog();
                    }
                }, true, true, false, false, 0.8f);

        settingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        settingDialog.show();
    }



    /**
     * Skips the dialog when activity.showDialogHandle() returns true; the interval was already
     * cancelled by the retry path, so checks stay stopped until something reschedules them.
     */
    private void showViewDialogIfAllowed(boolean isPreForward) {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity.showDialogHandle()) {
            return;
        }
        showViewDialog(isPreForward);
    }

    /**
     * Plays the tip sound and shows the too-close dialog. Its three actions lead to the play
     * warning, a plain dismiss on timeout, or the camera-settings warning.
     */
    private void showViewDialog(boolean isPreForward) {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        GlobalMp3Player.playRaw(R.raw.video_distance_tip, null);
        // A stale fragment under the same tag is removed first, so only one too-close dialog
        // exists.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog_distance_view_tag");
        if (prev != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }

        viewDialog = new DistanceViewDialog();
        // With isPreForward false the dialog is told not to allow dismissal, so the user must go
        // through its buttons or its timeout.
        viewDialog.setAllowDismiss(isPreForward);
        viewDialog.show(activity.getSupportFragmentManager(), "dialog_distance_view_tag");
        // Runs the show transaction at once so getDialog() is already set for the dismiss listener
        // below.
        activity.getSupportFragmentManager().executePendingTransactions();
        if (viewDialog.getDialog() != null) {
            final DistanceViewDialog shownDialog = viewDialog;
            // Setting a listener on the Dialog replaces the one DialogFragment installs on itself.
            // After logging how the dialog ended, the fragment's own onDismiss is therefore called
            // explicitly.
            viewDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UmengAssistHelper.eventPot("c025", "time", viewDialog.getStatKey());
                    shownDialog.onDismiss(dialog);
                }
            });
        }
        viewDialog.setListener(new DistanceViewDialog.OnDialogActionListener() {
            @Override
            public void onContinue() {
                showPlayWarning(isPreForward);
            }

            @Override
            public void onTimeout() {
                dismissViewDialog();
            }

            @Override
            public void onClose() {
                showCameraWarning(isPreForward);
            }
        });
        // Post-checks start 5 s after showing and then repeat every 4 s through scheduleAutoHide,
        // provided the config enables checks while the dialog is open.
        scheduleAutoHide(5);
    }

    /**
     * Restarts the periodic pre-check interval. It first cancels the pending timer, or runs
     * onPause in the wasPaused case, and then gives up if the feature is off or the activity or
     * preview is gone.
     */
    private void scheduleDetection() {
        if (!retryPending) {
            if (wasPaused) {
                onPause();
            } else {
                cancelTimer();
            }
        } else {
            cancelTimer();
            retryPending = false;
        }

        if (isDistanceDisabled()) {
            return;
        }

        Activity activity = activityRef.get();
        if (cameraPreview == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // The interval comes from listentimes and is at least 10 s. A configured 5 becomes 10 and
        // 30 stays 30; with no config, the NullPointerException is caught and the default 1 is
        // raised to 10.
        int mIsListentimes = 1;
        try {
            mIsListentimes = GlobalConfigDataProvider.getInstance().getDistanceConfig().getListentimes();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        if (mIsListentimes < 10) {
            mIsListentimes = 10;
        }
        LogUtil.log("DistanceManager", "检测间隔时间" + mIsListentimes + "s");
        // interval first emits after one full period, not on subscribe. onSubscribe stores the
        // handle so cancelTimer can stop the loop.
        Observable.interval(mIsListentimes, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.log("DistanceManager", "Disposable" + d.toString());
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                runDetection(false);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts one check round. Pre-checks (isPostForward false) are skipped while playback is
     * paused or sleep-listening mode is on; post-checks do not apply that test.
     */
    private void runDetection(boolean isPostForward) {
        LogUtil.log("DistanceManager", "启动检测");
        if (isDistanceDisabled()) {
            return;
        }
        Activity activity = activityRef.get();
        if (cameraPreview == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (!isPostForward && shouldSkipDetection()) {
            return;
        }
        // Clearing the samples restarts the two-sample count for this round.
        distances.clear();

        try {
            // A missing permission, or any exception while checking it, stops the timer and
            // reports onDetectError, which opens the permission dialog.
            boolean isCameraPermission = isCameraPermissionGranted();
            LogUtil.log("DistanceManager", " isCameraPermission = " + isCameraPermission);
            if (isCameraPermission) {
                startDetection(isPostForward);
            } else {
                //没有相机权限，停止定时器并提示
                cancelTimer();
                distanceListener.onDetectError();
            }
        } catch (Exception exception) {
            LogUtil.log("DistanceManager", " Exception = " + exception.getMessage());
            cancelTimer();
            distanceListener.onDetectError();
        }
    }


    /**
     * Initialises the detector with the activity and preview, passing back the detector's current
     * DistanceBean in distance_log mode and null otherwise. It runs on an io thread from
     * startDelayedDetection, and the result of init sets detecting.
     */
    private void startDistanceCheck() {
        DistanceBean assignVal = BBDeveloper.getInstance().isExtraSwitchOpened("distance_log") ? DistanceDetector.getInstance().getDistanceBean() : null;
        detecting = DistanceDetector.getInstance().init(activityRef.get(), assignVal, cameraPreview);
    }

    /**
     * Called from onResume. When the feature is off it only hides the preview. Otherwise it waits
     * 3 s on an io thread, initialises the detector if that has not been done, and then schedules
     * the first check on the main thread. The emitted value is not used; scheduleTimerCheck reads
     * detecting instead.
     */
    private void startDelayedDetection() {
        LogUtil.log("DistanceManager", "startDistanceDelay");
        //停止之前的定时器
        cancelTimer();
        if (isDistanceDisabled()) {
            cameraPreview.setVisibility(View.GONE);
            return;
        }
        timerDisposable = Observable.just(detecting)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(3L, TimeUnit.SECONDS)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean canDistanceCheck) throws Exception {
                        if (!canDistanceCheck) {
                            startDistanceCheck();
                        }
                        return Boolean.TRUE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean initRes) throws Exception {
                        scheduleTimerCheck();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Plays the eye frame animation once. The drawable resource must be an AnimationDrawable, or
     * the cast throws.
     */
    private void showEyeAnimation() {
        if (eyeView != null) {
            eyeView.setImageResource(R.drawable.video_distance_eye_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) eyeView.getDrawable();
            animationDrawable.setOneShot(true);
            animationDrawable.start();

        }
    }

    /**
     * 10 s after setup, runs one pre-check at once and then starts the repeating interval. If init
     * failed (detecting false), nothing is scheduled, so no periodic check exists until the next
     * onResume.
     */
    private void scheduleTimerCheck() {
        cancelTimer();
        timerDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //检测初始化成功后，立即检测一次并开始定时检测
                        if (detecting) {
                            runDetection(false);
                            retryPending = true;
                            scheduleDetection();

                        }
                    }
                });
    }

    /**
     * Disposes whatever timer timerDisposable holds and clears it; does nothing when none is
     * pending.
     */
    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * 检测是否暂停状态，activity销毁状态，是否有播放状态
     *
     * @return true 表示跳过检测
     */
    public boolean shouldSkipDetection() {
        VideoPlayActivity activity = activityRef.get();
        // A missing preview or activity also counts as a reason to skip.
        if (cameraPreview == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return true;
        }
        //播放过程且无睡前听拦截才需要检测距离，其他状态直接跳过
        if (activity.isVideoPlaying() && !activity.isListenBeforeSleepMode()) {
        } else {
            LogUtil.log("DistanceManager", "暂停和睡前听拦截");
            return true;
        }
        return false;

    }


    /**
     * 规则：采集两次样本，以有效样本的平均值作为距离
     *
     * @param distance 本次检测到的距离
     */
    private void handlePostSample(int distance) {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Recovery uses the config's disappear range, defaulting to 40. The test is strict: an
        // average of 41 against 40 closes the dialog, while exactly 40 keeps it.
        int limit = 40;
        try {
            limit = Integer.valueOf(GlobalConfigDataProvider.getInstance().getDistanceConfig().getDisappearRange());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (distances.size() < 2) {
            //完成样本检测，处理结果，以两次检测结果的平均值来作为距离结果
            LogUtil.log("DistanceManager", "当前检测到的距离=" + distance);
            distances.add(distance);

            if (distances.size() == 2) {
                int tmpVal = 0;
                int sum = 0;
                for (Integer item : distances) {
                    //除去检测距离失败的情况
                    if (item > 0) {
                        tmpVal++;
                        sum += item;
                    }
                }
                if (tmpVal > 0) {
                    int finalVal = sum / tmpVal;
                    LogUtil.log("DistanceManager", "前置检测结果，平均距离是 " + finalVal + "厘米");
                    //根据距离判断是否已恢复合适距离
                    if (finalVal > limit) {
                        UmengAssistHelper.eventPot("c030", "postposition_check_result", "距离合适");
                        distanceListener.onDetected();
                        // dismissViewDialog inside onDetected already restarted the interval. This
                        // call cancels that timer and starts a new one, so one interval remains,
                        // and it also covers the case where dismissViewDialog returned early.
                        scheduleDetection();
                    } else {
                        // No action: the dialog stays, and the next auto-hide tick checks again.
                        UmengAssistHelper.eventPot("c030", "postposition_check_result", "距离太近");
                    }
                    //回调检测出的距离
                    distanceListener.onDistanceMeasured(finalVal);
                } else {
                    // Unlike the pre-check, a failed post-check does not mark the switch state as
                    // failed.
                    LogUtil.log("DistanceManager", "前置检测失败");
                    UmengAssistHelper.eventPot("c030", "postposition_check_result", "检测失败");
                    distanceListener.onDistanceMeasured(-1);
                }
            }

        } else {
            LogUtil.log("DistanceManager", "关闭摄像头");
            stopDistanceSensing();
        }

    }

    /**
     * Finds the parent-check fragment by its tag and hides the virtual keys on its window, if the
     * window exists.
     */
    public void refreshWarningWindow() {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Fragment check = activity.getSupportFragmentManager().findFragmentByTag("ParentCheckDialogFragment");
        if (check instanceof DialogFragment && ((DialogFragment) check).getDialog() != null) {
            Window window = ((DialogFragment) check).getDialog().getWindow();
            if (window != null) {
                VirtualKeyUtil.hideVirtualKeyWindow(window);
            }
        }
    }

    /**
     * Re-applies the hidden virtual keys to the too-close dialog's window while it is showing.
     */
    public void refreshViewDialog() {
        if (viewDialog != null && viewDialog.getDialog() != null && viewDialog.getDialog().isShowing()) {
            Dialog dialog = viewDialog.getDialog();
            if (dialog != null) {
                Window win = dialog.getWindow();
                if (win != null) {
                    VirtualKeyUtil.hideVirtualKeyWindow(win);
                }
            }
        }
    }

    /**
     * Stops the detector and hides the preview. cameraPreview must still be set, so this has to
     * run before release.
     */
    private void stopDistanceSensing() {
        DistanceDetector.getInstance().stopDetect();
        cameraPreview.setVisibility(View.GONE);
    }

    /**
     * Close-button path. It pauses the dialog countdown and post-checks, then asks for the parent
     * check. Passing resets ColumnHelper, opens the /mytab/setting route and closes the dialog;
     * cancelling resumes post-checks after 4 s and restarts the countdown. It is ignored if a
     * parent check is already open.
     */
    private void showCameraWarning(boolean isPreForward) {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (ParentChecker.Companion.isShowing(activity)) {
            return;
        }
        if (viewDialog != null) {
            viewDialog.stopCountdown();
        }
        cancelTimer();
        OnResultCallback listener = new OnResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                ColumnHelper.getInstance().reset();
                ARouter.getInstance().build("/mytab/setting").navigation();
                dismissViewDialog();
            }

            @Override
            public void onCancel(Intent data) {
                if (viewDialog != null) {
                    scheduleAutoHide(4);
                    viewDialog.startCountdown();
                }
            }

        };
        showWarningWindow(activity, "PARENTS_CHECK_VIDEO_PLAY_SETTING", listener);

    }

    /**
     * Continue-button path. Once any parent check has passed (DistanceData.parentCheckCount above
     * zero), the dialog closes without asking again. Otherwise it works like showCameraWarning,
     * and success increments that shared count.
     */
    private void showPlayWarning(boolean isPreForward) {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        //当前已通过家长验证，则不再弹窗
        if (DistanceData.parentCheckCount > 0) {
            dismissViewDialog();
        } else {
            if (ParentChecker.Companion.isShowing(activity)) {
                return;
            }
            if (viewDialog != null) {
                viewDialog.stopCountdown();
            }
            cancelTimer();
            OnResultCallback listener = new OnResultCallback() {
                @Override
                public void onSuccess(Intent data) {
                    DistanceData.parentCheckCount++;
                    dismissViewDialog();
                }

                @Override
                public void onCancel(Intent data) {
                    if (viewDialog != null) {
                        scheduleAutoHide(4);
                        viewDialog.startCountdown();
                    }
                }

            };
            showWarningWindow(activity, "PARENTS_CHECK_VIDEO_PLAY_WARNING", listener);
        }
    }

    /**
     * Classifies posture by the absolute pitch. Pitch -20 gives 20, under 30, so the face-up text
     * plus roll is returned; 180 lies between 170 and 190, giving face-down; 90 gives the
     * other-state text.
     */
    private String buildDistanceMessage() {
        int tmpTilt = Math.abs(pitch);
        if (tmpTilt < 30) {
            return "屏幕朝上" + roll;
        } else if (tmpTilt > 170 && tmpTilt < 190) {
            return "屏幕朝下" + roll;
        } else {
            return "其他状态";
        }

    }

    /**
     * Picks one of three checks by platform. Below Android 6, which has no runtime permissions, it
     * opens the first front camera and sets its parameters; any failure, or no front camera, means
     * no permission. On the ROMs RomUtils recognises here it returns the flag
     * DistanceSwitchManager keeps. Elsewhere it uses checkSelfPermission.
     */
    private boolean isCameraPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 以下通过打开前置摄像头判断
            Camera camera = null;
            boolean ret = false;
            try {
                int cameraId = -1;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        break;
                    }
                }
                if (cameraId < 0) {
                    return false;
                }
                camera = Camera.open(cameraId);
                Camera.Parameters params = camera.getParameters();
                camera.setParameters(params);
                ret = true;
            } catch (Exception e) {
            }
            // The probe camera is always released, so the detector can open the camera afterwards.
            if (camera != null) {
                try {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return ret;
        } else if (RomUtils.isHuawei() || RomUtils.isXiaomi() || RomUtils.isOppo()) {
            //这些系统无法通过 checkSelfPermission 获取权限状态，使用本地记录
            return DistanceSwitchManager.getInstance().hasCameraPermission();
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(ContextHolder.getContext(),
                    Manifest.permission.CAMERA);
            return permissionCheck == PackageManager.PERMISSION_GRANTED ? true : false;
        }
    }

    /**
     * True only while a parent-check dialog is open over this activity.
     */
    public boolean isWarningShowing() {
        VideoPlayActivity activity = activityRef.get();
        return activity != null && ParentChecker.Companion.isShowing(activity);
    }

    /**
     * Requires a live activity reference, the switch on, and a completed distance check recorded
     * by DistanceSwitchManager.
     */
    public boolean isDistanceReady() {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        return DistanceSwitchManager.getInstance().isDistanceOpen() && DistanceSwitchManager.getInstance().isDistanceChecked() ? true : false;
    }

    /**
     * Covers the too-close, permission and guide dialogs; the parent check is reported separately
     * by isWarningShowing.
     */
    public boolean isAnyDialogShowing() {
        if ((viewDialog != null && viewDialog.getDialog() != null && viewDialog.getDialog().isShowing())
                || (settingDialog != null && settingDialog.getWindow()!=null && settingDialog.isShowing())
                ||(guideDialog != null && guideDialog.getDialog()!=null && guideDialog.getDialog().isShowing())) {
            return true;
        }
        return false;
    }

    /**
     * Shows the guide unless activity.showDialogHandle() returns true. Tapping it closes it and
     * notifies guideCallback. The first-show flag is cleared as soon as the guide is shown, not
     * when it is tapped.
     */
    public void showGuideDialog( boolean isPreForward) {
        VideoPlayActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity.showDialogHandle()) {
            return;
        }
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog_distance_guide_tag");
        if (prev != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }


        guideDialog = new DistanceVideoGuideViewDialog();
        guideDialog.setAllowDismiss(isPreForward);
        guideDialog.show(activity.getSupportFragmentManager(), "dialog_distance_guide_tag");
        activity.getSupportFragmentManager().executePendingTransactions();
        guideDialog.setListener(new DistanceVideoGuideViewDialog.OnGuideClickListener() {
            @Override
            public void onGuideClick() {
                dismissGuideDialog();
                if (guideCallback != null) {
                    guideCallback.onGuideFinish();
                }
            }
        });
        //引导已展示
        DistanceSwitchManager.getInstance().setFirstShowGuide(false);
    }

    /**
     * Waits 100 ms on the main thread. If no check would run (playback stopped or activity gone),
     * it reports onGuideFinish at once, so the caller is not left waiting. The disposable is kept
     * so release can cancel a pending show.
     */
    public void scheduleShowGuide(boolean isPreForward) {
        // 添加延时，在队列后面执行
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                guideDelayDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (shouldSkipDetection()) {
                    //无需展示引导，直接回调
                    if (guideCallback != null) {
                        guideCallback.onGuideFinish();
                    }
                } else {
                    showGuideDialog( isPreForward);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Post-check loop for the open too-close dialog. After delay seconds it runs one post-check
     * and reschedules itself with 4 s, until something else cancels the shared timer:
     * dismissViewDialog, onPause, or opening a parent check. With isBackGroundCheck 0 or no
     * config, it starts nothing.
     */
    public void scheduleAutoHide(long delay) {
        cancelTimer();
        if (isDistanceDisabled()) {
            return;
        }
        int mIsBackGroundCheck = 0;
        try {
            mIsBackGroundCheck = GlobalConfigDataProvider.getInstance().getDistanceConfig().getIsBackGroundCheck();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        //未开启弹窗期间的检测，则不再检测
        if (mIsBackGroundCheck == 0) {
            return;
        }
        //延时后进行后置检测，距离合适时自动关闭弹窗
        timerDisposable = Observable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtil.log("DistanceManager", "checkAutoHideDialogDelay");
                        runDetection(true);
                        scheduleAutoHide(4);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Stops the camera, the orientation listener and every timer. If the too-close dialog is still
     * showing, it logs that playback ended by leaving the app.
     */
    @Override
    public void onPause() {
        LogUtil.log("DistanceManager", "onPause");
        stopDistanceSensing();
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }
        cancelTimer();
        if (viewDialog != null && viewDialog.getDialog() != null && viewDialog.getDialog().isShowing()) {
            UmengAssistHelper.eventPot("c025", "play_finish", "home键退出");
        }
    }

    /**
     * Detection restarts only when the too-close dialog is not showing, and the orientation
     * listener is registered again when the feature is on.
     */
    @Override
    public void onResume() {
        //距离提示弹窗未展示时才重新开始检测
        if (viewDialog == null || viewDialog.getDialog() == null || !viewDialog.getDialog().isShowing()) {
            startDelayedDetection();
        }
        if (!isDistanceDisabled()) {
            sensorListener = new SensorListener();
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        updateEyeIcon();
    }

    /**
     * Final teardown: stops timers, releases the detector and drops the view and activity
     * references. Methods that use activityRef or cameraPreview throw after this, so it must be
     * the last call.
     */
    @Override
    public void release() {
        detecting=false;
        cancelTimer();
        DistanceDetector.getInstance().release();
        cameraPreview = null;
        activityRef = null;
        eyeView = null;
        if (guideDelayDisposable != null && !guideDelayDisposable.isDisposed()) {
            guideDelayDisposable.dispose();
        }
        if(sensorManager!=null){
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * Re-applies the hidden virtual keys to the guide dialog's window while it is showing.
     */
    public void refreshGuideDialog() {
        if (guideDialog != null && guideDialog.getDialog() != null && guideDialog.getDialog().isShowing()) {
            Dialog dialog = guideDialog.getDialog();
            if (dialog != null) {
                Window win = dialog.getWindow();
                if (win != null) {
                    VirtualKeyUtil.hideVirtualKeyWindow(win);
                }
            }
        }
    }

    /**
     * Reactions to check results, implemented once in the constructor: animation on start,
     * dismissal on recovery, dialog on too close, permission prompt on error, and debug toasts
     * with each measured average.
     */
    public interface DistanceListener {
        void onDetected();

        void onDetecting();

        void onRetryDetect();

        void onDistanceMeasured(int distance);

        void onDetectError();
    }
}
