/*
 * Runs the loading screen shown before a sub-package game opens. It gets the game's server info
 * from the launch intent or saved state, waits for the native library files through
 * GameSoFileManager and starts the matching game process service. It then either downloads, unzips
 * and installs the package, or just animates the progress bar, and finally opens the game.
 * Download and install checks storage space, network and, on cellular data, a parent check. The
 * shared `progress` field only ever rises on screen, driven by three Handler runnables and the
 * download and install callbacks. Opening waits while a loading ad is showing or the page is not
 * resumed. The static `sInstallingGameMap` tells a new instance that an install started by an
 * earlier one is still running.
 */
package com.ralbetec.android.gameengine.library.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.jalnoren.android.downloader.base.task.TaskBean;
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.business.ifs.ILoadingViewManager;
import com.ralbetec.android.gameengine.base.business.ifs.IOpenListener;
import com.ralbetec.android.gameengine.base.business.ifs.IParentCheckResult;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.PackageCleanHelper;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.gameengine.library.download.GameFileDownloadCallback;
import com.ralbetec.android.gameengine.library.download.GamePatchFileManager;
import com.ralbetec.android.gameengine.library.download.GameSoFileManager;
import com.ralbetec.android.gameengine.library.process.AppProcessInfo;
import com.ralbetec.android.gameengine.library.process.GameEngineProcessInfoManager;
import com.ralbetec.android.gameengine.library.service.GameOneService;
import com.ralbetec.android.gameengine.library.service.GameTwoService;
import com.ralbetec.android.gameengine.library.service.GameZeroService;
import com.ralbetec.android.gameengine.library.ui.AdLoadingViewManager;
import com.ralbetec.android.gameengine.library.ui.LoadingViewManager;
import com.ralbetec.android.gameengine.library.ui.MemoryFullDialog;
import com.ralbetec.android.gameengine.library.ui.TitleViewManager;
import com.ralbetec.android.gameengine.library.utils.TipMp3Player;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.packmanager.GameInstallListener;
import com.ralbetec.android.packmanager.download.DownloadCallback;
import com.ralbetec.android.packmanager.download.PackageDownloadManager;
import com.ralbetec.android.packmanager.download.PackageDownloadTask;
import com.ralbetec.android.protocolagent.utils.DeviceRomUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;

/**
 * Acts as its own install listener for BBPackManager, through GameInstallListener, and as the ad
 * manager's callback, so install results and ad show or dismiss events all land on this one
 * instance.
 */
public class LoadingPageActivity extends BaseActivity implements IGameInstallListener, AdLoadingViewManager.OnAdCallBack {
    public static final String ACTION = "com.ralbetec.android.gameengine.library.activity.DownloadActivity";
    public static final String GAME_ID = "game_id";
    private static final String TAG = "LoadingPageActivity";
    /**
     * Extra key holding the ServiceGameInfoBean as JSON; startActivity writes it and initGameInfo
     * reads it back.
     */
    public static final String GAME_INFO = "game_ifo";
    /**
     * Read in onCreate with a default of true, so an intent without this extra takes the download
     * path.
     */
    public static final String IS_NEED_DOWNLOAD_PACKAGE = "is_need_download_package";
    /**
     * Set once by tryStartInstall so that startInstall runs at most once per activity instance;
     * nothing in this class sets it back to false.
     */
    private Boolean installGuard = false;
    private AdLoadingViewManager adLoadingViewManager;
    private ILoadingViewManager loadingViewManager;
    private TitleViewManager titleViewManager;
    private ServiceGameInfoBean serviceGameInfo;
    private GameInfoBean gameInfoBean;
    /**
     * True when an installed record already exists for the game key; getDownloadStageName uses it
     * to label reported stages as a new version or a first download.
     */
    private boolean isNewVersion;
    private String gameKey;
    /**
     * Percentage shown on the loading view, 0 to 100. updateProgress only raises it, but
     * scheduleCheckInstalled and the tickers also write it directly.
     */
    private long progress;

    private ViewGroup titleContainer;
    //下载错误界面
    private ConstraintLayout downloadErrorLayout;
    private ConstraintLayout netErrorLayout;
    private boolean errorPageVisible;

