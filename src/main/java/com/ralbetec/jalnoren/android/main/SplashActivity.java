/*
 * Decides where the app goes after the splash screen, for both a fresh start and a return from the
 * background. beforeSetContentView reads the saved last activity and leave time, classifies the
 * launch through the "isTaskRoot" extra and the time away, and sets freshLaunch, allowResume and
 * finishAllOnReturn. loadData does splash work only when the launch is fresh or a resume is
 * refused. navigateNext builds a bundle naming the tab or activity to restore. It then either
 * finishes to reveal an activity still on the stack, or passes the parent gate and starts
 * MainActivity with that bundle.
 */
package com.ralbetec.jalnoren.android.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cg.Cleaner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.fakesplash.FakeSplashUtil;
import com.ralbetec.jalnoren.android.main.mvp.SplashContract;
import com.ralbetec.jalnoren.android.main.mvp.SplashPresenter;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import dg.StartupManager;

import hn.ParentCheckDialog;
import hn.ParentCheckDialogListener;

import i9.Logger;

import im.PlayerManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import km.Preloader;

import mm.SplashPrefs;

import oh.EventTracker;

import rk.AnalysisReporter;

import sn.NavigationCallback;

import tn.DeepLinkManager;

import vn.ParentGateManager;

import yk.AudioFocusHelper;

import zh.SpecialPages;

@Route(path = "/main/splash")
public class SplashActivity extends BaseActivity<SplashContract.Presenter, SplashContract.View> implements SplashContract.View {
    public static final String RESTART_CURRENT_TAB_AUDIO = "audio";
    public static final String RESTART_CURRENT_TAB_STUPY = "study";
    public static final String TAG = "SplashActivity";
    /**
     * Set to now in beforeSetContentView, then replaced by the stored out time when one is saved,
     * so a return measures time spent away.
     */
    private long appStartTime;
    /**
     * Taken in initWidget; startMainDelayed measures elapsed time against it.
     */
    private long initTime;
    private SplashPrefs splashPrefs;
    /**
     * Cleared only when the launch is not a task-root launch; while true, navigateNext resets to
     * the default tab instead of restoring the last activity.
     */
    private boolean freshLaunch = true;
    private boolean fromSpecialPage = false;
    /**
     * Set to false when the app returns after the background threshold and no video is playing in
     * the background; a false value makes loadData run the full splash path.
     */
    private boolean allowResume = true;
    /**
     * Set once every activity has been finished on return from a special page; it stops the
     * preload in beforeSetContentView.
     */
    private boolean finishAllOnReturn = false;
    /**
     * Class name of the activity that was on screen last, taken from the saved settings; compared
     * by full class name throughout.
     */
    String lastActivityName = "";

    /**
     * Reads the "isTaskRoot" extra passed in by the launching activity, defaulting to true when
     * there are no extras or the key is absent; the log line only contrasts it with the platform's
     * own isTaskRoot().
     */
    private boolean isTaskRootLaunch() {
        boolean zIsTaskRoot = true;
        if (getIntent().getExtras() != null) {
            zIsTaskRoot = getIntent().getExtras().getBoolean("isTaskRoot", true);
        }
        Logger.info("FakeSplash", " SplashActivity isTaskRoot = " + isTaskRoot() + " isTaskRootFromFakeSplashActivity = " + zIsTaskRoot);
        return zIsTaskRoot;
    }

