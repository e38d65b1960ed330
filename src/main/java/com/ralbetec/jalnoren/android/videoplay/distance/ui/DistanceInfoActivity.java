/*
 * Shows the viewing-distance reminder info screen and switches the feature on. Tapping the open
 * button runs a one-time confirm dialog, then a camera permission request, then a model download
 * with progress, and finally marks the feature open and shows a tip. Each dialog is a fragment
 * looked up again by its tag, so the show and dismiss calls must use the same tag string. The
 * visibility of loadingView stands for a download in progress, and both back handling and
 * onDestroy read it to decide whether to cancel. Back presses never finish the screen directly;
 * they lead to the tip dialog, whose acknowledge button calls finish.
 */
package com.ralbetec.jalnoren.android.videoplay.distance.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.base.ContextHolder;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.distance.dialog.DistanceInfoOpenTipDialog;
import com.ralbetec.jalnoren.base.DistanceSwitchManager;
import com.ralbetec.jalnoren.base.dialog.DistanceDialog;
import com.ralbetec.jalnoren.base.dialog.DistanceOpenTipDialog;
import com.ralbetec.jalnoren.base.distance.DistanceLoadingView;
import com.ralbetec.jalnoren.base.distance.DistanceManager;
import com.ralbetec.jalnoren.base.distance.DistanceCallback;
import com.ralbetec.jalnoren.base.widget.ObservableScrollView;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.core.widget.statusbar.StatusBarCompat;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.protocolagent.implementation.base.permission.PermissionUtil;
import com.ralbetec.android.base.util.SpUtil;