    /**
     * adShowing and pendingOpen work as a pair: an open requested while the ad shows sets
     * pendingOpen, and loadingAdDismissed performs it.
     */
    private boolean adShowing = false;
    private boolean pendingOpen = false;
    /**
     * Once true, onResume and onStop finish this page, so returning from the game does not show
     * the loading screen again.
     */
    private boolean gameOpened;
    private boolean needDownloadPackage;
    /**
     * True from the first onGroupStart until completion, a task error or leaving the page; it
     * makes start, success, failure and exit events report once per download run.
     */
    private volatile boolean downloading = false;
    private long downloadStartTime;
    /**
     * Once the user is on Wi-Fi or passes the parent check, later retries skip the cellular check
     * for the rest of this instance.
     */
    private boolean cellularConfirmed = false;
    /**
     * Download URL response captured in shouldRetry; startInstall needs it to build the install
     * bean and shows the error page without it.
     */
    private GameDownloadUrlBean downloadUrlBean;
    /**
     * Shared across instances and keyed by the package-and-language key; true while an unzip
     * install is running, so a reopened page polls for it instead of downloading again.
     */
    public static final ArrayMap<String, Boolean> sInstallingGameMap = new ArrayMap<>();
    /**
     * Created during construction on the main thread, so all three runnables run there;
     * removeCallbacksAndMessages(null) cancels every one of them at once.
     */
    private final Handler handler = new Handler();
    /**
     * Set when install finishes while the page is not resumed; onResume then performs the open.
     */
    private boolean openWhenResumed;
    private GameFileDownloadCallback downloadCallback;
    /**
     * Drives the fake progress when no package download is needed: each tick adds 10 and re-posts
     * itself until 90, then opens the game.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                progress += 10;
                updateProgress(progress);
                // The game is opened once the counter reaches 90. From 0 that takes
                // nine ticks of 10 at 100 ms each, about 0.9 s.
                if (progress >= 90) {
                    openGameWhenReady(GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang));
                } else {
                    scheduleProgressTick();
                }
            }
        }
    };
    //下载进度从80到89进行递增
    private final Runnable slowProgressTicker = new Runnable() {
        @Override
        public void run() {
            if (progress >= 80 && progress < 89) {
                updateProgress(progress + 1);
                scheduleSlowProgress();
            }
        }
    };

    /**
     * Polls once a second for an install that another instance started. It opens the game once
     * BBPackManager reports the key installed, and until then creeps the bar by 1 per poll inside
     * [80, 89).
     */
    private final Runnable installCheckTask = new Runnable() {
        @Override
        public void run() {
            // Writes the gameKey field, which nothing else in this class reads; the local keys
            // elsewhere are computed afresh.
            gameKey = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
            if (BBPackManager.getInstance().isGameInstalled(gameKey)) {
                openGameWhenReady(gameKey);
            } else {
                if (progress >= 80 && progress < 89) {
                    updateProgress(progress + 1);
                }
                scheduleCheckInstalled();
            }
        }
    };

    /**
     * Shows the low-storage dialog over a cleared screen. If a dialog with the same tag is already
     * added, this call removes it and returns without showing a new one, so a second call closes
     * the dialog.
     */
    final void showMemoryFullDialog() {
        loadingViewManager.dismissLoadingView();
        adLoadingViewManager.hideLoadingAd();
        MemoryFullDialog existingFragment = (MemoryFullDialog) getSupportFragmentManager().findFragmentByTag("memory_full");
        if (existingFragment != null && existingFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(existingFragment).commitNowAllowingStateLoss();
            return;
        }
        MemoryFullDialog dialog = new MemoryFullDialog();
        dialog.setClickListener(new MemoryFullDialog.MemoryDialogClickListener() {
            @Override
            public void onConfirm() {
                // openStorageSettings sets returnedFromStorageSettings, and onResume uses that
                // flag to run the free-space check and download again.
                openStorageSettings();
            }

            @Override
            public void onCancel() {
                // Cancel ends the attempt: the waiting open listener gets a failure, the stage is
                // reported and the page leaves through exitPage.
                notifyOpenFailed("存储空间不足");
                reportStep(getDownloadStageName() + "-下载前验证失败", "存储空间不足");
                exitPage();
            }
        });
        dialog.show(getSupportFragmentManager(), "memory_full");
    }


