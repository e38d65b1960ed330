/*
 * Popup activity, routed at "/push/popupdown", that shows a download prompt built from intent
 * extras. onCreate styles the system bars, inflates the views, builds the PushCallback, then runs
 * handleIntent, and onNewIntent runs handleIntent again. For the app-download type, the content is
 * hidden and, after a one-second timer, downloadApp hands the request to the push provider. For
 * the soft-update type, the action button calls downloadBySystem. The disposable field holds the
 * pending timer and is cleared on re-entry, finish and destroy.
 */
package com.ralbetec.jalnoren.android.push.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.modulebase.library.util.MarketUtil;
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil;
import com.ralbetec.android.modulebase.library.util.StatusBarUtil;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.android.push.R;
import com.ralbetec.jalnoren.android.push.callback.PushCallback;
import com.ralbetec.jalnoren.android.push.provider.PushProviderHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/push/popupdown")
public class PushDownloadActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Matched against the bundle's "type" value. It is static and not final, so any code can
     * reassign it.
     */
    public static int APP_DOWNLOAD_TYPE = 1;
    /**
     * Left at 0, so a bundle without a "type" key (getInt returns 0) matches this type.
     */
    public static int SOFT_UPDATE_TYPE;
    private TextView titleView;
    private TextView descriptionView;
    private TextView actionView;
    private View actionDivisionView;
    private ConstraintLayout bottomActionLayout;
    private ConstraintLayout contentLayout;
    private ConstraintLayout rootLayout;

    /**
     * Overwritten on each handleIntent. The click listener reads this field when tapped, so it
     * uses the latest intent's url.
     */
    private String url;
    /**
     * Built in onCreate before handleIntent runs, then passed to the provider so it can finish the
     * popup, hide the content or clear the background.
     */
    private PushCallback pushCallback;


    private void beforeSetContentView() {
        // Runs before setContentView, through initViews.
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, com.ralbetec.jalnoren.android.push.R.color.common_black80));

        // The navigation bar colour is skipped when MarketUtil.isHuawei() is true.
        if (!MarketUtil.isHuawei()) {
            //下方导航栏变色
            NavigationBarUtil.setNavigationBarColor(this, ContextCompat.getColor(this, com.ralbetec.jalnoren.android.push.R.color.common_black80));
        }
    }


    private void initCallback() {
        pushCallback = new PushCallback() {
            @Override
            public void finishPushPopupActivity() {
                finish();
            }

            @Override
            public void hidePushPopupContent() {
                // contentLayout is assigned in initViews, which onCreate runs before initCallback.
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void transparentPushPopup() {
                rootLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), com.ralbetec.jalnoren.android.push.R.color.common_transparent));
            }
        };
    }

    /**
     * 处理传入的intent
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            String title = bundle.getString("title");
            String description = bundle.getString("description");
            // An absent "type" yields 0, the same as SOFT_UPDATE_TYPE. Absent isDownConfirm and
            // isAppStore also yield 0.
            int type = bundle.getInt("type");
            String packageName = bundle.getString("packageName");
            int isDownConfirm = bundle.getInt("isDownConfirm");
            int isAppStore = bundle.getInt("isAppStore");
            String appName = bundle.getString("appName");
            String unChannels = bundle.getString("unChannels");

            boolean isFromNotification = bundle.getBoolean("isFromNotificationOnForeGround");

            L.debug("PushDownloadActivity", "title" + title);
            L.debug("PushDownloadActivity", "description" + description);
            L.debug("PushDownloadActivity", "url" + url);
            // Runs before the type check, so the download button shows for both types.
            showDownloadViews();
            if (type == APP_DOWNLOAD_TYPE) {
                L.debug("push", "APP_DOWNLOAD_TYPE------");
                contentLayout.setVisibility(View.GONE);

                // Cancels a timer still pending from an earlier intent, so an intent arriving
                // through onNewIntent does not start two downloads.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // 延迟1秒后开始下载
                Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the handle lets finish and onDestroy cancel the timer before it
                        // fires, so no download starts after the popup closes.
                        PushDownloadActivity.this.disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The timer emits one value and then completes, so the download starts
                        // here on the main thread, one second after handleIntent.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        //app下载
                        downloadApp(isDownConfirm, url, isAppStore, packageName, unChannels, appName, isFromNotification);
                    }
                });


            }

            // Replaced on each handleIntent. Only SOFT_UPDATE_TYPE acts on a tap, so for
            // APP_DOWNLOAD_TYPE the button does nothing.
            actionView.setOnClickListener(v -> {

                if (type == SOFT_UPDATE_TYPE) {
                    downloadBySystem(url);
                }
            });

            titleView.setText(title);
            descriptionView.setText(description);
        } else {
            L.debug("PushDownloadActivity", "bundle is null");
            // Without extras there is nothing to show, so the popup closes at once.
            finish();
        }
    }

    /**
     * 下载app
     */

    private void downloadApp(int isDownConfirm, String url, int isAppStore, String packageName, String unChannels,
                             String appName, boolean isFromNotification) {
        // When offline, a toast is shown and the popup stays open.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showToast(this, getString(R.string.common_no_net));
            return;
        }
        PushProviderHelper.getInstance().getPushProvider().go2AppDownload(true, pushCallback, this, isDownConfirm, url, isAppStore, packageName, "", 0, unChannels, "", "", APP_DOWNLOAD_TYPE, "", "", false, appName, isFromNotification);

        // With isDownConfirm 0 the popup closes right after the hand-off. Otherwise it stays until
        // the callback, a cancel tap or a root tap closes it.
        if (isDownConfirm == 0) {
            L.debug("push", "isDownConfirm ----二------");
            finish();

        }
    }


    /**
     * 系统下载
     */
    private void downloadBySystem(String appUrl) {
        // Same offline rule as downloadApp: a toast is shown and nothing is passed to the
        // provider.
        if (!NetworkUtils.isConnected(this)) {

            ToastUtil.showToast(this, getString(R.string.common_no_net));

            return;
        }
        PushProviderHelper.getInstance().getPushProvider().go2DownloadBySystem(this, appUrl, pushCallback, false, false, true, "", "", "", 0);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Bar colours are set first, and the views must exist before initCallback and handleIntent
        // use them.
        beforeSetContentView();
        setContentView(R.layout.push_activity_popup);
        titleView = findViewById(R.id.push_popup_title);
        descriptionView = findViewById(R.id.push_popup_description);
        actionView = findViewById(R.id.push_popup_action);
        actionDivisionView = findViewById(R.id.push_popup_action_division);
        bottomActionLayout = findViewById(R.id.push_popup_bottom_action);
        contentLayout = findViewById(R.id.push_popup_content);
        rootLayout = findViewById(R.id.push_popup_root);
        View cancelView = findViewById(R.id.push_popup_cancel);
        cancelView.setOnClickListener(this);
        // Taps on the root and on the cancel view both reach onClick, which finishes the popup.
        rootLayout.setOnClickListener(this);
    }

    /**
     * 显示下载相关的views
     */
    private void showDownloadViews() {
        bottomActionLayout.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.VISIBLE);
        actionDivisionView.setVisibility(View.VISIBLE);
        actionView.setText("下载");
    }

    @Override
    public void finish() {
        // Cancels a pending download timer before closing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.finish();
        // Called after super.finish() with zero resources, so the popup closes without an exit
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.push_popup_cancel || id == R.id.push_popup_root) {
            finish();
        }
    }

    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In landscape the window goes fullscreen before the layout is inflated.
        if (ScreenUtils.isLandscape()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initViews();
        initCallback();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }


}