import com.ralbetec.jalnoren.base.distance.DistanceDetector;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Route(path = "/videoplay/distance")
public class DistanceInfoActivity extends BaseActivity {
    /**
     * Made visible only while the model download runs, so its visibility doubles as the "download
     * in progress" flag read by isInterceptBack and onDestroy.
     */
    DistanceLoadingView loadingView;
    /**
     * Holds only the latest subscription: requestCameraPermission, showPermissionDialog and
     * showDistanceTipDialog each overwrite it, and onDestroy disposes whatever it holds at that
     * point.
     */
    private Disposable disposable;
    private RelativeLayout toolbar;
    private SpUtil preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.video_activity_distance_view;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected void initWidget(final Bundle savedInstanceState) {
        loadingView = findViewById(R.id.distance_download_loading);
        preferences = SpUtil.getDefaultInstance();
        ImageView imageView = findViewById(R.id.iv_back);
        toolbar = findViewById(R.id.rl_toolbar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does not close the screen; it shows the tip dialog, and leaving
                // happens from that dialog's acknowledge button.
                showDistanceTipDialog("观看距离提醒可以在<font color=#000000><b><tt>【设置】</tt></b></font>中开启/关闭！");
            }
        });
        TextView tvOpen = findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-arms the one-time back-press hint for each new attempt, so the first back
                // press during this download only shows a toast.
                canIntercept = true;
                showConfirmDialog();
            }
        });
        ObservableScrollView scrollView = findViewById(R.id.sv_distance);
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ObservableScrollView scrollView, int scrollState) {

            }

            @Override
            public void onScrollChanged(ObservableScrollView scrollView, boolean first, int l, int t, int oldl, int oldt) {
                // The toolbar gets its background once the content scrolls past 120dp, converted
                // to pixels. At a density of 3 that is 360px, so t = 361 shows the drawable and t
                // = 360 keeps it transparent.
                if (t > DensityUtils.dp2px(120.0F)) {
                    toolbar.setBackgroundResource(R.drawable.replaceable_drawable_toolbar_bg);
                } else {
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        // Adds the status bar height to the existing top padding, which keeps the toolbar content
        // below the status bar.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + StatusBarCompat.getStatusBarHeight(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        TextView textView1 = findViewById(R.id.tv_text_2);
        SpannableString value1 = new SpannableString("      观看距离提醒功能帮您解决难题，开启该功能，宝宝在观看视频时眼睛距离太近会自动暂停播放，提醒宝宝调整到合适距离；");
        // The underline covers character offsets 27 to 61 of the string above. If the text is
        // edited, these offsets must still fall within its length, or setSpan throws.
        value1.setSpan(new UnderlineSpan(), 27, 61, 0);
        textView1.setText(value1);
    }

    private boolean canIntercept = true;

    // While the model is downloading, the first back press only shows a hint; the next one cancels the download.
    public boolean isInterceptBack() {
        if (canIntercept && loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            canIntercept = false;
            ToastUtil.showToast(ContextHolder.get(), getString(R.string.common_distance_download_hint));
            return true;
        }
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            DistanceManager.getInstance().cancelDownload();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is always consumed. Either isInterceptBack handled it, or the tip dialog is shown
        // instead of closing the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isInterceptBack()) {
                return true;
            } else {
                showDistanceTipDialog("观看距离提醒可以在<font color=#000000><b><tt>【设置】</tt></b></font>中开启/关闭！");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving while the loading view is still visible cancels the running download, so it does
        // not continue after the screen is gone.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            DistanceManager.getInstance().cancelDownload();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The screen loads no data and uses no presenter; all of its work starts from the click
     * handlers set up in initWidget.
     */
    @Override
    public void loadData() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    private void showConfirmDialog() {
        // The preference defaults to true, so the confirm dialog appears until the user confirms
        // once. Later taps skip it and request the permission with first = false.
        boolean first = preferences.getBoolean("dialog_distance_confirm_tag", true);
        if (first) {
            DistanceDialog distanceDialog = new DistanceDialog();
            distanceDialog.show(getSupportFragmentManager(), "dialog_distance_confirm_tag");
            // Commits the show transaction at once rather than later, so the fragment is attached
            // and dismissConfirmDialog can find it by tag.
            getSupportFragmentManager().executePendingTransactions();
            distanceDialog.setActionListener(new DistanceDialog.ActionListener() {

                @Override
                public void onConfirm() {
                    // The flag is cleared only on confirm; closing the dialog leaves it true, so
                    // the dialog appears again on the next tap.
                    preferences.putBoolean("dialog_distance_confirm_tag", false);
                    dismissConfirmDialog();
                    requestCameraPermission(true);
                }

                @Override
                public void onClose() {
                    dismissConfirmDialog();
                }
            });
        } else {
            requestCameraPermission(false);
        }
    }

    /**
     * Dismisses the dialog and then removes the fragment explicitly. commitAllowingStateLoss keeps
     * the removal from throwing if the activity state has already been saved.
     */
    private void dismissConfirmDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog_distance_confirm_tag");
        if (fragment != null) {
            DistanceDialog distanceDialog = (DistanceDialog) fragment;
            distanceDialog.dismiss();
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void dismissPermissionDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dialog_distance_Permission_tag");
        if (fragment != null) {
            DistanceOpenTipDialog distanceOpenTipDialog = (DistanceOpenTipDialog) fragment;
            distanceOpenTipDialog.dismiss();
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The first flag only decides whether the first-attempt analytics events are sent. A denied
     * permission and an unavailable feature both end the same way: the feature is marked closed
     * and the settings dialog is shown.
     */
    private void requestCameraPermission(final boolean first) {
        RxPermissions rxPermissions = new RxPermissions(this);
        disposable = rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean requestSuccess) throws Exception {
                if (requestSuccess) {
                    if (DistanceSwitchManager.getInstance().isDistanceAvailable()) {
                        if (first) {
                            UmengAssistHelper.eventPot("c024", "first_result", "开启成功");
                            UmengAssistHelper.eventPot("c024", "camera_permission_window", "权限成功");
                        }
                        // Returns true when the model still has to be downloaded.
                        boolean res = DistanceManager.getInstance().downloadIfNeeded(new DistanceCallback() {
                            @Override
                            public void onProgress(long progress) {
                                ((FragmentActivity) mActivity).runOnUiThread(() -> {
                                    if (loadingView != null) {
                                        loadingView.updateProgress(progress);
                                        if (progress == 100) {
                                            applyDistanceSetting();
                                            loadingView.setVisibility(View.GONE);
                                            DistanceSwitchManager.getInstance().setDistanceOpen(true);
                                            showDistanceTipDialog("Viewing distance alert is enabled.，可以在<font color=#000000><b><tt>【设置】</tt></b></font>中开启/关闭！");
                                            ToastUtil.showToast(BaseApplication.getContext(), "Function loaded successfully");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                ((FragmentActivity) mActivity).runOnUiThread(() -> {
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.GONE);
                                        // Resets the progress display so a later attempt starts
                                        // from zero.
                                        loadingView.reset();
                                    }
                                    ToastUtil.showToast(BaseApplication.getContext(), "R，请再次尝试");
                                });
                            }
                        });
                        // When a download is needed, the loading view is shown only if the network
                        // is connected; otherwise only the toast appears. When no download is
                        // needed, the feature is enabled immediately.
                        if (res) {
                            if (NetworkUtils.isConnected(BaseApplication.getContext())) {
                                loadingView.reset();
                                loadingView.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showToast(BaseApplication.getContext(), "网络未连接，请检查网络设置");
                            }
                        } else {
                            applyDistanceSetting();
                            DistanceSwitchManager.getInstance().setDistanceOpen(true);
                            showDistanceTipDialog("Viewing distance alert is enabled.，可以在<font color=#000000><b><tt>【设置】</tt></b></font>中开启/关闭！");
                        }
                    } else {
                        if (first) {
                            UmengAssistHelper.eventPot("c024", "first_result", "开启失败");
                            UmengAssistHelper.eventPot("c024", "camera_permission_window", "权限失败");
                        }
                        DistanceSwitchManager.getInstance().setDistanceOpen(false);
                        showPermissionDialog();
                    }
                } else {
                    if (first) {
                        UmengAssistHelper.eventPot("c024", "first_result", "开启失败");
                        UmengAssistHelper.eventPot("c024", "camera_permission_window", "权限失败");
                    }
                    DistanceSwitchManager.getInstance().setDistanceOpen(false);
                    showPermissionDialog();
                }
            }
        });
    }

    private void applyDistanceSetting() {
        // Uses the detector's default configuration; the same call runs on both the
        // download-complete path and the already-downloaded path.
        DistanceManager.getInstance().applySetting(false, DistanceDetector.getDefaultConfig());
    }

    private void showPermissionDialog() {
        // Shows the dialog 100ms later on the main thread. Any exception thrown while showing it
        // is printed and dropped, so the dialog simply does not appear.
        disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            DistanceOpenTipDialog distanceOpenTipDialog = new DistanceOpenTipDialog();
                            distanceOpenTipDialog.show(getSupportFragmentManager(), "dialog_distance_Permission_tag");
                            getSupportFragmentManager().executePendingTransactions();
                            distanceOpenTipDialog.setListener(new DistanceOpenTipDialog.ChoiceListener() {
                                @Override
                                public void onConfirm() {
                                    // Sends the user to the system settings to grant the
                                    // permission by hand; the feature state is left unchanged on
                                    // this path.
                                    PermissionUtil.openSettings(mActivity);
                                    dismissPermissionDialog();
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling marks the feature closed again, matching the
                                    // state set before this dialog was shown.
                                    DistanceSwitchManager.getInstance().setDistanceOpen(false);
                                    dismissPermissionDialog();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showOpenTipDialog(final String msg) {
        // Removes any existing tip fragment first, so at most one dialog with the "distance_tip"
        // tag exists when the new one is added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("distance_tip");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        DistanceInfoOpenTipDialog distanceInfoOpenTipDialog = new DistanceInfoOpenTipDialog();
        Bundle bundle = new Bundle();
        // The message reaches the dialog through its arguments under the key "info".
        bundle.putString("info", msg);
        distanceInfoOpenTipDialog.setArguments(bundle);
        distanceInfoOpenTipDialog.show(getSupportFragmentManager(), "distance_tip");
        getSupportFragmentManager().executePendingTransactions();
        distanceInfoOpenTipDialog.setListener(new DistanceInfoOpenTipDialog.OnKnowClickListener() {
            @Override
            public void onKnow() {
                // Acknowledging the tip is the only path in this screen that calls finish.
                dismissTipDialog();
                finish();
            }
        });
    }

    private void dismissTipDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("distance_tip");
        if (fragment != null) {
            DistanceInfoOpenTipDialog distanceInfoOpenTipDialog = (DistanceInfoOpenTipDialog) fragment;
            distanceInfoOpenTipDialog.dismiss();
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void showDistanceTipDialog(final String msg) {
        // The 100ms delay and main-thread observeOn let this be called from any callback. Errors
        // are only printed.
        disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showOpenTipDialog(msg);
                    }
                }, throwable -> throwable.printStackTrace());
    }
}