    /**
     * Copies the restore bundle into the MainActivity intent, then finishes with no transition so
     * the splash does not animate out.
     */
    private void startMainDelayed(final Bundle bundle) {
        Utils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, (Class<?>) MainActivity.class);
                intent.putExtras(bundle);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.overridePendingTransition(0, 0);
                SplashActivity.this.finish();
            }
        }, Math.min(0L, 0 - (System.currentTimeMillis() - this.initTime)));
    }

    /**
     * Buckets the time since appStartTime for analytics, for example 45000 ms falls in the 30 to
     * 300 second bucket and 400000 ms in the over-300 bucket.
     */
    private void reportStartDuration() {
        long jCurrentTimeMillis = System.currentTimeMillis() - this.appStartTime;
        if (30000 > jCurrentTimeMillis) {
            AnalysisReporter.report("G021", "start", "<30秒");
        } else if (30000 <= jCurrentTimeMillis && 300000L > jCurrentTimeMillis) {
            AnalysisReporter.report("G021", "start", "30-300秒");
        } else {
            AnalysisReporter.report("G021", "start", ">300秒");
        }
    }

    /**
     * Formats then reparses the current time as HH:mm so that only the time of day is compared
     * against 00:00 and 20:00. Both comparisons are strict, so 19:59 gives true while 00:00 and
     * 20:00 give false.
     */
    private boolean isWithinPlayHours() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = null;
        Date date2 = null;
        Date date3 = null;
        try {
            date = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            date2 = simpleDateFormat.parse("00:00");
            date3 = simpleDateFormat.parse("20:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTime(date3);
        return calendar.after(calendar2) && calendar.before(calendar3);
    }

    /**
     * With z false it only finishes, after any class name has been put in the bundle; with z true
     * the bundle decides between restoring and starting MainActivity.
     */
    private void navigateNext(boolean z) {
        final Bundle bundle = new Bundle(16);
        if (z) {
            // While a video keeps playing in the background no tab or class is stored, so the
            // bundle stays empty unless the stack check below adds MainActivity.
            boolean zEquals = "com.ralbetec.jalnoren.android.main.MainActivity".equals(this.lastActivityName);
            if (!VideoPlayActivity.isPlayingOnBackground) {
                if (this.freshLaunch || zEquals || this.fromSpecialPage) {
                    bundle.putString("currentTab", "");
                } else {
                    bundle.putString("className", this.lastActivityName);
                }
            }
        }
        // When the splash is the only activity left there is nothing to reveal, so MainActivity is
        // forced as the target and navigation starts it.
        Activity activityCurrentActivity = BaseApplication.currentActivity();
        if (1 == BaseApplication.getStackNumber() && activityCurrentActivity != null && "com.ralbetec.jalnoren.android.main.SplashActivity".equals(activityCurrentActivity.getClass().getName())) {
            bundle.putString("className", "com.ralbetec.jalnoren.android.main.MainActivity");
        }
        if (!z) {
            finish();
            return;
        }
        // An empty bundle means nothing needs starting, so the code falls through to finish.
        if (!bundle.isEmpty()) {
            String string = bundle.getString("className", "com.ralbetec.jalnoren.android.main.MainActivity");
            Class<?> activityClass = null;
            // MainActivity is never resolved by reflection, so activityClass stays null and
            // navigation always goes through the gate and startMainDelayed.
            if (!"com.ralbetec.jalnoren.android.main.MainActivity".equals(string)) {
                try {
                    activityClass = Class.forName(string);
                } catch (ClassNotFoundException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Example: if the last activity is still alive in the stack, findActivity returns it
            // and the splash just finishes on top of it; if it was destroyed or cannot be loaded,
            // MainActivity is started with the bundle instead.
            if (activityClass == null || BaseApplication.findActivity(activityClass) == null) {
                checkParentGate(new NavigationCallback() {
                    @Override
                    public void onNext() {
                        SplashActivity.this.startMainDelayed(bundle);
                    }
                });
                return;
            }
        }
        finish();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            DeepLinkManager.getInstance().handle(intent, !isTaskRootLaunch());
        }
    }

    /**
     * With the gate enabled the dialog decides: cancel still continues through onNext, confirm
     * hands the callback to ParentGateManager.verify, and an error only records an event. With the
     * gate disabled, onNext runs at once.
     */
    private void checkParentGate(final NavigationCallback navigationCallback) {
        if (ParentGateManager.getInstance().isEnabled()) {
            new ParentCheckDialog(this, new ParentCheckDialogListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void cancel() {
                    NavigationCallback navigationCallback2 = navigationCallback;
                    if (navigationCallback2 != null) {
                        navigationCallback2.onNext();
                    }
                    EventTracker.track("E66B9E914_E559_3AE3_F0EF_5C20231025A2", "未知", "");
                }

                @Override
                public void onConfirm() {
                    ParentGateManager.getInstance().verify(SplashActivity.this, navigationCallback);
                    EventTracker.track("E66B9E914_E559_3AE3_F0EF_5C20231025A2", "成功", "");
                }

                @Override
                public void onError() {
                    EventTracker.track("E66B9E914_E559_3AE3_F0EF_5C20231025A2", "失败", "");
                }
            }, true, "PARENTS_IDENTITY", "", "CMP弹窗验证").show();
            EventTracker.track("E66B9E914_E559_3AE3_F0EF_5C20231025A1", "启动场景", "");
            return;
        }
        if (navigationCallback != null) {
            navigationCallback.onNext();
        }
    }

    @Override
    protected void beforeSetContentView() {
        // On API 28 and above the top system inset is replaced with 0 while left, right and bottom
        // are kept, so the layout draws under the now transparent status bar.
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                @TargetApi(20)
                public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                    WindowInsets windowInsetsOnApplyWindowInsets = view.onApplyWindowInsets(windowInsets);
                    return windowInsetsOnApplyWindowInsets.replaceSystemWindowInsets(windowInsetsOnApplyWindowInsets.getSystemWindowInsetLeft(), 0, windowInsetsOnApplyWindowInsets.getSystemWindowInsetRight(), windowInsetsOnApplyWindowInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // The prefs must exist before loadData reads the "playSplash" timestamp.
        this.splashPrefs = new SplashPrefs(this.mActivity);
        // Deep links are handled before the timing and restore state below is read.
        handleIntent();
        this.appStartTime = System.currentTimeMillis();
        SettingProviderBean settingProviderBean = SettingProvider.getSettingProviderBean(this.mActivity);
        if (settingProviderBean != null) {
            this.lastActivityName = settingProviderBean.getLastActivity();
            if (!TextUtils.isEmpty(settingProviderBean.getOutTime())) {
                this.appStartTime = Long.parseLong(settingProviderBean.getOutTime());
            }
        }
        // Returning from the video player or one of the SpecialPages entries counts as coming from
        // a special page, which resets to the default tab and can trigger finishing every activity
        // below.
        this.fromSpecialPage = "com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity".equals(this.lastActivityName) || SpecialPages.SPECIAL_A.equals(this.lastActivityName) || SpecialPages.SPECIAL_C.equals(this.lastActivityName) || SpecialPages.SPECIAL_B.equals(this.lastActivityName);
        if (isTaskRootLaunch()) {
            zj.LaunchCounter launchCounter = new zj.LaunchCounter();
            // The count is incremented only while the counter reports itself not initialized.
            if (!launchCounter.isInitialized()) {
                launchCounter.setCount(launchCounter.getCount() + 1);
            }
            AnalysisReporter.report("G021", "start", "正常启动");
        } else {
            this.freshLaunch = false;
            // The threshold comes from BBDeveloper under "bg_time", 180000 ms by default; for
            // example, a 60-second absence is under it and the splash just finishes to reveal the
            // previous screen.
            if (System.currentTimeMillis() - this.appStartTime < BBDeveloper.getInstance().translate("bg_time", 180000)) {
                navigateNext(false);
            } else {
                // After a longer absence, background video playback keeps the restore path;
                // otherwise the resume is refused and loadData runs the full splash.
                if (VideoPlayActivity.isPlayingOnBackground) {
                    navigateNext(true);
                } else {
                    this.allowResume = false;
                }
                if (this.fromSpecialPage && !VideoPlayActivity.isPlayingOnBackground) {
                    this.finishAllOnReturn = true;
                    // Clears both normal and browser activities so the user does not land back on
                    // the special page.
                    BaseApplication.finishAllActivity(this);
                    BBBrowserManager.finishAllBrowserActivity();
                }
                Cleaner.clean();
            }
            reportStartDuration();
        }
        // The same condition gates loadData, so startup work is disabled and preloading runs only
        // on the paths that show the full splash.
        if (this.freshLaunch || !this.allowResume) {
            StartupManager.instance.setEnabled(false);
            if (!this.finishAllOnReturn) {
                Preloader.instance.preload();
            }
        }
        // Called last, after every flag has been set, so the base class sets up the content with
        // the final state.
        super.beforeSetContentView();
    }

    /**
     * Every finish, including the ones in navigateNext and startMainDelayed, skips the exit
     * animation and marks the splash as shown to FakeSplashUtil.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        FakeSplashUtil.setSplashActivityVisibled();
    }

    @Override
    protected void initWidget(Bundle bundle) {
        this.initTime = System.currentTimeMillis();
        // 8 is View.GONE.
        this.mToolbar.setVisibility(8);
        markSplashShown();
    }

    @Override
    public void loadData() {
        // A quick return with a resume allowed has already been handled by navigateNext(false) in
        // beforeSetContentView, so nothing more is done here.
        if (!(this.freshLaunch || !this.allowResume)) {
            return;
        }
        AudioFocusHelper.prepare();
        if (!((AudioManager) getSystemService("audio")).isMusicActive()) {
            long j = this.splashPrefs.getLong("playSplash", 0L);
            // The "playSplash" timestamp is rewritten when it is unset or older than 1800000 ms
            // (30 minutes); for example, a value stored 40 minutes ago is replaced with now.
            if (0 == j || 1800000 < System.currentTimeMillis() - j) {
                isWithinPlayHours();
                this.splashPrefs.putLong("playSplash", System.currentTimeMillis());
            } else if (j > System.currentTimeMillis()) {
                this.splashPrefs.putLong("playSplash", System.currentTimeMillis());
            }
        }
        this.mPresenter.loadSplash(this.freshLaunch);
        navigateNext(true);
    }

    private void markSplashShown() {
        PlayerManager.getInstance().setSplashShown(true);
    }

    @Override
    protected SplashContract.Presenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning false without calling super skips the base class's key handling while the splash
     * is up.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return false;
    }
}