    /**
     * Replaces the loading and ad views with the network error layout and plays the network-error
     * tip; its retry button calls retryDownload.
     */
    private void showNetErrorPage() {
        errorPageVisible = true;
        playNetErrorTip();
        loadingViewManager.dismissLoadingView();
        adLoadingViewManager.hideLoadingAd();
        downloadErrorLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Reverses both error pages and brings back the loading view; the ad is offered again
     * depending on whether a package download is needed.
     */
    private void showLoadingPage() {
        errorPageVisible = false;
        loadingViewManager.showLoadingView();
        adLoadingViewManager.tryShowAd(needDownloadPackage);
        downloadErrorLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
    }


    /**
     * Gate before the download. Without a connection it shows the network error page. On Wi-Fi, or
     * once cellular use is confirmed, it requests the download URL. Otherwise it asks the business
     * service for a parent check and only downloads if that passes. updateProgress ignores values
     * below the current one, so the first line only reaches the view while progress is still 0.
     */
    final void checkNetworkAndDownload() {
        updateProgress(0);
        if (serviceGameInfo != null) {
            if (isNetworkConnected()) {
                // isMobileDataOnly is true only when connected and not on Wi-Fi, so Wi-Fi always
                // passes here.
                if (!isMobileDataOnly() || cellularConfirmed) {
                    cellularConfirmed = true;
                    requestDownloadUrl();
                    return;
                }
                // When no business service is available, nothing further happens here and the page
                // stays on its loading view.
                if (BBGameEngine.getInstance().getBusinessService() != null) {
                    BBGameEngine.getInstance().getBusinessService().showParentCheck(this, 0,
                            LoadingPageActivity.this.getString(R.string.cellular_net_download_check_tip), new IParentCheckResult() {
                                @Override
                                public void onCheckSuccess() {
                                    reportStep(getDownloadStageName() + "-流量下载校验-校验成功", "");
                                    cellularConfirmed = true;
                                    requestDownloadUrl();
                                }

                                @Override
                                public void onCheckFailed() {
                                    reportStep(getDownloadStageName() + "-流量下载校验-校验失败", "");
                                    // A failed parent check closes the page after a 150 ms delay,
                                    // posted to the UI thread.
                                    Utils.runOnUiThreadDelayed(() -> finish(), 150);
                                }
                            });
                }
            } else {
                reportStep(getDownloadStageName() + "-下载前验证失败", "网络未连接");
                showNetErrorPage();
            }
        }
    }

    /**
     * Re-posting stops once the activity is finishing, which ends the progressTicker chain.
     */
    private void scheduleProgressTick() {
        if (!isFinishing()) {
            handler.postDelayed(progressTicker, 100);
        }
    }

    /**
     * Chooses between three paths. Without a package to download it runs only the fake progress.
     * With a download and an install of the same key already running, it polls for that install.
     * Otherwise it starts with the free-space check.
     */
    private void resumeOrStartDownload() {
        if (needDownloadPackage) {
            String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
            // The map stores boxed Booleans, so the null check comes before unboxing; keys never
            // seen return null.
            if (sInstallingGameMap.get(key) != null && sInstallingGameMap.get(key)) {
                L.d("子包游戏--" + TAG, "子包正在安装，不重新下载");
                scheduleCheckInstalled();
            } else {
                cleanPackageThenDownload();
            }
        } else {
            scheduleProgressTick();
        }
    }

    /**
     * The check and the set happen under one lock, so only the first caller proceeds to
     * startInstall; any later onStart does nothing.
     */
    private void tryStartInstall() {
        synchronized (installGuard) {
            if (installGuard) {
                return;
            }
            installGuard = true;
        }
        startInstall();
    }


    /**
     * Copies the server's current display fields (title, description, slogan, images, VIP and free
     * flags, client tag) onto the stored record of an installed game and saves it. Nothing happens
     * when the game is not installed.
     */
    private void syncInstalledGameInfo() {
        String gameKey = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
        GameInfoBean bean = BBPackManager.getInstance().getInstallGameInfo(gameKey);
        if (bean != null) {
            bean.packageTitle = serviceGameInfo.packageTitle;
            bean.packageDesc = serviceGameInfo.packageDesc;
            bean.loadingSlogan = serviceGameInfo.loadingSlogan;
            bean.loadingBgUrl = serviceGameInfo.horizontalDefaultUrl;
            bean.picUrl = serviceGameInfo.verticalDefaultUrl;
            bean.isVip = serviceGameInfo.isVip;
            bean.isFreeLimit = serviceGameInfo.isFreeLimit;
            bean.clientTag = serviceGameInfo.clientTag;
            BBPackManager.getInstance().updateGameInfo(bean);
        }
    }

    /**
     * Clamps to 100, drops any value below the current one and posts the rest to the UI thread, so
     * it may be called from download threads. For example, with progress at 40 a call with 30 is
     * ignored, and a call with 120 shows 100.
     */
    private void updateProgress(long progress) {
        if (progress > 100) {
            progress = 100;
        }
        if (progress < this.progress) {
            return;
        }
        this.progress = progress;
        // Captures the clamped value in a final local, since the parameter was reassigned and
        // cannot be used in the inner class.
        final long a = progress;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingViewManager.setProgress((int) a);
            }
        });
    }

    /**
     * Only starts the one-second creep while below 90; installSuccess sets 90 and clears the
     * handler, which ends it.
     */
    private void scheduleSlowProgress() {
        if (progress < 90) {
            handler.postDelayed(slowProgressTicker, 1000);
        }
    }

    /**
     * Sets the field to 80 without updating the view, so the install-check creep starts from 80
     * even when this page never showed download progress. The next bar update comes from
     * installCheckTask.
     */
    private void scheduleCheckInstalled() {
        if (progress < 80) {
            progress = 80;
        }
        handler.postDelayed(installCheckTask, 1000);
    }

    /**
     * Tells the engine the back action happened, with an empty id when no game info was loaded,
     * before closing.
     */
    private void exitPage() {
        BBGameEngine.getInstance().clickBtnBack(this, serviceGameInfo == null ? "" : serviceGameInfo.packageID);
        finish();
    }

    /**
     * A disabled SD card is only reported here; the flow still continues to the asynchronous
     * free-space check. That result arrives on another callback, so it is moved to the UI thread
     * before touching views or starting the network check.
     */
    private void cleanPackageThenDownload() {
        if (!SDCardUtils.isSDCardEnable()) {
            reportStep(getDownloadStageName() + "-下载前验证失败", "存储空间不可用");
        }
        PackageCleanHelper.checkFreeSpaceAsync(true, hasSpace -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasSpace) {
                    checkNetworkAndDownload();
                } else {
                    showMemoryFullDialog();
                }
            }
        }));
    }

    /**
     * Builds the reported failure text as an optional "tag-" prefix plus a fixed message for codes
     * 0, 1, 3, 4, 5 and 6. Any other code, including 2, uses errorMsg, or a fixed unknown-error
     * text when errorMsg is empty. For example, code 5 with tag "A" gives "A-1003-" followed by
     * the create-task message.
     */
    private String buildErrorMessage(int errorCode, String errorTag, String errorMsg) {
        String msg = TextUtils.isEmpty(errorTag) ? "" : errorTag + "-";
        switch (errorCode) {
            case 0:
                msg += "1003-子包模块未初始化";
                break;
            case 1:
                msg += "1003-无效的子包id";
                break;
            case 3:
                msg += "1003-网络异常";
                break;
            case 4:
                msg += "1003-网络未连接";
                break;
            case 5:
                msg += "1003-创建下载任务失败";
                break;
            case 6:
                msg += "1003-存储空间不可用";
                break;
            default:
                msg += TextUtils.isEmpty(errorMsg) ? "1003-未知错误" : errorMsg;
                break;
        }
        return msg;
    }

    final String getDownloadStageName() {
        return isNewVersion ? "下载子包-新版本" : "下载子包-首次";
    }

    /**
     * The flag is set only when startActivity returns without throwing, so a device without this
     * settings screen does not trigger the retry in onResume.
     */
    private void openStorageSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
            startActivity(intent);
            returnedFromStorageSettings = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean returnedFromStorageSettings;


    /**
     * Loads the game info from the intent, then from saved state when the intent gives none. It
     * refreshes the stored install record before reading it back, so gameInfoBean carries the
     * latest server display fields. Without any info it builds a placeholder bean, so the failure
     * report still has a bean, and then finishes.
     */
    private void initGameInfo(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            serviceGameInfo = GsonUtils.fromJson(intent.getStringExtra(GAME_INFO), ServiceGameInfoBean.class);
        }
        if (serviceGameInfo == null) {
            String serviceGameInfoStr = restoreGameInfoJson(savedInstanceState);
            serviceGameInfo = GsonUtils.fromJson(serviceGameInfoStr, ServiceGameInfoBean.class);
        }
        if (serviceGameInfo != null) {
            L.d("子包游戏--" + TAG, GsonUtils.toJson(serviceGameInfo));
            syncInstalledGameInfo();
            String gameKey = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
            gameInfoBean = BBPackManager.getInstance().getInstallGameInfo(gameKey);
            // No installed record means a first download; a fresh bean is built from the server
            // info.
            if (gameInfoBean == null) {
                gameInfoBean = GameInfoBean.createGameInfoBean(serviceGameInfo.packageID, serviceGameInfo.packageIdent, serviceGameInfo.packageTitle,
                        serviceGameInfo.isVip, serviceGameInfo.isFreeLimit, serviceGameInfo.specifyLang, serviceGameInfo.isDefault);
                isNewVersion = false;
            } else {
                isNewVersion = true;
            }
        } else {
            gameInfoBean = GameInfoBean.createGameInfoBean("null", "null", "null", false, false);
            reportStep(getDownloadStageName() + "-下载失败", "game bean为null");
            finish();
        }
    }

    /**
     * API 26 and above get the drawable background; older versions get a plain default color.
     */
    private void applyLoadingBackground() {
        View root = findViewById(R.id.root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            root.setBackgroundResource(R.drawable.loading_ad_bg);
        } else {
            root.setBackgroundColor(ContextCompat.getColor(this,R.color.loading_bg_color_default));
        }
    }

    /**
     * Tablets get the HD layout and phones get the other one; both must contain every view id this
     * class looks up.
     */
    private int getLayoutId() {
        return PhoneOrPadCheckUtils.isPad() ? R.layout.activity_download_hd : R.layout.activity_download_m;
    }

    /**
     * Only the back button does anything: it reports the open as failed and leaves the page. The
     * other title actions are left empty.
     */
    private void initTitleBar() {
        titleContainer = findViewById(R.id.title_container);
        titleViewManager = new TitleViewManager(this, titleContainer);
        titleViewManager.hideCapButton();
        titleViewManager.setClickListener(new TitleViewManager.IOnClickListener() {
            @Override
            public void onBackClick() {
                notifyOpenFailed("主动退出Loading页");
                exitPage();
            }

            @Override
            public void onCollectClick() {
            }

            @Override
            public void onFeedBackClick() {
            }

            @Override
            public void onForbiddenClick() {
            }

            @Override
            public void onAntiAddictionSettingClick() {

            }
        });
    }

    /**
     * Marks the key as installing, starts the 80 to 89 creep and builds the install bean from the
     * server info plus the download URL response, whose package file info may be null. A bean is
     * flagged first when BBPackManager reports the package-ident key as first. Package info is
     * stored with or without the language, and the unzip starts. Its result comes back through
     * installSuccess or unzipFailed.
     */
    private void startInstall() {
        String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
        sInstallingGameMap.put(key, true);
        scheduleSlowProgress();
        if (downloadUrlBean != null) {
            GameInfoBean bean = new GameInfoBean(serviceGameInfo.packageID, serviceGameInfo.packageIdent,
                    downloadUrlBean.packageFileInfo == null ? null : downloadUrlBean.packageFileInfo.fileMD5,
                    downloadUrlBean.langFileInfo.fileMD5, downloadUrlBean.langFileInfo.lang,
                    serviceGameInfo.specifyLang, serviceGameInfo.packageScence,
                    serviceGameInfo.packageTitle, serviceGameInfo.packageDesc,
                    serviceGameInfo.verticalDefaultUrl, serviceGameInfo.horizontalDefaultUrl,
                    serviceGameInfo.loadingSlogan, serviceGameInfo.isVip, serviceGameInfo.isFreeLimit,
                    serviceGameInfo.clientTag, serviceGameInfo.isDefault);
            GameDownloadUrlBean.PackageFileInfoBean packageFileInfoBean = downloadUrlBean.packageFileInfo;
            if (packageFileInfoBean != null) {
                bean.verID = packageFileInfoBean.verID;
            }

            downloadStartTime = System.currentTimeMillis();
            if (BBPackManager.getInstance().isFirst(GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(serviceGameInfo.packageIdent, serviceGameInfo.specifyLang))) {
                bean.first = 1;
            }
            // A duration of -1 marks this as a start event, unlike reportStep, which sends 0.
            reportEventWithDuration("解压子包-开始解压", "", -1);
            if (StringUtils.isEmpty(bean.specifyLang)) {
                BBGameEngine.getInstance().updatePackageInfo(bean.id, bean);
            } else {
                BBGameEngine.getInstance().updatePackageInfo(bean.id, bean.specifyLang, bean);
            }
            BBPackManager.getInstance().unzipAndInstallGame(bean, new GameInstallListener(this));
        } else {
            showDownloadErrorPage();
            reportEventWithDuration("解压子包-开始解压", "gameDownloadUrlBean为空", -1);
        }
    }

    /**
     * Stops early without game info, because onCreate then only finishes. The error layouts are
     * looked up before showLoadingPage, which changes their visibility.
     */
    private void initView() {
        if (serviceGameInfo == null) {
            return;
        }
        hideSystemUi();
        netErrorLayout = findViewById(R.id.download_net_error_layout);
        downloadErrorLayout = findViewById(R.id.download_error_layout);
        initTitleBar();
        loadingViewManager = new LoadingViewManager(this, findViewById(R.id.loading_view_container));
        adLoadingViewManager = new AdLoadingViewManager(this, this);
        loadingViewManager.showLoadingView();
        if (!TextUtils.isEmpty(serviceGameInfo.horizontalDefaultUrl)) {
            loadingViewManager.setLoadingBackground(serviceGameInfo.horizontalDefaultUrl);
        }
        if (!TextUtils.isEmpty(serviceGameInfo.loadingSlogan)) {
            loadingViewManager.setLoadingText(serviceGameInfo.loadingSlogan);
        }
        findViewById(R.id.download_net_error_retry_btn).setOnClickListener(v -> retryDownload());
        findViewById(R.id.download_error_back_btn).setOnClickListener(v -> {
            notifyOpenFailed("下载失败，主动退出下载");
            exitPage();
        });

        showLoadingPage();
        applyLoadingBackground();
        // Hides the system bars again whenever their visibility changes, keeping the page full
        // screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
    }

    private boolean isMobileDataOnly() {
        return isNetworkConnected() && !isWifiConnected();
    }

    private boolean isSoReady() {
        return GameSoFileManager.getInstance().isSoReady();
    }

    private boolean isNetworkConnected() {
        return NetworkUtils.isConnected(BBModuleManager.getContext());
    }

    private boolean isWifiConnected() {
        return NetworkUtils.isWifiConnected(BBModuleManager.getContext());
    }

    /**
     * While an ad is showing the open is only recorded; loadingAdDismissed performs it later.
     */
    private void openGameWhenReady(String id) {
        if (adShowing) {
            pendingOpen = true;
        } else {
            openGameNow(id);
        }
    }

    /**
     * Clears the pending open and sets gameOpened, which makes this page finish on its next
     * onResume or onStop.
     */
    private void openGameNow(String id) {
        BBGameEngine.getInstance().openGame(id);
        pendingOpen = false;
        gameOpened = true;
    }

    /**
     * The engine removes the waiting open listener as it returns it, so each listener gets at most
     * one failure result; a null reason is replaced by a generic download-failed text.
     */
    private void notifyOpenFailed(String reason) {
        String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
        IOpenListener openListener = BBGameEngine.getInstance().getIOpenListenerAndRemove(key, true);
        if (openListener != null) {
            openListener.onOpenResult(false, reason == null ? "下载失败，未知错误" : reason);
        }
    }

    private void playNetErrorTip() {
        TipMp3Player.playRawId(this, R.raw.engine_download_net_error_tip);
    }

    /**
     * Starts the service class that matches the process id recorded for this game: 0, 1 or 2. Any
     * other id, or no process info, starts nothing. A failure to start is logged and does not stop
     * the loading flow.
     */
    private void startGameProcessService() {
        String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
        AppProcessInfo appProcessInfo = GameEngineProcessInfoManager.getInstance().getProcessInfo(key);
        if (appProcessInfo != null) {
            Class<?> nextProcessServiceClazz = null;
            switch (appProcessInfo.getProcessId()) {
                case 0:
                    nextProcessServiceClazz = GameZeroService.class;
                    break;
                case 1:
                    nextProcessServiceClazz = GameOneService.class;
                    break;
                case 2:
                    nextProcessServiceClazz = GameTwoService.class;
                    break;
            }
            if (nextProcessServiceClazz != null) {
                try {
                    L.info("子包游戏--" + TAG, "应用启动预加载子包游戏进程: " + nextProcessServiceClazz);
                    BBModuleManager.getContext().startService(new Intent(BBModuleManager.getContext(), nextProcessServiceClazz));
                } catch (Exception e) {
                    e.printStackTrace();
                    L.d("子包游戏--" + TAG, e.getMessage());
                }
            }
        }
    }


    /**
     * Used when the native library files are not ready. Completion continues exactly like the
     * ready path in onCreate. The callback is kept in a field so onPause knows to reset the
     * manager's callback when the page finishes.
     */
    private void registerSoFileCallback() {
        downloadCallback = new GameFileDownloadCallback() {
            @Override
            public void onError(String step, String error) {
                reportStep(step, error);
            }

            @Override
            public void onComplete() {
                startGameProcessService();
                resumeOrStartDownload();
            }

            @Override
            public void onFailed() {
                // A failed download still lets the game proceed when the library files already on
                // the device pass validation; only otherwise is the error page shown.
                if (GameSoFileManager.getInstance().isSoFileValid()) {
                    startGameProcessService();
                    resumeOrStartDownload();
                } else {
                    showDownloadErrorPage();
                }
            }

            @Override
            public void onProgress(int progress) {
                // Maps library download progress 0 to 100 onto the first 20 percent of the bar,
                // for example 50 becomes 10. The cap at 20 holds even if the callback reports more
                // than 100.
                int realProgress = progress / 5;
                if (realProgress > 20) {
                    realProgress = 20;
                }
                updateProgress(realProgress);
            }
        };
        GameSoFileManager.getInstance().startDownload(downloadCallback);
    }

    /**
     * Starts from the module's application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required. The info travels as JSON.
     */
    public static void startActivity(ServiceGameInfoBean serviceGameInfo, boolean needDownloadGamePackage) {
        Intent intent = new Intent();
        intent.setClass(BBModuleManager.getContext(), LoadingPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(GAME_ID, serviceGameInfo.packageID);
        intent.putExtra(GAME_INFO, GsonUtils.toJson(serviceGameInfo));
        intent.putExtra(IS_NEED_DOWNLOAD_PACKAGE, needDownloadGamePackage);
        BBModuleManager.getContext().startActivity(intent);
    }

    /**
     * Returns the JSON saved by onSaveInstanceState only when the intent carries no game info and
     * a saved state exists; otherwise it returns an empty string.
     */
    private String restoreGameInfoJson(Bundle savedInstanceState) {
        if ((getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(GAME_INFO))) && savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            String state = savedInstanceState.getString("saveInstanceState");
            L.info("子包游戏--" + TAG, "初始化activity  读取上次保存的状态: " + state);
            if (!TextUtils.isEmpty(state)) {
                return state;
            }
        }
        return "";
    }

    @Override
    public ILoadingViewManager getLoadingViewManager() {
        return loadingViewManager;
    }

    /**
     * Both of these overrides only call the interface's default behavior.
     */
    @Override
    public void unzipProgressUpdate(String progress) {
        IGameInstallListener.super.unzipProgressUpdate(progress);
    }

    @Override
    public void cancelled() {
        IGameInstallListener.super.cancelled();
    }

    /**
     * Marks the key as no longer installing and shows 90. It cancels every pending runnable so the
     * creep and the install poll cannot run again, then opens the game now if resumed, or in
     * onResume otherwise.
     */
    @Override
    public void installSuccess() {
        sInstallingGameMap.put(GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang), false);
        updateProgress(90);
        handler.removeCallbacksAndMessages(null);
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            openGameWhenReady(GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang));
        } else {
            openWhenResumed = true;
        }
        L.d("子包游戏--" + TAG, serviceGameInfo.packageID + "子包安装成功");
        reportEventWithDuration("解压子包-解压成功", "", System.currentTimeMillis() - downloadStartTime);
    }

    /**
     * Clears the installing mark so a later page will download again, drops any deferred open and
     * switches to the download error page.
     */
    @Override
    public void unzipFailed(String log) {
        L.d("子包游戏--" + TAG, serviceGameInfo.packageID + "子包安装失败");
        String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
        sInstallingGameMap.put(key, false);
        openWhenResumed = false;
        reportStep("解压子包-解压失败", log);
        showDownloadErrorPage();
    }

    /**
     * Unsupported without game info. With no client tag every game is supported; otherwise a tag
     * containing the delimited ",学科," entry is not.
     */
    @Override
    public boolean isSupported() {
        if (serviceGameInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(serviceGameInfo.clientTag)) {
            return true;
        } else {
            return !serviceGameInfo.clientTag.contains(",学科,");
        }
    }

    /**
     * Runs the open that openGameWhenReady deferred while the ad was showing.
     */
    @Override
    public void loadingAdDismissed() {
        adShowing = false;
        if (pendingOpen) {
            openGameNow(GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang));
        }
    }

    @Override
    public void loadingAdShowed(boolean showing) {
        adShowing = showing;
    }

    /**
     * The superclass handles the back press before the hardware-back event is reported with the
     * current bean.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BBGameEngine.getInstance().eventPortOperate(gameInfoBean, "硬件返回");
    }

    /**
     * On API 26 exactly, clearScreenOrientation runs before super.onCreate. Then the layout is
     * set, a patch download is started and the game info is loaded. Views and the loading flow
     * start only when info was found; without it, initGameInfo has already called finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            clearScreenOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        GamePatchFileManager.getInstance().downloadPatch();
        needDownloadPackage = getIntent().getBooleanExtra(IS_NEED_DOWNLOAD_PACKAGE, true);
        initGameInfo(savedInstanceState);
        if (serviceGameInfo != null) {
            initView();
            // With the library files ready, the process service is started and the package flow
            // begins at once; otherwise both wait for the so-file callback.
            if (isSoReady()) {
                startGameProcessService();
                resumeOrStartDownload();
            } else {
                registerSoFileCallback();
            }
        }
    }

    /**
     * Removes every pending runnable so no ticker or install poll runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        releaseDownload();
    }

    /**
     * Only a page that downloads registered a download callback, so only then is it cleared; the
     * ad manager is released when it was created.
     */
    private void releaseDownload() {
        if (needDownloadPackage) {
            PackageDownloadManager.INSTANCE.clearDownloadCallback();
        }
        if (adLoadingViewManager != null) {
            adLoadingViewManager.onDestroy();
        }
    }

    /**
     * Makes the window focusable and touchable again after onPause blocked it. A page whose game
     * already opened just finishes. Returning from storage settings runs the free-space check and
     * download again, an install that finished in the background opens now, and the ad is offered
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (gameOpened) {
            finish();
            return;
        }
        if (returnedFromStorageSettings) {
            returnedFromStorageSettings = false;
            loadingViewManager.showLoadingView();
            cleanPackageThenDownload();
        }
        if (openWhenResumed) {
            openGameWhenReady(GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang));
        }
        if (adLoadingViewManager != null) {
            adLoadingViewManager.tryShowAd(needDownloadPackage);
        }
    }

    /**
     * Blocks focus and touch while not in the foreground. A finishing page detaches from the
     * library-file manager's callback when it registered one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (isFinishing()) {
            if (downloadCallback != null) {
                GameSoFileManager.getInstance().resetCallback();
            }
        }
        if (adLoadingViewManager != null) {
            adLoadingViewManager.onPause();
        }
    }

    /**
     * Stores the game info JSON under the key restoreGameInfoJson reads, so a recreated activity
     * can rebuild without its intent extra.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && serviceGameInfo != null) {
            outState.remove("android:support:fragments");
            String state = GsonUtils.toJson(serviceGameInfo);
            outState.putString("saveInstanceState", state);
            L.info("子包游戏--" + TAG, "保存状态: " + state);
        }
    }

    /**
     * Reports a stage with duration 0; reportEventWithDuration is used where an elapsed time or -1
     * is needed.
     */
    void reportStep(String stageName, String errorInfo) {
        reportEventWithDuration(stageName, errorInfo, 0);
    }

    private void reportEventWithDuration(String stageName, String errorInfo, long duration) {
        BBGameEngine.getInstance().eventPortStart(gameInfoBean, System.currentTimeMillis(), duration, stageName, errorInfo);
    }

    /**
     * Without a connection it only shows a toast and replays the tip; otherwise it restores the
     * loading view and runs the full network gate again.
     */
    private void retryDownload() {
        if (!isNetworkConnected()) {
            ToastUtil.showToast(BBModuleManager.getContext(), getString(R.string.engine_package_net_error_toast));
            playNetErrorTip();
        } else {
            showLoadingPage();
            checkNetworkAndDownload();
        }
    }

    /**
     * Work runs here only when the page is finishing. A download still in progress is reported as
     * abandoned by the user and sent to the request event listener. The package task is paused
     * with a flag saying whether the ROM version is at least 2.5, and pending runnables are
     * removed. The tip sound stops on every stop, and a page whose game opened finishes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (serviceGameInfo != null && isFinishing()) {
            if (downloading) {
                downloading = false;
                reportEventWithDuration(getDownloadStageName() + "-主动退出下载", "", System.currentTimeMillis() - downloadStartTime);
                if (BBGameEngine.getInstance().getRequestEventListener() != null) {
                    BBGameEngine.getInstance().getRequestEventListener().reportResult(serviceGameInfo.packageID, "主动退出下载");
                }
            }
            if (needDownloadPackage) {
                String key = GameUniqueQueryHelper.concatUniqueKeyByPackageId(serviceGameInfo.packageID, serviceGameInfo.specifyLang);
                boolean highRomVersion = DeviceRomUtils.getRomVersion(BBModuleManager.getContext()) >= 2.5;
                PackageDownloadManager.INSTANCE.pauseTask(key, highRomVersion);
            }
        }
        if (isFinishing()) {
            handler.removeCallbacksAndMessages(null);
        }
        TipMp3Player.stop();
        if (gameOpened) {
            finish();
        }
    }

    /**
     * Returns early when already visible, so repeated failures play the failure tip only once.
     */
    void showDownloadErrorPage() {
        if (downloadErrorLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        errorPageVisible = true;
        loadingViewManager.dismissLoadingView();
        adLoadingViewManager.hideLoadingAd();
        downloadErrorLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        TipMp3Player.playRawId(this, R.raw.engine_download_failed_tip);
    }

    /**
     * Plays the download tip, starts timing and asks PackageDownloadManager to fetch the URL and
     * download. Package progress fills the bar up to 80. In the callbacks below, onStart leads to
     * install, while onError and the task callbacks drive the error pages and reports.
     */
    private void requestDownloadUrl() {
        TipMp3Player.playRawId(this, R.raw.engine_download_tip);
        downloadStartTime = System.currentTimeMillis();
        reportStep("请求子包下载地址-发起请求", "");
        downloading = false;
        PackageDownloadManager.INSTANCE.startDownload(serviceGameInfo, new DownloadCallback() {
            @Override
            public void onTaskProgress(TaskGroupBean taskGroupBean, TaskBean taskBean) {

            }

            @Override
            public boolean shouldRetry(GameDownloadUrlBean bean) {
                downloadUrlBean = bean;
                reportEventWithDuration("请求子包下载地址-请求成功", "", System.currentTimeMillis() - downloadStartTime);
                if (BBGameEngine.getInstance().getRequestEventListener() != null) {
                    BBGameEngine.getInstance().getRequestEventListener().resetStartTime();
                }
                return true;
            }

            @Override
            public void onProgress(int progress) {
                // Scales package progress to 80 percent of the bar, for example 50 becomes 40 and
                // 100 becomes 80. updateProgress drops any value below what the library download
                // already showed.
                long tempProgress = (long) (progress * 0.8);
                if (tempProgress != LoadingPageActivity.this.progress) {
                    L.verbose("子包游戏--" + TAG, "当前进度=" + LoadingPageActivity.this.progress);
                }
                LoadingPageActivity.this.updateProgress(tempProgress);
            }

            @Override
            public void onStart() {
                if (downloading) {
                    reportEventWithDuration(getDownloadStageName() + "-下载成功", "", System.currentTimeMillis() - downloadStartTime);
                }
                L.verbose("子包游戏--" + TAG, "下载完成，当前进度=" + LoadingPageActivity.this.progress);
                downloading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress(80);
                        tryStartInstall();
                    }
                });
            }

            @Override
            public void onCancel() {
                if (!isNetworkConnected()) {
                    ToastUtil.showToast(BBModuleManager.getContext(), getString(R.string.engine_net_disconnect_tip));
                } else if (isWifiConnected()) {
                    ToastUtil.showToast(BBModuleManager.getContext(), getString(R.string.engine_WiFi_resume_tip));
                } else if (isMobileDataOnly()) {
                    ToastUtil.showToast(BBModuleManager.getContext(), getString(R.string.engine_use_cellular_net_tip));
                }
            }

            @Override
            public void onError(final int errorCode, String errorTag, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 2) {
                            String error = isNetworkConnected() ? "1001-网络异常" : "1003-未知错误";
                            reportStep("请求子包下载地址-请求失败", error);
                        }
                        if (errorCode == 3 || errorCode == 4) {
                            showNetErrorPage();
                        } else {
                            showDownloadErrorPage();
                        }
                        if (errorCode != 2) {
                            reportStep(getDownloadStageName() + "-下载失败", buildErrorMessage(errorCode, errorTag, errorMsg));
                        }
                    }
                });
            }

            @Override
            public void onGroupStart(TaskGroupBean taskGroupBean) {
                if (!downloading) {
                    downloading = true;
                    reportEventWithDuration(getDownloadStageName() + "-开始下载", "", System.currentTimeMillis() - downloadStartTime);
                    if (BBGameEngine.getInstance().getRequestEventListener() != null) {
                        BBGameEngine.getInstance().getRequestEventListener().onTaskGroupStart(taskGroupBean, serviceGameInfo.packageID,
                                PackageDownloadTask.Companion.getGameUrl(taskGroupBean));
                    }
                }
            }

            @Override
            public void onTaskError(TaskGroupBean taskGroupBean, TaskBean taskBean, String playTag, int errorCode, String errorTag, Exception e) {
                if (downloading) {
                    downloading = false;
                    reportEventWithDuration(getDownloadStageName() + "-下载总包失败", buildErrorMessage(errorCode, playTag, errorTag), System.currentTimeMillis() - downloadStartTime);
                    if (BBGameEngine.getInstance().getRequestEventListener() != null && taskBean != null) {
                        BBGameEngine.getInstance().getRequestEventListener().reportEvent(2, serviceGameInfo.packageID,
                                taskBean.getUrl(), "", errorTag);
                    }
                }
            }

            @Override
            public void onGroupComplete(TaskGroupBean taskGroupBean) {
                if (BBGameEngine.getInstance().getRequestEventListener() != null) {
                    BBGameEngine.getInstance().getRequestEventListener().reportProgress(2, serviceGameInfo.packageID,
                            PackageDownloadTask.Companion.getGameUrl(taskGroupBean));
                }
            }

            @Override
            public void onSize(String sign, Long size) {
                if (BBGameEngine.getInstance().getRequestEventListener() != null) {
                    BBGameEngine.getInstance().getRequestEventListener().reportWithDuration(1, serviceGameInfo.packageID, sign, size);
                }
            }

            @Override
            public void onFileInfo(String type, String md5, String verID) {
                if (BBGameEngine.getInstance().getRequestEventListener() != null) {
                    BBGameEngine.getInstance().getRequestEventListener().reportEvent(1, serviceGameInfo.packageID,
                            type, md5, verID);
                }
            }
        });
    }
}
