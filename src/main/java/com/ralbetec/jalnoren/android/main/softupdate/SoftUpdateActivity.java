/*
 * Runs the app self-update screen: it reads the download URL, size and mandatory flag from the
 * launching intent, then either starts an APK download or lets the user dismiss the prompt.
 * Progress comes back as DownloadEvent posts on the default EventBus, and only events for this
 * app's own package move the progress bar. A finished file is checked, handed to the installer,
 * and then every activity is closed. A mandatory update blocks both cancel buttons and turns the
 * back key into a double-press exit.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import com.ralbetec.android.ad.util.DownloadUtil;
import com.ralbetec.android.modulebase.library.util.StatusBarUtil;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

@Route(path = "/update/main")
public class SoftUpdateActivity extends BaseActivity<SoftUpdateContract$Presenter, SoftUpdateContract$View> implements SoftUpdateContract$View, View.OnClickListener {

    ProgressBar progressBar;
    /**
     * downloadingRoot is the progress panel and pointRoot the prompt with size, cancel and
     * download buttons; the download click swaps them.
     */
    LinearLayout downloadingRoot;
    LinearLayout pointRoot;
    TextView sizeText;
    TextView pointCancelView;
    /**
     * Starts at 0, so the first back press always falls outside the two-second window and shows
     * the toast.
     */
    private long lastBackPressTime = 0L;

    private String downloadUrl;
    private String apkSize;
    private boolean isMandatory;
    /**
     * Overwritten by every DownloadEvent, including events for other packages.
     */
    DownloadInfo downloadInfo;
    private String notificationTitle;
    private String packageName;

    /**
     * A press more than 2000 ms after the recorded one shows a toast and restarts the window; a
     * press inside it unregisters from EventBus and closes all activities. Example: presses at
     * 10000 and 11500 ms differ by 1500, so the second exits.
     */
    private void exitBy2Click() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000L) {
            ToastUtil.showShortToast(this, getString(R.string.main_double_click_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            EventBus.getDefault().unregister(this);
            BaseApplication.finishAllActivity();
        }
    }

    private void initData() {
        downloadUrl = getIntent().getStringExtra("url");
        apkSize = getIntent().getStringExtra("size");
        isMandatory = getIntent().getBooleanExtra("isMandatoryUpdate", false);
    }

    /**
     * Shared by both cancel buttons; a mandatory update stays open and only shows a hint toast.
     */
    private void handleCancel() {
        if (isMandatory) {
            ToastUtil.showShortToast(mActivity, getString(R.string.main_update_toast_tip));
        } else {
            finish();
        }
    }

    /**
     * Resumes a download the manager already holds for this package; nothing happens when there is
     * none.
     */
    private void resumeExistingDownload() {
        DownloadInfo info = DownloadManager.getDownloadInfoByPackageName2(packageName);
        if (info != null) {
            DownloadManager.resumeDownload2(info);
        }
    }

    private void updateSizeText() {
        // Depends on initData having run, since both the cancel text shade and the size string
        // come from intent extras; the size is shown with an M suffix.
        pointCancelView.setTextColor(ContextCompat.getColor(mActivity, isMandatory ? R.color.common_gray_cc : R.color.common_gray_66));
        sizeText.setText(getString(R.string.main_update_size_msg) + apkSize + "M");
    }

    private void installApk(Context context, String saveResults) {
        if (isValidApk(context, saveResults)) {
            DownloadUtil.install(context, saveResults);
        } else {
            ToastUtil.showShortToast(context, getString(R.string.main_update_apk_error));
        }
        // Runs whether the file was valid or not, so the app's activities close after either the
        // install call or the error toast.
        BaseApplication.finishAllActivity();
    }

    /**
     * A saved file is installable when it exists and the package manager can read it as an APK.
     */
    private static boolean isValidApk(Context context, String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile()
                && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    private void bindClickListeners() {
        findViewById(R.id.main_soft_update_downloading_cancel).setOnClickListener(this);
        findViewById(R.id.main_soft_update_point_cancel).setOnClickListener(this);
        findViewById(R.id.main_soft_update_point_download).setOnClickListener(this);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // The dark status bar color is set on every ROM except Huawei.
        if (!RomUtils.isHuawei()) {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_black80));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_soft_update;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected SoftUpdateContract$Presenter initPresenter() {
        return new SoftUpdatePresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.main_soft_update_progress);
        downloadingRoot = (LinearLayout) findViewById(R.id.main_soft_update_downloading_root);
        pointRoot = (LinearLayout) findViewById(R.id.main_soft_update_point_root);
        sizeText = (TextView) findViewById(R.id.main_soft_update_point_size);
        pointCancelView = (TextView) findViewById(R.id.main_soft_update_point_cancel);

        bindClickListeners();

        notificationTitle = getString(R.string.replaceable_string_app_name) + getString(R.string.main_update_apk_new);
        packageName = getPackageName();

        // packageName must be set before this lookup, initData must precede updateSizeText, and
        // EventBus registration comes last so events arrive only after every widget field is
        // assigned.
        resumeExistingDownload();
        initData();
        updateSizeText();
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showErrorView() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_soft_update_downloading_cancel) {
            onMainSoftUpdateCancelClicked();
        } else if (v.getId() == R.id.main_soft_update_point_cancel) {
            onMainSoftUpdatePointCancelClicked();
        } else if (v.getId() == R.id.main_soft_update_point_download) {
            onMainSoftUpdatePointDownloadClicked();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(DownloadEvent event) {
        downloadInfo = event.downloadInfo;
        if (downloadInfo != null && downloadInfo.getType() == DownloadInfo.Type.APK && packageName.equals(downloadInfo.getPackageName())) {
            // Skipped at length 0 because the percentage below would divide by zero.
            if (downloadInfo.getFileLength() == 0L) {
                return;
            }
            // Computed in long arithmetic before the int cast so large byte counts cannot
            // overflow: 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
            progressBar.setProgress((int) (downloadInfo.getProgress() * 100L / downloadInfo.getFileLength()));
            if (downloadInfo.getState() == DownloadState.FINISHED) {
                // installApk already closes all activities; finish() also ends this one directly.
                installApk(this, downloadInfo.getFileSavePath());
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a back press is handled and it is always consumed, so back
        // does nothing on a non-mandatory screen; auto-repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //强制更新时，点击返回，点两次退出APP
            if (isMandatory) {
                exitBy2Click();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the download button is clicked.
     */
    public void onMainSoftUpdatePointDownloadClicked() {
        // Checked first, so an offline tap leaves the prompt panel in place.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, getString(R.string.video_failed_on_no_net));
            return;
        }
        // The panels swap before the URL check, so an empty URL closes the screen just after
        // showing progress.
        downloadingRoot.setVisibility(View.VISIBLE);
        pointRoot.setVisibility(View.GONE);
        if (TextUtils.isEmpty(downloadUrl)) {
            //不应该是空的
            finish();
            return;
        }
        // The task is keyed by this app's package name, the same key the resume lookup and the
        // event filter use.
        DownloadManager.addApkDownloadTask2("", packageName, downloadUrl, notificationTitle, "自更新升级", "");
    }

    /**
     * Called when the downloading cancel button is clicked.
     */
    public void onMainSoftUpdateCancelClicked() {
        handleCancel();
    }

    /**
     * Called when the point cancel button is clicked.
     */
    public void onMainSoftUpdatePointCancelClicked() {
        handleCancel();
    }

    /**
     * Shows get soft update result.
     *
     * @param bean the bean
     */
    public void showGetSoftUpdateResult(SoftUpdateBean bean) {
        if (!TextUtils.isEmpty(bean.getDownLoUrl())) {
            DownloadManager.addApkDownloadTask2("", packageName, bean.getDownLoUrl(), notificationTitle, "自更新升级", "");
        } else {
            finish();
        }
    }
}
