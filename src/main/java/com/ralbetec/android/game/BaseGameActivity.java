/*
 * Runs a downloaded mini-game in a WebView-backed GameRuntime inside its own process, and reports
 * every step to a main-process service through a pair of Messengers. onCreate binds the service,
 * and the first onResume runs init, which asks the service to open the game (result type 6). The
 * service's 1217 reply then drives setOpenOrUpdateResult, setOpenOrUpdateSuccess and loadGame,
 * which updates the framework on an IO thread, starts gameRuntime.load and arms a load timeout. A
 * GameLoadEvent arriving on an EventBus async thread races that timeout; both sides guard the
 * static isLoaded flag with the same lock. Later resumes go through gameResume, which chooses
 * between resuming in place and reloading with a hot-launch ad, based on the time since the last
 * onStop. Subclasses supply processName, which is used to register with the service, to match
 * close requests and to pick which processes get killed on exit.
 */
package com.ralbetec.android.game;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.game.adapter.ad.AdPositionBean;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.exception.BugglyExceptionReporter;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.bean.GameLoadEvent;
import com.ralbetec.android.game.bean.InstanceStateBean;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IAntiAddictionParentCheckListener;
import com.ralbetec.android.game.interfaces.IClearTmpListener;
import com.ralbetec.android.game.interfaces.INavOperateListener;
import com.ralbetec.android.game.interfaces.IRequestListener;
import com.ralbetec.android.game.interfaces.IServiceConnectListener;
import com.ralbetec.android.game.interfaces.IntervalTimeCallback;
import com.ralbetec.android.game.manager.GameLoadingInterceptManager;
import com.ralbetec.android.game.manager.LayoutManager;
import com.ralbetec.android.game.manager.ServiceManager;
import com.ralbetec.android.game.muiltprocess.IpcUtils;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.game.muiltprocess.bean.AppProcessInfo;
import com.ralbetec.android.game.presenter.BBGamePresenter;
import com.ralbetec.android.game.receiver.HomeAndScreenWatcherReceiver;
import com.ralbetec.android.game.receiver.IAppForegroundVisibleCallBack;
import com.ralbetec.android.game.strategy.ForceUpdateStrategy;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ImageUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.game.BridgeCallback;
import com.ralbetec.jalnoren.game.GameConfig;
import com.ralbetec.jalnoren.game.GameFrameworkUpdater;
import com.ralbetec.jalnoren.game.GameRuntime;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base Activity，使用时须继承本Activity，并实现processName()方法
 */
public abstract class BaseGameActivity extends FragmentActivity implements IAntiAddictionParentCheckListener, IAppForegroundVisibleCallBack {
    /**
     * TAG
     */
    private final static String TAG = "自研--messenger-client";

    /**
     * 回调消息
     */
    private Messenger acceptMessenger; //接收服务的消息
    /**
     * acceptMessenger wraps the Handler built in initMessenger and is set as replyTo on outgoing
     * messages, so the service can answer. sendMessenger stays null until onServiceConnected runs,
     * so sendMsgToMainHandler, sendProcessId and pause skip sending without error before binding
     * completes.
     */
    private Messenger sendMessenger; //发送消息到服务的消息

    /**
     * 服务连接
     */
    private ServiceConnection serviceConnection;
    /**
     * Set when the runtime starts loading; the GameLoadEvent handler measures load duration from
     * it, and only when the success timestamp is later than this value.
     */
    private long gameLoadTime; //游戏开始加载时间
    /**
     * Start of the current play session, with zero meaning no session is open. pause reports the
     * elapsed time and resets it to zero, so each session is reported once.
     */
    private long gamePlayTime; //游戏开始打开时间
    /**
     * Static and written in onStop; gameResume compares now minus this value against the splash
     * interval. It starts at class-load time, so the first comparison measures the time since the
     * class loaded.
     */
    public static long outTime = System.currentTimeMillis(); //应用跳出外面世界的时间

    /**
     * 音频焦点
     */
    private AudioManager audioManager;

    /**
     * 服务管理类
     */
    private ServiceManager serviceManager;
    /**
     * 页面布局管理类
     */
    private LayoutManager layoutManager;

    /**
     * 游戏数据
     */
    private SimpleGameBean gameBean;
    /**
     * 游戏是否已经加载完成,防止多次加载标记
     */
    private static volatile boolean isLoaded = false;
    /**
     * Monitor shared by onLoadTimeOut and the success branch of onEventThread, so the check of
     * isLoaded and the reaction to it happen atomically: a timeout cannot show an error after
     * success was recorded under the lock.
     */
    private final Byte[] lock = new Byte[0];
    /**
     * 游戏目录
     */
    String destPath;
    /**
     * 游戏运行管理
     */
    private GameRuntime gameRuntime;
    /**
     * False until the first resume runs init; clearInited resets it so the next resume rebuilds
     * the layout and runtime instead of calling gameResume.
     */
    private boolean isInited;

    /**
     * Becomes true after the first resume or after gameResume has reported start events. pause
     * clears it only when the app is no longer in the foreground, so the next resume counts as a
     * fresh start and reports start events again.
     */
    private boolean isForceGround = false;
    private boolean isResumed;
    /**
     * Raised by onNewIntent and finishActivity and cleared at the end of gameResume; while it is
     * set, the next resume re-reports startup events even if isForceGround is true.
     */
    private boolean isNewIntent = false;
    /**
     * Updated by the home/screen receiver callback, by onUserLeaveHint and by gameActivityResume;
     * pause and the 1224 handler read it.
     */
    private boolean isAppForeground;
    /**
     * Set by GameLoadEvent state 5; it stops showDefaultBanner and changes the banner type that
     * restartGame hides.
     */
    private boolean disableReservedAd = false;
    /**
     * 是否正在显示家长验证页面
     */
    private boolean showParentCheckView;

    /**
     * Non-null only between restoring saved state (or saving it) and the next resume, which clears
     * it, so a restored state is used for one init only.
     */
    private InstanceStateBean instanceStateBean;

    /**
     * Kept so init can remove the previous listener before adding a new one; without this,
     * repeated init calls would stack layout listeners on the decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Shows a banner automatically one second after a successful load, unless state 5 disabled
     * reserved ads. Example, if dp2px gives 300 for 100 dp and 1080 for 360 dp on a 1080 px wide
     * screen: left 300, right 1080 - 450 = 630, top 0, bottom 1080 * 3 / 20 = 162.
     */
    private void showDefaultBanner() {
        if (!disableReservedAd) {
            IAdService adService = BBGame.getInstance().getiAdService();
            if (adService != null) {
                AdPositionBean bannerBean = new AdPositionBean();
                bannerBean.left = DensityUtils.dp2px(this, 100);
                bannerBean.right = ScreenUtils.getAppScreenWidth() - (bannerBean.left * 1.5);
                bannerBean.top = 0;
                bannerBean.bottom = DensityUtils.dp2px(this, 360) * 3 / 20;
                bannerBean.horizontalAlign = "left";
                bannerBean.verticalAlign = "top";
                // A failed create or show is only printed; the debug log after the try runs in
                // both cases.
                try {
                    String id = adService.createBanner(bannerBean);
                    adService.showBanner(id);
                } catch (InvokeFailException e) {
                    e.printStackTrace();
                }

                LogUtil.debug(TAG, "游戏未调用显示隐藏广告，自动显示");
            }
        }
    }

    /**
     * Runs on the IO scheduler and emits the updater's result once, then completes. An exception
     * thrown here reaches the error consumer in loadGame, which treats it as a failed update.
     */
    private void loadGameResource(ObservableEmitter<Boolean> emitter) throws Exception {
        Boolean updated = GameFrameworkUpdater.update(destPath, this::reportCustomEvent);
        emitter.onNext(updated);
        emitter.onComplete();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app-language locale before anything else, so every
        // resource this activity resolves uses that language.
        super.attachBaseContext(updateLocaleConfiguration(newBase));
    }

    /**
     * Back does not finish the activity; finishActivity only moves the task to the background and
     * notifies the service.
     */
    private void back() {
        finishActivity();
    }

    /**
     * 绑定messenger
     */

    private void bindMessenger() {
        // The order matters: the receiving Messenger must exist before the connection sets it as
        // replyTo, and the connection object must exist before bindService is given it.
        initMessenger();
        initServiceConnection();
        startAddServiceConnection();
    }

    /**
     * Fills in a missing name, logo, slogan or startup image, then hands the bean to the layout
     * and updates the task description. That last step runs in each branch, and in the remote
     * branch it runs inside the callback whether or not the request succeeded. The only exit
     * without it is an empty game id. The remote lookup is used only when no local copy exists and
     * the strategy is not ForceUpdateStrategy.
     */
    private void checkGameInfo() {
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            LogUtil.debug(TAG, "游戏id为空");
            return;
        }
        if (TextUtils.isEmpty(gameBean.getName()) || TextUtils.isEmpty(gameBean.getLogo())) {
            final SimpleGameBean localBean = BBGame.getInstance().getLocalGameBean(gameBean.getGameId());

            if (localBean == null && !(BBGame.getInstance().getStrategy() instanceof ForceUpdateStrategy)) {
                BBGamePresenter.getDefault().checkUpdateRemote(gameBean.getGameId(), new IRequestListener<PackageBean>() {
                    @Override
                    public void result(boolean isSuccess, String desc, PackageBean bean) {
                        if (isSuccess) {
                            // The remote program name replaces the current name whenever it is
                            // non-empty and different, while the logo is only filled in when the
                            // current one is empty.
                            if (!TextUtils.equals(gameBean.getName(), bean.getProgramName()) && !TextUtils.isEmpty(bean.getProgramName())) {
                                gameBean.setName(bean.getProgramName());
                            }
                            if (TextUtils.isEmpty(gameBean.getLogo()) && !TextUtils.isEmpty(bean.getLogo())) {
                                gameBean.setLogo(bean.getLogo());
                            }
                            if (gameBean.getSlogan() == null || gameBean.getSlogan().length == 0) {
                                if (localBean != null && localBean.getSlogan() != null && localBean.getSlogan().length != 0) {
                                    gameBean.setSlogan(localBean.getSlogan());
                                }
                            }
                            if (TextUtils.isEmpty(gameBean.getStartUpImg())) {
                                if (localBean != null && !TextUtils.isEmpty(localBean.getStartUpImg())) {
                                    gameBean.setStartUpImg(localBean.getStartUpImg());
                                }
                            }
                        }
                        layoutManager.setGameInfo(gameBean);
                        initTaskDesc();
                    }
                });

            } else {
                // Reached when a local copy exists or the strategy is ForceUpdateStrategy; here
                // each field is copied from the local bean only when the current one is empty.
                if (localBean != null && TextUtils.isEmpty(gameBean.getName()) && !TextUtils.isEmpty(localBean.getName())) {
                    gameBean.setName(localBean.getName());
                }
                if (localBean != null && TextUtils.isEmpty(gameBean.getLogo()) && !TextUtils.isEmpty(localBean.getLogo())) {
                    gameBean.setLogo(localBean.getLogo());
                }
                if (gameBean.getSlogan() == null || gameBean.getSlogan().length == 0) {
                    if (localBean != null && localBean.getSlogan() != null && localBean.getSlogan().length != 0) {
                        gameBean.setSlogan(localBean.getSlogan());
                    }
                }

                if (TextUtils.isEmpty(gameBean.getStartUpImg())) {
                    if (localBean != null && !TextUtils.isEmpty(localBean.getStartUpImg())) {
                        gameBean.setStartUpImg(localBean.getStartUpImg());
                    }
                }

                layoutManager.setGameInfo(gameBean);
                initTaskDesc();
            }
        } else {
            layoutManager.setGameInfo(gameBean);
            initTaskDesc();
        }
    }

    /**
     * Tears down the layout and runtime and resets the intercept manager; clearing isInited makes
     * the next resume run init from scratch. Used when restarting and when a new intent brings a
     * different game.
     */
    private void clearInited() {
        if (layoutManager != null) {
            layoutManager.destroy();
            layoutManager = null;
        }
        if (gameRuntime != null) {
            gameRuntime.destroy();
            gameRuntime = null;
        }
        GameLoadingInterceptManager.getInstance().clearInited();
        isInited = false;
    }


    /**
     * Releases the runtime, layout, services, audio focus, service binding, EventBus registration
     * and receiver. It can run twice (from tryFinishAndRemoveTask and again from onDestroy); the
     * null checks and field resets let the second call skip the parts already released.
     */
    private void destroyAndReleaseResource() {
        LogUtil.debug(TAG, "tryFinishAndRemoveTask ondestroy被调用");
        if (gameRuntime != null) {
            gameRuntime.destroy();
            gameRuntime = null;
        }
        if (layoutManager != null) {
            layoutManager.destroy();
        }
        layoutManager = null;
        if (serviceManager != null) {
            serviceManager.destroy();
        }
        serviceManager = null;
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        EventBus.getDefault().unregister(this);
        unRegisterHomeAndScreenWatcherReceiver();
    }

    /**
     * Losing the service connection only matters while the loading screen is up; then error 1100
     * is shown and reported, otherwise nothing happens.
     */
    private void disConnect() {
        if (layoutManager != null && layoutManager.isLoading()) {
            LogUtil.debug(TAG, "和主进程通信中断,显示加载失败");
            showLoadError(1100);
            BBGame.getInstance().upUmeng("z020", "Interrupt", "和主进程通信中断");
        } else {
            LogUtil.debug(TAG, "和主进程通信中断,不处理");
        }
    }

    /**
     * Keeps the activity alive: setting isNewIntent makes the next resume re-report startup
     * events, the task goes to the background, and the service is told with code 1227.
     */
    private void finishActivity() {
        isNewIntent = true;
        moveTaskToBack(true);
        sendMsgToMainHandler(1227, null);
    }

    /**
     * forceResume is true only when called from the 1224 handler after a parent check; gameResume
     * then skips the splash-interval lookup and always takes the resume-in-place path unless
     * loading.
     */
    private void gameActivityResume(boolean forceResume) {
        LogUtil.debug("计时:  ", " onResume  start");
        isAppForeground = true;
        sendMsg(getLifeCylceMsg(2), null);
        resume(forceResume);
        // Code 1225 goes to the service only once the game has loaded, no parent-check screen is
        // showing and an anti-addiction listener exists.
        if (isLoaded && !showParentCheckView) {
            if (BBGame.getInstance().getAntiAddictionListener() != null) {
                sendMsgToMainHandler(1225, null);
            }
        }
        LogUtil.debug("计时:  ", " onResume  end");
    }

    /**
     * Handles every resume after the first: it restores or re-arms the loading state and the
     * timeout, then decides between resuming in place and restarting the loading screen with a
     * hot-launch ad. Last, it reports startup events when this is the first resume after
     * backgrounding or after a new intent.
     */
    private void gameResume(boolean forceResume) {
        boolean isLoading = false;
        // If the loading screen was showing when paused, it is reloaded here, and isLoading later
        // blocks the in-place resume path.
        if (layoutManager != null && layoutManager.isLoading()) {
            //尝试恢复loading状态
            layoutManager.checkReload();
            isLoading = true;
        }

        if (layoutManager == null) {
            //初始化页面布局管理
            initLayoutManager();
        } else {
            layoutManager.stopTimeOutCountDown();
        }
        updateVariable();
        //重置游戏加载拦截方案
        GameLoadingInterceptManager.getInstance().resetIntercept();
        layoutManager.restartTimeOutCountDown();
        /*
            如果正在加载界面,恢复webview
         */
        if (!isLoaded && !GameLoadingInterceptManager.getInstance().isGameReady()) {
            layoutManager.webviewResume();
        }
        // Example: an ad service that returns 30 gives 30000 ms; a return of 0 becomes 5 * 60000 =
        // 300000 ms. Without an IntervalTimeCallback service, or when forceResume is set, the
        // value stays 0, so only forceResume or a clicked ad can lead to the first branch below.
        int splashIntervalTime = 0;
        long currentTime = System.currentTimeMillis();
        /**
         * 广告判断
         */
        if (!forceResume) {
            IAdService adService = BBGame.getInstance().getiAdService();
            if (adService instanceof IntervalTimeCallback) {
                splashIntervalTime = ((IntervalTimeCallback) adService).getSplashIntervalTime(this) * 1000;
                if (splashIntervalTime == 0) {
                    splashIntervalTime = 5 * 60000;
                }
            }
        }
        Log.d(TAG, "BaseGameActivity->onResume>>>小于5分钟 : " + (currentTime - outTime < splashIntervalTime));

        // Because && binds tighter than ||, this reads as ((within interval or forced) and not
        // loading) or an ad was clicked. Example with a 300000 ms interval: returning after 120000
        // ms while not loading resumes in place; returning after 600000 ms takes the else branch,
        // which shows loading and a hot-launch ad.
        if (((splashIntervalTime > 0 && currentTime - outTime < splashIntervalTime) || forceResume) && !isLoading || GameLoadingInterceptManager.getInstance().isClickAd()) {
            if (isLoaded) {
                // Startup events are re-reported only for a fresh foreground or a new intent, and
                // only when the layout status is not already success; the same pair of conditions
                // repeats in the else branch.
                if ((!isForceGround || isNewIntent) && !layoutManager.getStatus().isSuccess()) {
                    resumeEventPort();
                }
                layoutManager.onResume(isLoaded);

                if (layoutManager.getWebView() != null) {
                    LogUtil.verbose(TAG, " Webview onResume");
                    gameRuntime.getBridge().invoke("GameService", "resume", null,
                            new BridgeCallback("GameService", "resume", null));
                }
                if (serviceManager != null) {
                    serviceManager.resume();
                }
            } else {
                // The game never finished loading: resume the WebView and, unless loading was
                // already being restored, restart the loading screen under the intercept manager.
                layoutManager.webviewResume();
                if (!isLoading) {
                    layoutManager.startLoad();
                    GameLoadingInterceptManager.getInstance().interceptGame(layoutManager, isLoading);
                    LogUtil.warn(TAG, " 小于5分钟且加载失败,显示loading重新加载");
                }
            }

            IAdService bannerService = BBGame.getInstance().getiAdService();
            if (bannerService != null && BBGame.getInstance().getiAdService().isShowBannerAd()) {
                bannerService.showBanner("");
            }
        } else {
            // Longer absence: the loading screen and a hot-launch ad are shown before deciding how
            // to continue.
            if (layoutManager != null) {
                layoutManager.startLoad();
            }

            layoutManager.hotLaunchAd(gameBean);

            // When the intercept manager is not holding the game, it resumes directly and re-arms
            // the intercept with 7000; otherwise the intercept manager takes over, with false
            // passed as the loading flag once the game has loaded.
            if (!GameLoadingInterceptManager.getInstance().isGameLoadingIntercept()) {
                if (layoutManager != null && layoutManager.isGameLoaded()) {
                    if (layoutManager.getWebView() != null) {
                        IAdService bannerService = BBGame.getInstance().getiAdService();
                        if (bannerService != null && BBGame.getInstance().getiAdService().isShowBannerAd()) {
                            bannerService.showBanner("");
                        }
                        layoutManager.onResume(isLoaded);
                        LogUtil.verbose("===GameLoadingInterceptManager===", " Webview onResume");
                        if (gameRuntime != null && gameRuntime.getBridge() != null) {
                            gameRuntime.getBridge().invoke("GameService", "resume", null,
                                    new BridgeCallback("GameService", "resume", null));
                        }

                        if ((!isForceGround || isNewIntent) && !layoutManager.getStatus().isSuccess()) {
                            resumeEventPort();
                        }
                    }
                }
                if (serviceManager != null) {
                    serviceManager.resume();
                }
                GameLoadingInterceptManager.getInstance().resetIntercept(7000);

            } else if (isLoaded) {
                GameLoadingInterceptManager.getInstance().interceptGame(layoutManager, false);
            } else {
                GameLoadingInterceptManager.getInstance().interceptGame(layoutManager, isLoading);
            }
        }

        // Startup reporting for a fresh foreground or a new intent. Layout success reports a start
        // (skipped for a new intent) and then restarts the play timer through resumeEventPort;
        // layout failure reports only the start. Both flags are then set so that later resumes
        // skip this block and only restart the play timer.
        if (!isForceGround || isNewIntent) {
            if (layoutManager.getStatus().isSuccess()) {
                if (!isNewIntent) {
                    BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0, "触发启动自研小程序", null);
                }
                resumeEventPort();
            } else if (layoutManager.getStatus().isFailure()) {
                BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0, "触发启动自研小程序", null);
            }
            isForceGround = true;
            isNewIntent = false;
        } else  if (isLoaded && !showParentCheckView) {
            gamePlayTime = System.currentTimeMillis();
        }
    }

    /**
     * Builds a 1218 lifecycle notice carrying a type (1 create, 2 resume, 3 pause, 4 start, 5
     * stop) and the class name. It returns null when no lifecycle listener is set, and sendMsg
     * then drops the null.
     */
    private Message getLifeCylceMsg(int type) {
        if (BBGame.getInstance().getGameLifeCycleListener() == null) {
            LogUtil.debug(TAG, "未设生命周期置回调");
            return null;
        }
        Message msg = Message.obtain(null, 1218);
        Bundle bundle = new Bundle();
        bundle.putInt("lifeCycle", type);
        bundle.putString("className", getActivityName());
        LogUtil.info(TAG, "通知主进程当前生命周期 " + type);
        msg.setData(bundle);
        return msg;
    }

    /**
     * Builds a 1217 request carrying the bean as JSON; the result type decides the extras. Type 3
     * copies zipPath, isCheckRemote and, if present, the intent's own bean JSON over the current
     * one; types 2 and 9 add the activity class name; type 6 adds zipPath and isForceUpdate.
     * replyTo lets the service answer on acceptMessenger.
     */
    private Message getMsg(SimpleGameBean bean, int result, boolean isCapMenuClick) {
        Message msg = Message.obtain(null, 1217);
        Bundle bundle = new Bundle();
        bundle.putInt("resultType", result);
        bundle.putString("gameBean", GsonUtils.toJson(bean));
        bundle.putBoolean("isCapMenuClick", isCapMenuClick);
        if (result == 3) {
            LogUtil.info(TAG, "通知主进程重启");
            bundle.putString("zipPath", getIntent().getStringExtra("zipPath"));
            if (!TextUtils.isEmpty(getIntent().getStringExtra("gameBean"))) {
                bundle.putString("gameBean", getIntent().getStringExtra("gameBean"));
            }
            bundle.putBoolean("isCheckRemote", getIntent().getBooleanExtra("isCheckRemote", false));
        } else if (result == 2) {
            LogUtil.info(TAG, "通知主进程意见反馈");
            bundle.putString("activity", getActivityName());
        } else if (result == 9) {
            LogUtil.info(TAG, "通知主进程防沉迷设置");
            bundle.putString("activity", getActivityName());
        } else if (result == 6) {
            LogUtil.info(TAG, "通知主进程请求打开游戏");
            bundle.putString("zipPath", getIntent().getStringExtra("zipPath"));
            bundle.putBoolean("isForceUpdate", getIntent().getBooleanExtra("isForceUpdate", false));
        }
        msg.setData(bundle);
        msg.replyTo = acceptMessenger;
        return msg;
    }

    /**
     * Result type 1 reports a load outcome (success flag and description) to the service; the
     * framework-update, open-failure and load success and failure paths use it.
     */
    private Message getMsg(boolean isSuccess, String desc) {
        Message msg = Message.obtain(null, 1217);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        bundle.putString("desc", desc);
        bundle.putInt("resultType", 1);
        msg.setData(bundle);
        msg.replyTo = acceptMessenger;
        return msg;
    }

    /**
     * @return 获取当前设备的方向
     */
    private int getOrientation() {
        // Note: getRotation is the direction the screen is rotated clockwise from
        // its "natural" orientation -- that is, from the orientation in
        // which it is intended to be held.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        // Infers the device's natural orientation from whether the long side matches the rotation.
        // Example: a phone at ROTATION_0 with 1080x2340 takes the first branch and gives
        // SENSOR_PORTRAIT. A tablet at ROTATION_0 with 2560x1600 takes the else branch and gives
        // SENSOR_LANDSCAPE. onConfigurationChanged passes the result to the layout.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                default:
                    LogUtil.debug(TAG, "Unknown screen orientation. Defaulting to " +
                            "portrait.");
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                default:
                    LogUtil.debug(TAG, "Unknown screen orientation. Defaulting to " +
                            "landscape.");
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
            }
        }

        return orientation;
    }

    /**
     * 全屏模式（无状态栏、无底部栏）—— 这样就可以保证游戏在各种模式下都看不到状态栏、底部导航
     */
    private void hideBottomMenu() {
        // Immersive sticky flags hide both bars until the user swipes; the method is called again
        // on focus changes and after the keyboard closes, so the bars stay hidden once those
        // events have passed.
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            //隐藏底部导航
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        /**
         * 虚拟导航栏隐藏
         */
        VirtualKeyUtil.hideVirtualKey(decorView);
    }

    /**
     * 初始化内容
     */
    private void init() {
        // Intent extras are read first so the timeout and debug flags are in place before loading
        // starts. When restoring saved state, the bean and game path already came from
        // readInstanceState, so the intent is not parsed again.
        updateVariable();
        if (instanceStateBean == null) {
            getGameBean();
            initOrientation();
        }
        hideBottomMenu();
        if (layoutManager == null) {
            initLayoutManager();
        } else {
            // The layout manager already exists, so only its click callbacks are replaced; they
            // route to this activity's back, finish, restart, feedback (type 2) and anti-addiction
            // settings handling.
            layoutManager.setOnClickListener(new LayoutManager.IOnClickListener() {
                @Override
                public void onBack() {
                    back();
                }

                @Override
                public void onFinish() {
                    finishActivity();
                }

                @Override
                public void onRestart() {
                    LogUtil.debug(TAG, "点击重启  onRestart");

                    restartGame();
                }

                @Override
                public void onFeedBack() {
                    sendMsg(getMsg(gameBean, 2, false), null);
                }

                @Override
                public void onAntiAddiction() {
                    if (BBGame.getInstance().getAntiAddictionSettingListener() != null && BBGame.getInstance().getAntiAddictionListener() != null) {
                        BBGame.getInstance().getAntiAddictionListener().antiAddictionCheck(BaseGameActivity.this, gameBean, "ANTI_ADDICTION_SETTING_TYPE", BaseGameActivity.this);
                    }
                }
            });
        }
        layoutManager.webviewResume();

        //软键盘收起后重新隐藏虚拟导航栏
        final View activityRootView = getWindow().getDecorView();
        if (globalLayoutListener != null) {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // Keyboard detection: with a root height of 2340 and a visible bottom of 1400, 940 px is
        // hidden, which is more than 780 (a third), so the keyboard counts as open and the bars
        // stay. A bottom of 2300 hides 40 px, so the bars are hidden again.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        //获取root在窗体的可视区域
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
                        //若不可视区域高度大于窗体高度的1/3
                        boolean isKeyBoardShow = rootInvisibleHeight > getWindow().getDecorView().getRootView().getHeight() / 3;
                        if (!isKeyBoardShow) {
                            hideBottomMenu();
                        }
                    }
                });

        // A restored state that had succeeded skips the open request and goes straight to loading
        // the files already on disk; any other case asks the service to open the game.
        if (instanceStateBean != null && instanceStateBean.isSuccess()) {
            checkGameInfo();
            setOpenOrUpdateSuccess(gameBean);
        } else {
            openGame(gameBean);
        }
    }

    /**
     * Messenger 初始化
     */
    private void initMessenger() {
        // Handles replies from the service on the thread that created it; onCreate calls this
        // before anything is sent, so replies can never arrive without a handler.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1212:
                        LogUtil.debug(TAG, "服务端返回消息：获取数据成功");
                        Bundle data = msg.getData();
                        data.setClassLoader(Thread.currentThread().getContextClassLoader());
                        //取出AppProcess对象
                        AppProcessInfo process = (AppProcessInfo) data.getSerializable("AppProcess");

                        break;
                    case 1213:
                        LogUtil.debug(TAG, "服务端返回，添加到缓存成功");
                        break;
                    // isResult separates the final open result from progress updates. Code 1102
                    // only shows a no-network toast and leaves the screen as it is; a missing or
                    // id-less bean closes the activity; otherwise the result drives
                    // setOpenOrUpdateResult.
                    case 1217:
                        Bundle gameData = msg.getData();
                        boolean isResult = gameData.getBoolean("isResult");
                        LogUtil.debug(TAG, "接收到主进程返回的游戏数据 " + isResult);
                        if (isResult) {
                            // 主动设置游戏加载回调结果
                            boolean success = gameData.getBoolean("success");
                            String desc = gameData.getString("desc");
                            String json = gameData.getString("gameBean");
                            int resultCode = gameData.getInt("resultCode");
                            LogUtil.debug(TAG, "接收到主进程返回的游戏数据 " + success + resultCode + "  " + desc + "  ");
                            if (resultCode == 1102) {
                                ToastUtil.showToast(BaseGameActivity.this, AppContextHolder.getContext().getString(R.string.bb_frame_replace_download_without_net));
                            } else {
                                if (TextUtils.isEmpty(json)) {
                                    LogUtil.debug(TAG, "主进程返回的游戏数据为空");
                                    tryFinishAndRemoveTask();
                                } else {
                                    SimpleGameBean simpleGameBean = GsonUtils.fromJson(json, SimpleGameBean.class);
                                    if (simpleGameBean != null && !TextUtils.isEmpty(simpleGameBean.getGameId())) {
                                        setOpenOrUpdateResult(resultCode, success, desc, simpleGameBean);
                                    } else {
                                        LogUtil.debug(TAG, "主进程返回的游戏数据为空");
                                        tryFinishAndRemoveTask();
                                    }
                                }
                            }

                        } else {
                            // 设置加载进度
                            int progress = gameData.getInt("progress");
                            if (layoutManager != null) {
                                layoutManager.setProgress(progress);
                            }
                        }
                        break;
                    // The service broadcasts a process name; the activity closes only when that
                    // name matches this subclass's processName.
                    case 1214:
                        Bundle data1 = msg.getData();
                        data1.setClassLoader(Thread.currentThread().getContextClassLoader());
                        String processName = data1.getString("processName");
                        LogUtil.debug(TAG, "服务端返回消息：" + processName + "移除页面信息");
                        if (processName().equals(processName)) {
                            tryFinishAndRemoveTask();
                        }
                        break;
                    // Acts only if a parent-check screen was marked as showing. It clears the
                    // mark, exempts the check, and resumes with forceResume when in the
                    // foreground, so the splash-interval ad logic is skipped.
                    case 1224: {
                        if (showParentCheckView && BBGame.getInstance().getAntiAddictionListener() != null) {
                            showParentCheckView = false;
                            Bundle bundle = msg.getData();
                            String type = "ANTI_ADDICTION_OTHER_TYPE";
                            if (bundle != null) {
                                type = bundle.getString("anti_addiction_type", "ANTI_ADDICTION_OTHER_TYPE");
                            }
                            BBGame.getInstance().getAntiAddictionListener().exemptionAntiAddictionCheck(gameBean, type);
                            if (isAppForeground) {
                                gameActivityResume(true);
                            }
                        }
                        break;
                    }
                    // Counterpart of 1224: it marks the check screen as showing, pauses the game,
                    // and starts the check with this activity as listener, so
                    // antiAddictionCheckSuccess or antiAddictionCheckFail gets the outcome.
                    case 1221:
                        if (!showParentCheckView && BBGame.getInstance().getAntiAddictionListener() != null) {
                            showParentCheckView = true;
                            pauseGame();
                            String parentCheckType = "ANTI_ADDICTION_OTHER_TYPE";
                            Bundle parentCheckBundle = msg.getData();
                            if (parentCheckBundle != null) {
                                parentCheckType = parentCheckBundle.getString("anti_addiction_type", "ANTI_ADDICTION_OTHER_TYPE");
                            }
                            BBGame.getInstance().getAntiAddictionListener().antiAddictionCheck(BaseGameActivity.this, gameBean, parentCheckType, BaseGameActivity.this);
                        }
                        break;
                    // Exempts the check and forwards it as a success without pausing the game or
                    // touching showParentCheckView.
                    case 1223: {
                        if (BBGame.getInstance().getAntiAddictionListener() != null) {
                            Bundle bundle = msg.getData();
                            String type = "ANTI_ADDICTION_OTHER_TYPE";
                            if (bundle != null) {
                                type = bundle.getString("anti_addiction_type", "ANTI_ADDICTION_OTHER_TYPE");
                            }
                            BBGame.getInstance().getAntiAddictionListener().exemptionAntiAddictionCheck(gameBean, type);
                            antiAddictionCheckSuccess(type);
                        }
                        break;
                    }
                }
            }
        };

        acceptMessenger = new Messenger(handler);
    }

    /**
     * Despite its name, resolves destPath from the game id; without an id it resolves a path for
     * null and closes the activity.
     */
    private void initOrientation() {
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            destPath = BBGame.getInstance().getGamePath(null);
            LogUtil.debug(TAG, "游戏id为空");
            tryFinishAndRemoveTask();
        } else {
            destPath = BBGame.getInstance().getGamePath(gameBean.getGameId());
        }
    }


    /**
     * 添加服务器连接
     */

    private void initServiceConnection() {
        // On connect, it keeps the service's Messenger and registers this process and game id
        // (1213) with acceptMessenger as replyTo; if sending fails, the message is recycled. A
        // disconnect does nothing here, so sendMessenger keeps the old binder.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                sendMessenger = new Messenger(service);
                Message msg = Message.obtain(null, 1213);
                Bundle data = new Bundle();
                data.putString("processName", processName());
                if (gameBean != null) {
                    data.putString("programId", gameBean.getGameId());
                }
                msg.setData(data);
                //这点很重要，作用为：服务器端获取到这个Messenger，从而可以回传消息。
                msg.replyTo = acceptMessenger;
                try {
                    sendMessenger.send(msg);
                    LogUtil.debug(TAG, "执行添加进程操作");
                } catch (RemoteException e) {
                    e.printStackTrace();
                    msg.recycle();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * @return 网络是否可连接
     */
    private boolean isNetworkAvailable() {
        // Parsed as (!wifiEnabled || is4G) ? isConnected : isWifiConnected. Example: with Wi-Fi
        // enabled and not on 4G, the result requires an actual Wi-Fi connection; with Wi-Fi
        // disabled, any connection counts.
        return !NetworkUtils.getWifiEnabled(this) || NetworkUtils.is4G(this) ? NetworkUtils.isConnected(this) : NetworkUtils.isWifiConnected(this);
    }

    /**
     * @param tag 需要杀死的进程标签后缀名
     */
    private void killProcess(String tag) {
        // Kills every running process whose name ends with ":" plus the tag; processes with empty
        // names are skipped, and a null or empty list returns at once.
        LogUtil.debug(TAG, "tryFinishAndRemoveTask kill process");
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null || processes.isEmpty()) {
                return;
            }
            AppContextHolder.getContext().getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                String kill_name = processInfo.processName;
                if (TextUtils.isEmpty(kill_name)) {
                    continue;
                } else if (kill_name.endsWith(":" + tag)) {
                    android.os.Process.killProcess(processInfo.pid);
                }
            }
        }
    }

    /**
     * 加载游戏
     *
     * @param isNoCheck 是否沿用已有的游戏运行环境
     */
    @SuppressLint("CheckResult")
    private void loadGame(final boolean isNoCheck) {
        // isNoCheck true reuses the runtime that setOpenOrUpdateSuccess just built; false (a retry
        // from the error screen) destroys and rebuilds the WebView and runtime first. It stops
        // early when the layout is missing or the game is already loaded.
        if (serviceManager == null) {
            LogUtil.debug(TAG, "注册服务管理类未初始化");
            serviceManager = new ServiceManager();
        }

        if (layoutManager == null) {
            LogUtil.debug(TAG, "页面未初始化");
            BBGame.getInstance().saveLog(TAG, "页面未初始化");
            return;
        }

        if (isLoaded) {
            LogUtil.debug(TAG, "游戏已加载完成,不用重新加载");
            layoutManager.onResume(isLoaded);
            return;
        }

        if (!isNoCheck) {
            if (gameRuntime != null) {
                gameRuntime.destroy();
            }
            layoutManager.destroyWebview();

            // The orientation read from the game directory is passed to the layout; if the WebView
            // cannot be created, the reload stops here and leaves the old runtime destroyed.
            if (!layoutManager.initGame(GameConfig.readOrientation(destPath))) {
                LogUtil.debug(TAG, "重新加载游戏, 初始化webview失败");
                return;
            }

            // Runtime exceptions go to the base reporter and are also sent as a game-error event
            // and an error upload tagged with the current bean.
            gameRuntime = new GameRuntime(layoutManager.getWebView(), BBGame.getInstance().getServiceCallback().getLogger(), new BugglyExceptionReporter("[" + gameBean.getName() + "]") {
                @Override
                public void reportException(Throwable throwable) {
                    super.reportException(throwable);
                    BBGame.getInstance().eventPortGameError(gameBean, "小程序框架异常", throwable.getMessage());
                    BBGame.getInstance().upError(gameBean, throwable.getMessage(), GsonUtils.toJson(throwable.getStackTrace()));
                }

                @Override
                public void reportExceptionMessage(String title, String stackTrace, Map<String, String> extraMap) {
                    super.reportExceptionMessage(title, stackTrace, extraMap);
                    BBGame.getInstance().upError(gameBean, title, stackTrace);
                }
            }, BBGame.getInstance().isWebDebug());

            // A rebuilt runtime starts from a clean intercept state, and banners and the loading
            // ad are hidden while the game loads.
            GameLoadingInterceptManager.getInstance().resetIntercept();
            GameLoadingInterceptManager.getInstance().clearService();

            //加载游戏时,隐藏banner广告
            IAdService adService = BBGame.getInstance().getiAdService();
            if (adService != null) {
                adService.hideBanner("jumpTarget");
                adService.hideLoadingAd();
            }
        }
        // Covers the isNoCheck path, where setOpenOrUpdateSuccess may have failed to create the
        // runtime.
        if (gameRuntime == null) {
            LogUtil.debug(TAG, "加载游戏, 初始化webview失败");
            return;
        }
        // Services are registered against the current bridge and WebView before the framework
        // update; their exit callback moves the task back like the back key.
        serviceManager.registService(this, gameRuntime.getBridge(), layoutManager.getWebContainer(),
                layoutManager.getWebView(), destPath, gameBean, new INavOperateListener() {
                    @Override
                    public void exit() {
                        back();
                    }
                });
        // The framework update runs on the IO scheduler and its result is handled on the main
        // thread; an error is mapped to false, so the user sees error 1007 instead of a crash.
        Observable.create(this::loadGameResource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(updated -> onFrameworkUpdateResult(isNoCheck, updated), throwable -> onFrameworkUpdateResult(isNoCheck, false));
    }

    /**
     * 确保进入的是游戏的正确横竖屏方向
     *
     * @param destPath 游戏目录
     */
    private void makeSureOrientationCorrect(String destPath) {
        // Reads the orientation from the game's config in destPath and applies it only when one is
        // found.
        GameConfig.Orientation orientation = GameConfig.readOrientation(destPath);
        LogUtil.info(TAG, " 最终游戏方向 " + (orientation != null ? orientation.name() : null));
        if (orientation != null) {
            setOrientation(orientation.name());
        }
    }

    /**
     * A failed update reports a type-1 failure and shows error 1007. A successful one stamps
     * gameLoadTime, starts gameRuntime.load and arms the timeout; if the runtime was destroyed
     * meanwhile, it returns without arming.
     */
    private void onFrameworkUpdateResult(boolean isNoCheck, Boolean updated) throws Exception {
        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0, updated.booleanValue() ? "框架更新完毕" : "框架更新失败", null);
        if (!updated) {
            sendMsg(getMsg(false, "框架更新失败"), null);
            showLoadError(1007);
        } else {
            if (gameRuntime == null) {
                return;
            } else {
                //点击游戏打开后,开始计算游戏加载超时
                gameLoadTime = System.currentTimeMillis();
                gameRuntime.load(destPath, false, "");
            }
            LogUtil.debug(TAG, "游戏加载倒计时开始" + isLoaded + isNoCheck);
            // 开始游戏加载超时倒计时
            layoutManager.timeOutCountDown(() -> onLoadTimeOut(isNoCheck));
        }
    }

    /**
     * Runs when the load countdown ends; under the lock, it acts only if no success was recorded.
     * The event is reported only for the isNoCheck path, and it is labelled as an interruption
     * when the activity was in the background.
     */
    private void onLoadTimeOut(boolean isNoCheck) {
        LogUtil.debug(TAG, "游戏加载倒计时结束" + isLoaded + isNoCheck);

        synchronized (lock) {
            if (!isLoaded) {
                if (layoutManager != null) {
                    layoutManager.onPause();
                    LogUtil.debug(TAG, "游戏加载超时，主动停止加载");
                }

                if (isNoCheck) {
                    String taskName = "启动加载-启动失败";
                    String errorDetail = "1006-游戏加载超时";
                    if (!isResumed) {
                        taskName = "启动加载-启动中断";
                        errorDetail = "1006-游戏加载超时" + "-因退到后台导致中断启动加载";
                    }

                    if (isResumed && layoutManager != null && layoutManager.getWebView() != null) {
                        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0, "游戏加载超时-非X5内核", null);
                    }

                    // The start time is moved back by the timeout so the duration equals it.
                    // Example: a 20000 ms timeout reports start = now - 20000 with duration 20000.
                    BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis()
                            - BBGame.getInstance().getGameLoadTimeOut(), BBGame.getInstance().getGameLoadTimeOut(), taskName, errorDetail);
                }
                showLoadError(1006);
            }

        }
    }

    /**
     * Resets the static isLoaded flag, shows the loading screen, fills in game info and sends
     * result type 6 to the service. If the connection drops while loading, disConnect shows error
     * 1100.
     */
    private void openGame(SimpleGameBean bean) {
        isLoaded = false;
        if (layoutManager != null) {
            layoutManager.setGameLoaded(isLoaded);
            layoutManager.startLoad();
        }
        checkGameInfo();

        sendMsg(getMsg(bean, 6, false), new IServiceConnectListener() {
            @Override
            public void onDisconnect() {
                disConnect();
            }
        });
    }

    /**
     * Play-time reporting: a session that started at T and paused 300000 ms later reports 300000.
     * A negative elapsed time (current time before the start) is only sent as an anomaly, and in
     * both cases the timer resets to zero.
     */
    private void pause() {
        //暂停游戏统计
        if (isLoaded && gamePlayTime > 0) {
            long timeNum = System.currentTimeMillis() - gamePlayTime;
            if (timeNum < 0 && gameBean != null) {
                BBGame.getInstance().upUmeng("z020", "Game", "curTime" + System.currentTimeMillis() + " gameId:" + gameBean.getGameId() + " isForceGround:" + isForceGround);
            }
            if (timeNum >= 0 && gameBean != null) {
                BBGame.getInstance().eventPortPlayTime(gameBean, gamePlayTime, timeNum);
            }
            gamePlayTime = 0;

        }

        /*
          清除正在等待的dialog
         */

        if (layoutManager != null) {
            // Pending dialogs are cancelled and the WebView paused; the runtime is told to pause
            // only when the game has loaded.
            layoutManager.cancelDialog();
            /*
              小程序暂停
             */
            if (layoutManager.getWebView() != null) {
                layoutManager.onPause();

                LogUtil.info(TAG, "onPause()  game pause..");

                if (isLoaded) {
                    if (gameRuntime != null && gameRuntime.getBridge() != null) {
                        try {
                            gameRuntime.getBridge().invoke("GameService", "pause",
                                    null, new BridgeCallback("GameService", "pause", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.debug(TAG, e.getMessage());
                        }
                    } else {
                        LogUtil.info(TAG, "游戏已被销毁");
                    }
                }

            }
        }

        if (serviceManager != null) {
            serviceManager.pause();
        }

        // Code 1215 goes to the service on every pause once it is connected.
        if (sendMessenger != null) {
            try {
                Message stopVo = Message.obtain();
                stopVo.what = 1215;
                sendMessenger.send(stopVo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // isForceGround is cleared only when the app really left the foreground, so the next
        // resume counts as a new start.
        if (!isAppForeground) {
            isForceGround = false;
        }
        GameLoadingInterceptManager.getInstance().resetIntercept(7000);
    }

    /**
     * Adds code 1226 for a loaded game with an anti-addiction listener, runs the shared pause,
     * then hides the banner and the loading ad.
     */
    private void pauseGame() {
        if (isLoaded) {
            if (BBGame.getInstance().getAntiAddictionListener() != null) {
                sendMsgToMainHandler(1226, null);
            }
        }
        pause();
        /*
          隐藏广告
         */
        IAdService adService = BBGame.getInstance().getiAdService();
        if (adService != null) {
            adService.hideBanner("jumpTarget");
            adService.hideLoadingAd();
        }
    }

    /**
     * Passed to the framework updater as its event callback, tagging each event with the current
     * bean.
     */
    private void reportCustomEvent(String eventId, Map<String, String> params) {
        BBGame.getInstance().eventReportCustom(gameBean, eventId, params);
    }

    /**
     * Restores bean, game path and requested orientation from the saved JSON. If the bean lacks an
     * id, the state is discarded and returns null, so init falls back to the intent. setGameBean
     * also records the id for the current process.
     */
    private InstanceStateBean readInstanceState(Bundle savedInstanceState) {
        instanceStateBean = null;
        if (savedInstanceState != null) {
            String json = savedInstanceState.getString("saveInstanceState");
            if (!TextUtils.isEmpty(json)) {
                instanceStateBean = GsonUtils.fromJson(json, InstanceStateBean.class);
                if (instanceStateBean != null && instanceStateBean.getGameBean() != null) {
                    setGameBean(instanceStateBean.getGameBean());
                    destPath = instanceStateBean.getDestPath();
                    setRequestedOrientation(instanceStateBean.getOrientation());
                }
                if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
                    //the data is incomplete
                    LogUtil.debug(TAG, "读取状态时,获取的数据不完整");
                    instanceStateBean = null;
                }
            }
        }
        return instanceStateBean;
    }


    /**
     * home和锁屏广播接收器，回调IAppForegroundVisibleCallBack
     */
    private HomeAndScreenWatcherReceiver homeAndScreenWatcherReceiver = null;
    /**
     * 需要监听的系统广播
     */
    private String[] homeAndScreenWatcherAction = {
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS,//关闭系统提示框，如截屏
            Intent.ACTION_SCREEN_OFF,//锁屏
            Intent.ACTION_SCREEN_ON,//开屏
            Intent.ACTION_USER_PRESENT//解锁
    };



    /**
     * 注册home和锁屏广播
     */
    private void registerHomeAndScreenWatcherReceiver() {
        //注册并设置回调
        homeAndScreenWatcherReceiver = new HomeAndScreenWatcherReceiver();
        // The receiver reports foreground changes back through isAppForeground. It is registered
        // on the application context, so unRegisterHomeAndScreenWatcherReceiver must unregister it
        // from that same context.
        homeAndScreenWatcherReceiver.setAppForegroundVisibleCallBack(this);

        IntentFilter intentfilter = new IntentFilter();
        for (String action : homeAndScreenWatcherAction) {
            intentfilter.addAction(action);
        }
        AppContextHolder.getContext().registerReceiver(homeAndScreenWatcherReceiver, intentfilter);
    }

    /**
     * 移除home和锁屏广播
     */
    private void unRegisterHomeAndScreenWatcherReceiver() {
        if (homeAndScreenWatcherReceiver != null) {
            homeAndScreenWatcherReceiver.setAppForegroundVisibleCallBack(null);
            AppContextHolder.getContext().unregisterReceiver(homeAndScreenWatcherReceiver);
            homeAndScreenWatcherReceiver = null;
        }
    }

    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        // Requests transient music-stream focus with no listener; this runs on every resume and on
        // each gain of window focus.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 请求屏幕方向
     */
    private void requestOrientation(int orientation) {
        // Only changes the requested orientation when it differs from the current request.
        if (getRequestedOrientation() != orientation) {
            LogUtil.info(TAG, "屏幕旋转为 " + orientation);
            setRequestedOrientation(orientation);
        }
    }

    /**
     * Asks the service to restart the game (type 3, isCapMenuClick true), then tears down locally
     * so the next resume re-inits. The banner type hidden depends on whether reserved ads were
     * disabled.
     */
    private void restartGame() {

        sendMsg(getMsg(gameBean, 3, true), new IServiceConnectListener() {
            @Override
            public void onDisconnect() {
                disConnect();
            }
        });
        clearInited();
        //隐藏banner
        if (BBGame.getInstance().getiAdService() != null) {
            String type = disableReservedAd ? "" : "jumpTarget";
            BBGame.getInstance().getiAdService().hideBanner(type);
        }
    }

    /**
     * The first resume runs init; later ones go through gameResume. isForceGround is set after
     * init so that startup reporting is left to the load-success path. instanceStateBean is
     * cleared so a restored state is used only once.
     */
    private void resume(boolean forceResume) {
        if (!isInited) {
            isInited = true;
            LogUtil.info(TAG, "resume  init");
            init();
            sendProcessId();
            isForceGround = true;
        } else {
            sendProcessId();
            gameResume(forceResume);
        }
        instanceStateBean = null;
        requestAudioFocus();
    }

    /**
     * Reports a successful start, plus a second event when a WebView exists, and starts the play
     * timer that pause later reports.
     */
    private void resumeEventPort() {
        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0, "小程序启动成功", null);
        if (layoutManager != null && layoutManager.getWebView() != null) {
            //非x5内核小程序启动正常时间点
            BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0, "小程序启动成功时-非X5内核", null);
        }
        gamePlayTime = System.currentTimeMillis();
    }

    /**
     * All service traffic goes through BBGame; a null message, as getLifeCylceMsg returns without
     * a listener, is dropped.
     */
    private void sendMsg(Message msg, IServiceConnectListener listener) {
        if (msg == null) {
            LogUtil.debug(TAG, "发送的消息为空");
            return;
        }

        BBGame.getInstance().sendMsg(msg, listener);
    }

    /**
     * The settings check opens anti-addiction settings through the service (type 9); any other
     * check type is forwarded with code 1220 and its type.
     */
    @Override
    public void antiAddictionCheckSuccess(String type) {
        if ("ANTI_ADDICTION_SETTING_TYPE".equals(type)) {
            //防沉迷设置界面
            sendMsg(getMsg(gameBean, 9, false), null);
        } else {
            //其它防沉迷检测走这里
            Bundle bundle = new Bundle();
            bundle.putString("anti_addiction_type", type);
            sendMsgToMainHandler(1220, bundle);
        }
    }

    @Override
    public void antiAddictionCheckFail() {
        // 通知主进程防沉迷验证失败
        sendMsgToMainHandler(1219, null);
    }

    /**
     * Sends a bare code, with an optional bundle, straight to the bound service; it does nothing
     * before connection and only prints a RemoteException.
     */
    private void sendMsgToMainHandler(int code, Bundle bundle) {
        try {
            if (sendMessenger != null) {
                Message msg = Message.obtain(null, code);
                if (bundle != null) {
                    msg.setData(bundle);
                }
                sendMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-registers this process and game on each resume. If the send fails, the binding is dropped
     * and rebuilt, and onServiceConnected registers again once the service is back.
     */
    private void sendProcessId() {
        if (sendMessenger != null) {
            try {
                Message msg = Message.obtain();
                msg.what = 1213;
                Bundle bundle = new Bundle();
                bundle.putString("processName", processName());
                if (gameBean != null) {
                    bundle.putString("programId", gameBean.getGameId());
                }
                msg.setData(bundle);
                msg.replyTo = acceptMessenger;
                sendMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
                if (serviceConnection != null) {
                    unbindService(serviceConnection);
                    serviceConnection = null;
                }
                bindMessenger();
            }
        }
    }

    /**
     * Besides setting the field, it records the game id under the current process name in
     * ProcessGameSP; tryFinishAndRemoveTask writes an empty string there on exit.
     */
    private void setGameBean(SimpleGameBean bean) {
        gameBean = bean;
        String processName = ProcessUtils.getCurrentProcessName();
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        SpUtil.getInstance("ProcessGameSP").putString(processName, bean.getGameId());
    }

    /**
     * On success, the returned bean keeps the report id of the current bean before replacing it,
     * then loading proceeds. On failure, a retry screen shows the result code and a type-1 failure
     * is reported.
     */
    private void setOpenOrUpdateResult(final int resultCode, final boolean success, final String desc, final SimpleGameBean simpleGameBean) {
        if (layoutManager == null) {
            LogUtil.debug(TAG, "页面未初始化");
            BBGame.getInstance().saveLog(TAG, "页面未初始化");
            return;
        }
        LogUtil.info(TAG, "游戏加载回调结果  setOpenOrUpdateResult " + resultCode + "  " + success + "  " + desc);
        if (success) {
            simpleGameBean.setReportId(gameBean.getReportId());
            setGameBean(simpleGameBean);
            setOpenOrUpdateSuccess(simpleGameBean);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager != null) {
                        layoutManager.showFail(String.valueOf(resultCode), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openGame(gameBean);
                            }
                        });
                    }
                }
            });
            sendMsg(getMsg(false, desc), null);
            LogUtil.error(TAG, new Exception(desc));
        }
    }

    /**
     * Requires the game directory to exist, otherwise shows error 1002 with a retry. On the UI
     * thread, it drops a runtime without a bridge and builds one if needed. In the background it
     * pauses and shows the 1101 unloaded screen; in the foreground it clears temp files and then
     * loads, whether or not the clear succeeded.
     */
    private void setOpenOrUpdateSuccess(SimpleGameBean simpleGameBean) {
        simpleGameBean.setReportId(gameBean.getReportId());
        if (FileUtils.isDir(destPath)) {
            gameLoadTime = System.currentTimeMillis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager == null) {
                        LogUtil.debug(TAG, "页面未初始化");
                        BBGame.getInstance().saveLog(TAG, "页面未初始化");

                        return;
                    }

                    layoutManager.setProgress(100);

                    makeSureOrientationCorrect(destPath);

                    if (gameRuntime != null) {
                        if (gameRuntime.getBridge() == null) {
                            gameRuntime.destroy();
                            gameRuntime = null;
                        }
                    }

                    if (gameRuntime == null) {
                        if (layoutManager.initGame(GameConfig.readOrientation(destPath))) {
                            gameRuntime = new GameRuntime(layoutManager.getWebView(), BBGame.getInstance().getServiceCallback().getLogger(), new BugglyExceptionReporter("[" + gameBean.getName() + "]") {
                                @Override
                                public void reportException(Throwable throwable) {
                                    super.reportException(throwable);
                                    BBGame.getInstance().eventPortGameError(gameBean, "小程序框架异常", throwable.getMessage());
                                    BBGame.getInstance().upError(gameBean, throwable.getMessage(), GsonUtils.toJson(throwable.getStackTrace()));
                                }

                                @Override
                                public void reportExceptionMessage(String title, String stackTrace, Map<String, String> extraMap) {
                                    super.reportExceptionMessage(title, stackTrace, extraMap);
                                    BBGame.getInstance().upError(gameBean, title, stackTrace);
                                }
                            }, BBGame.getInstance().isWebDebug());
                        }
                    }
                    /*
                     * 页面不在前台时, 游戏下载完后暂停webview
                     */
                    if (!isResumed) {
                        LogUtil.info(TAG, "游戏下载完成  webview pause..");
                        BBGame.getInstance().saveLog(TAG, "游戏下载完成  webview pause..");
                        layoutManager.onPause();
                        showLoadError(1101);
                    } else {
                        if (!isNetworkAvailable()) {
                            BBGame.getInstance().saveLog(TAG, "游戏下载完成, 但是没网");
                        }

                        LogUtil.info(TAG, "加载游戏 ..");
                        BBGame.getInstance().saveLog(TAG, "加载游戏 ..");
                        BBGame.getInstance().clearGameTmp(gameBean.getGameId(), new IClearTmpListener() {
                            @Override
                            public void clearComplete(boolean success) {
                                loadGame(true);
                            }
                        });

                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager != null) {
                        layoutManager.showFail("1002", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openGame(gameBean);
                            }
                        });
                    }
                }
            });
            sendMsg(getMsg(false, "游戏路径错误: " + destPath), null);
            LogUtil.error(TAG, new NullPointerException("游戏路径错误: " + destPath));
        }
    }

    /**
     * Matching is case-insensitive, and values other than auto, portrait and landscape are
     * ignored.
     */
    private void setOrientation(String orientation) {
        int screen = getRequestedOrientation();
        orientation = orientation.toLowerCase();
        LogUtil.info(TAG, "当前屏幕" + screen + " gamebean orientation " + orientation);
        switch (orientation) {
            case "auto":
                if (screen != ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
                    LogUtil.info(TAG, "SCREEN_ORIENTATION_FULL_SENSOR");
                    requestOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
                break;
            case "portrait":
                if (screen != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    LogUtil.info(TAG, "SCREEN_ORIENTATION_SENSOR_PORTRAIT");
                    requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
            case "landscape":
                if (screen != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    LogUtil.info(TAG, "SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                    requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The retry handler restarts through the service when there is no runtime or bridge; otherwise
     * it reloads locally with a rebuilt WebView through loadGame(false). Code 1101 uses the
     * unloaded screen instead of the failure screen.
     */
    private void showLoadError(int code) {
        if (layoutManager == null) {
            LogUtil.debug(TAG, "页面未初始化");
            BBGame.getInstance().saveLog(TAG, "页面未初始化");
            return;
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameRuntime == null || gameRuntime.getBridge() == null) {
                    restartGame();
                    return;
                }

                if (layoutManager != null) {
                    layoutManager.startLoad();
                    layoutManager.setProgress(100);
                }

                if (isNetworkAvailable()) {
                    LogUtil.info(TAG, "重新加载游戏 ..");
                    BBGame.getInstance().saveLog(TAG, "重新加载游戏 ..");
                } else {
                    BBGame.getInstance().saveLog(TAG, "[" + gameBean.getName() + "] 重新加载时没网");
                }

                loadGame(false);
            }
        };
        if (code == 1101) {
            layoutManager.unloadGame(listener);
        } else {
            layoutManager.showFail(String.valueOf(code), listener);
        }
    }

    /**
     * The bind intent is scoped to this package and the messenger action; BIND_AUTO_CREATE creates
     * the service if it is not running.
     */
    private void startAddServiceConnection() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.ralbetec.android.messenger");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 按当前应用语言更新资源配置
     */
    private Context updateLocaleConfiguration(Context context) {
        // The language comes over IPC (defaulting to "en") and the country from the current
        // default locale, so "zh" with "CN" gives zh_CN. On N and later, the default LocaleList is
        // changed process-wide and a new configuration context is returned; before N, the
        // resources are updated in place.
        String language = IpcUtils.getCurrentAppLanguage() == null ? "en" : IpcUtils.getCurrentAppLanguage();
        String country = Locale.getDefault().getCountry() == null ? "" : Locale.getDefault().getCountry();
        Locale locale = new Locale(language, country);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            return context.createConfigurationContext(configuration);
        }
        Locale.setDefault(locale);
        resources.updateConfiguration(configuration, displayMetrics);
        return context;
    }

    /**
     * 从intent读取年龄段、调试开关和加载超时时间
     */
    private void updateVariable() {
        // isWebDebug is overwritten on every call (false when the extra is absent), while the age
        // group and timeout change only for a non-empty or positive value.
        if (getIntent() != null) {
            String ageGroup = getIntent().getStringExtra("ageGroup");
            if (!TextUtils.isEmpty(ageGroup)) {
                BBGame.getInstance().setAgeGroup(ageGroup);
            }
            boolean isWebDebug = getIntent().getBooleanExtra("isWebDebug", false);
            BBGame.getInstance().setWebDebug(isWebDebug);
            long timeOut = getIntent().getLongExtra("timeOut", 0L);
            if (timeOut > 0L) {
                BBGame.getInstance().setGameLoadTimeOut(timeOut);
            }
        }
    }

    /**
     * Returns at once if already finishing. It clears this process's game record, finishes and
     * removes the task, releases resources, then kills processes ending in processName(). The kill
     * comes last because, if the suffix matches the current process, nothing after it would run.
     */
    public void tryFinishAndRemoveTask() {
        if (isDestroyed() || isFinishing()) {
            LogUtil.debug(TAG, "页面已经关闭");
            return;
        }
        final String processName = ProcessUtils.getCurrentProcessName();
        SpUtil.getInstance("ProcessGameSP").putString(processName, "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtil.debug(TAG, "tryFinishAndRemoveTask 页面开始移除");
            finishAndRemoveTask();
        } else {
            LogUtil.debug(TAG, "tryFinishAndRemoveTask finish页面");
            finish();
        }
        destroyAndReleaseResource();

        killProcess(processName());
    }

    /**
     * 获得焦点时请求音频焦点，并隐藏底部导航栏
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The bars are hidden on every focus change, gained or lost; audio focus is requested only
        // on gain.
        if (hasFocus) {
            requestAudioFocus();
        }
        hideBottomMenu();
    }

    /**
     * @return class名
     */
    protected String getActivityName() {
        return getClass().getName();
    }

    /**
     * Re-parses the intent on each call and, through setGameBean, also replaces the field and the
     * stored process record; it returns null when the extra is missing or has no id.
     */
    public SimpleGameBean getGameBean() {
        return getGameBean(getIntent().getStringExtra("gameBean"));
    }

    private SimpleGameBean getGameBean(String gameBeanStr) {
        LogUtil.info(TAG, "传入gameBean : " + gameBeanStr);
        if (!TextUtils.isEmpty(gameBeanStr)) {
            SimpleGameBean bean = GsonUtils.fromJson(gameBeanStr, SimpleGameBean.class);
            if (!TextUtils.isEmpty(bean.getGameId())) {
                setGameBean(bean);
                return bean;
            }
        }
        return null;
    }

    /**
     * 初始化页面布局管理，处理loading，gameNameView，webview等显示隐藏
     */
    protected void initLayoutManager() {
        // The layout is built in the container view with the same callbacks init installs, and
        // with the current static load state.
        layoutManager = new LayoutManager(BaseGameActivity.this, (FrameLayout) findViewById(R.id.container), getSupportFragmentManager(), new LayoutManager.IOnClickListener() {

            @Override
            public void onBack() {
                back();
            }

            @Override
            public void onFinish() {
                finishActivity();
            }

            @Override
            public void onRestart() {
                LogUtil.debug(TAG, "点击重启  onRestart");
                restartGame();
            }

            @Override
            public void onFeedBack() {
                sendMsg(getMsg(gameBean, 2, false), null);
            }

            @Override
            public void onAntiAddiction() {
                if (BBGame.getInstance().getAntiAddictionSettingListener() != null && BBGame.getInstance().getAntiAddictionListener() != null) {
                    BBGame.getInstance().getAntiAddictionListener().antiAddictionCheck(BaseGameActivity.this, gameBean, "ANTI_ADDICTION_SETTING_TYPE", BaseGameActivity.this);
                }
            }
        }, isLoaded);
    }

    /**
     * Must be stable and match the process suffix: it is used to register with the service, to
     * match 1214 close requests and to choose the processes killed on exit.
     */
    protected abstract String processName();

    /**
     * Sets the recent-tasks label and icon. The logo is scaled to a square of 80 dp (112 dp on a
     * pad) with 15 dp (20 dp) rounded corners; the default logo is used when none is set or
     * loading fails.
     */
    protected void initTaskDesc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (TextUtils.isEmpty(gameBean.getLogo())) {
                setTaskDescription(new ActivityManager.TaskDescription(gameBean.getName(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_logo)));
            }else {
                ImageLoaderManager.getInstance().loadBitmap(BaseGameActivity.this, gameBean.getLogo(), new BitmapLoaderListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        int logoSize;
                        int width;
                        if(PhoneOrPadCheckUtils.isPad()){
                            logoSize = DensityUtils.dp2px(AppContextHolder.getContext(), 20);
                            width = DensityUtils.dp2px(AppContextHolder.getContext(), 112);
                        }else{
                            logoSize = DensityUtils.dp2px(AppContextHolder.getContext(), 15);
                            width = DensityUtils.dp2px(AppContextHolder.getContext(), 80);
                        }
                        bitmap = ImageUtils.scale(bitmap, width, width);
                        bitmap = ImageUtils.toRoundCorner(bitmap, logoSize);
                        setTaskDescription(new ActivityManager.TaskDescription(gameBean.getName(), bitmap));
                    }

                    @Override
                    public void onError() {
                        setTaskDescription(new ActivityManager.TaskDescription(gameBean.getName(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_logo)));
                    }
                });
            }
        }
    }

    /**
     * A "foreground" report from the receiver is overridden to false when the process info manager
     * says the app is not in the foreground.
     */
    @Override
    public void isAppForeground(boolean isAppForeground) {
        if (isAppForeground && !ProcessInfoManager.getDefault().isAppForeground()) {
            LogUtil.debug("Test", "页面不可见，重置状态");
            this.isAppForeground = false;
            return;
        }
        LogUtil.debug("Test", "isAppForeground:" + isAppForeground);
        this.isAppForeground = isAppForeground;
    }

    @Override
    public void onAttachedToWindow() {
        // A restored orientation value takes priority; otherwise the intent's orientation string,
        // if any, is applied.
        super.onAttachedToWindow();
        LogUtil.debug("计时:  ", " onAttachedToWindow");
        if (instanceStateBean != null) {
            requestOrientation(instanceStateBean.getOrientation());
        } else {
            String orientation = getIntent().getStringExtra("orientation");
            if (!TextUtils.isEmpty(orientation)) {
                setOrientation(orientation);
            }
        }
    }

    /**
     * 横竖屏切换的时候会调这个方法
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Pending dialogs are dropped and the layout gets the orientation recomputed from rotation
        // and size.
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "横竖屏切换 " + newConfig.getLayoutDirection());
        if (layoutManager != null) {
            layoutManager.cancelDialog();
            layoutManager.updateGameInfo(getOrientation());
        }
    }

    /**
     * The service binding starts before super.onCreate so a reply handler exists early. An intent
     * carrying a game bean overrides any saved state; otherwise saved state is restored with the
     * fragments key removed, so the FragmentManager does not restore old fragments. Ads are
     * initialised with the game id, or an empty string when there is no bean.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.debug("计时:  ", " onCreate start");
        bindMessenger();
        super.onCreate(savedInstanceState);
        if (PhoneOrPadCheckUtils.isPad()) {
            setContentView(R.layout.activity_game_hd);
        } else {
            setContentView(R.layout.activity_game_m);
        }
        isInited = false;
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("gameBean"))) {
            instanceStateBean = null;
            LogUtil.info(TAG, "初始化activity");
        } else {
            if (savedInstanceState == null) {
                LogUtil.info(TAG, "初始化activity");
            } else {
                savedInstanceState.remove("android:support:fragments");
                readInstanceState(savedInstanceState);
                LogUtil.info(TAG, "初始化activity  读取上次保存的状态");
            }
        }
        sendMsg(getLifeCylceMsg(1), null);
        EventBus.getDefault().register(this);
        serviceManager = new ServiceManager();
        LogUtil.debug("计时:  ", " onCreate  end");
        registerHomeAndScreenWatcherReceiver();
        IAdService adService = BBGame.getInstance().getiAdService();
        if (adService != null) {
            SimpleGameBean bean = getGameBean();
            adService.initAd(this, bean != null ? bean.getGameId() : "");
        }

    }

    @Override
    protected void onDestroy() {
        // Releases everything destroyAndReleaseResource covers, then releases ads.
        super.onDestroy();
        destroyAndReleaseResource();
        IAdService adService = BBGame.getInstance().getiAdService();
        if (adService != null) {
            adService.releaseAd();
        }
    }


    /**
     * Runs on an EventBus background thread, so all view work is posted through runOnUiThread.
     * State 1 is load success, 2 load failure, 5 disables reserved ads and 6 resumes after a
     * loading intercept.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventThread(GameLoadEvent gameLoadEvent) {

        if (gameLoadEvent == null) {
            return;
        }

        switch (gameLoadEvent.getState()) {
            // 游戏加载成功
            case 1:
                LogUtil.info(TAG, "baseactivity  gameLoaded");
                // The same lock as onLoadTimeOut: once isLoaded is set here, a timeout that fires
                // later does nothing.
                synchronized (lock) {
                    isLoaded = true;
                    //停止游戏加载倒计时
                    if (layoutManager != null) {
                        layoutManager.stopTimeOutCountDown();
                    }

                    LogUtil.print("游戏加载成功时间=" + gameLoadEvent.getLoadSuccessTimeStamp() + "  游戏开始加载时间=" + gameLoadTime);
                    // Example: a load starting at 1000 that succeeds at 3500 reports a duration of
                    // 2500; a success stamp not after gameLoadTime reports nothing.
                    if (gameLoadEvent.getLoadSuccessTimeStamp() > gameLoadTime) {
                        //游戏加载成功时的耗时
                        BBGame.getInstance().eventPortStart(gameBean, gameLoadTime, gameLoadEvent.getLoadSuccessTimeStamp() - gameLoadTime, "启动加载-启动成功", "");
                        //小程序启动时的耗时
                        BBGame.getInstance().eventPortStart(gameBean, gameLoadTime, gameLoadEvent.getLoadSuccessTimeStamp() - gameLoadTime, "小程序启动成功", "");
                    }

                    if (layoutManager != null) {
                        layoutManager.setGameLoaded(isLoaded);
                        if (layoutManager.getWebView() != null) {
                            //非x5内核小程序启动正常时间点
                            BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0, "小程序启动成功时-非X5内核", null);
                        }
                    }

                    //记录游戏开始统计事件
                    gamePlayTime = System.currentTimeMillis();
                    sendMsg(getMsg(true, "游戏加载成功"), null);

                    // Code 1225 is sent only if the activity is in front when loading finishes;
                    // otherwise gameActivityResume sends it on the next resume.
                    if (isResumed) {
                        if (BBGame.getInstance().getAntiAddictionListener() != null) {
                            sendMsgToMainHandler(1225, null);
                        }
                    }

                    if (layoutManager != null && layoutManager.getStatus().isFailure()) {
                        BBGame.getInstance().upUmeng("z020", "TimeOut", "加载超时后又成功");
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutManager != null) {
                                // A game that finished loading in the background is paused at
                                // once, together with its services, so it does not run unseen.
                                if (!isResumed) {
                                    /*
                                      小程序暂停
                                     */
                                    LogUtil.info(TAG, "游戏加载完成  webview pause..");
                                    layoutManager.onPause();
                                    if (isLoaded) {
                                        gameRuntime.getBridge().invoke("GameService", "pause",
                                                null, new BridgeCallback("GameService", "pause", null));
                                    }
                                    if (serviceManager != null) {
                                        serviceManager.pause();
                                    }
                                } else {
                                    layoutManager.onResume(isLoaded);
                                }
                                layoutManager.gameLoaded();
                            }
                        }
                    });

                    // The default banner appears one second after load success, on the UI thread.
                    Utils.runOnUiThreadDelayed(() -> showDefaultBanner(),1000);
                }
                break;

            // 游戏加载失败
            case 2:
                // Reports the failure with the runtime's error info, tells the service, stops the
                // countdown and shows error 1005 on the UI thread.
                LogUtil.info(TAG, "baseactivity  gameLoadFailed");
                BBGame.getInstance().upBugly("[" + gameBean.getName() + "]1005-游戏加载失败", gameLoadEvent.getErrInfo());
                Map<String, String> params = new HashMap<>();
                params.put("ErrorDetail", gameLoadEvent.getErrInfo());
                BBGame.getInstance().eventPortStart(gameBean, gameLoadTime, System.currentTimeMillis() - gameLoadTime, "启动加载-启动失败", "1005-游戏加载失败", params);

                sendMsg(getMsg(false, "游戏sdk初始化失败"), null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (layoutManager != null) {
                            layoutManager.stopTimeOutCountDown();
                        }

                        showLoadError(1005);
                    }
                });
                break;
            // 禁用预留广告
            case 5:
                disableReservedAd = true;
                break;
            // 游戏加载拦截结束后恢复
            case 6:
                // Only acts while resumed. If the intercept manager reports the game ready, the
                // game is marked loaded here and the timeout stopped, then the WebView, runtime
                // and services resume.
                if (isResumed) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutManager != null) {

                                if (!isLoaded
                                        && GameLoadingInterceptManager.getInstance().isGameReady()) {
                                    isLoaded = true;
                                    layoutManager.setGameLoaded(true);
                                    //停止游戏加载倒计时
                                    layoutManager.stopTimeOutCountDown();
                                }

                                IAdService bannerService = BBGame.getInstance().getiAdService();
                                if (bannerService != null && BBGame.getInstance().getiAdService().isShowBannerAd()) {
                                    bannerService.showBanner("");
                                }

                                layoutManager.onResume(isLoaded);

                                if (layoutManager.isGameLoaded()) {
                                    if (layoutManager.getWebView() != null) {
                                        resumeEventPort();

                                        LogUtil.verbose("===GameLoadingInterceptManager===", " Webview onResume");
                                        if (gameRuntime != null && gameRuntime.getBridge() != null) {
                                            gameRuntime.getBridge().invoke("GameService", "resume", null,
                                                    new BridgeCallback("GameService", "resume", null));
                                        }
                                    }
                                }
                            }

                            if (serviceManager != null) {
                                serviceManager.resume();
                            }
                        }
                    });
                }
                break;

        }
    }

    /**
     * 硬件返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is logged with the current page (or the startup page before a layout
        // exists) and then moves the task back instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutManager != null) {
                BBGame.getInstance().eventPortOperate(gameBean, layoutManager.getPage(), "硬件返回");
            } else {
                BBGame.getInstance().eventPortOperate(gameBean, "小程序启动页", "硬件返回");
            }

            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent without a valid bean (for example, returning from feedback) changes nothing.
        // For the same game, only isNewIntent is set. For a different game, the restored state and
        // path are dropped and clearInited forces the next resume to init the new game. setIntent
        // makes later reads see the new extras.
        super.onNewIntent(intent);

        LogUtil.info(TAG, "new intent");
        String json = intent.getStringExtra("gameBean");
        if (!TextUtils.isEmpty(json)) {
            SimpleGameBean bean = (SimpleGameBean) GsonUtils.fromJson(json, SimpleGameBean.class);
            if (bean == null || TextUtils.isEmpty(bean.getGameId())) {
                LogUtil.info(TAG, "参数为空, 意见反馈里返回的");
                return;
            }
            LogUtil.info(TAG, "打开游戏 : " + json);
            isNewIntent = true;
            setIntent(intent);
            if (gameBean == null || !TextUtils.equals(gameBean.getGameId(), bean.getGameId())) {
                LogUtil.info(TAG, "新游戏 : " + json);
                if (instanceStateBean != null) {
                    instanceStateBean = null;
                }
                if (!TextUtils.isEmpty(destPath)) {
                    destPath = null;
                }
                clearInited();

            }
        } else {
            LogUtil.info(TAG, "参数为空, 意见反馈里返回的");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isResumed is cleared before pausing so that load callbacks arriving now pause the game
        // instead of resuming it.
        isResumed = false;
        sendMsg(getLifeCylceMsg(3), null);
        pauseGame();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        LogUtil.info(TAG, "读取上次保存的状态");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isResumed is set before the shared resume path so setOpenOrUpdateSuccess and the load
        // handlers see the activity as in front.
        isResumed = true;
        gameActivityResume(false);
        if (BBGame.getInstance().getiAdService() != null){
            BBGame.getInstance().getiAdService().onActivityResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The fragments key is removed so fragments are never restored, and the game path, bean,
        // init flag and requested orientation are saved as JSON for readInstanceState.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.remove("android:support:fragments");
            instanceStateBean = new InstanceStateBean();
            instanceStateBean.setDestPath(destPath);
            instanceStateBean.setGameBean(gameBean);
            instanceStateBean.setInited(isInited);
            instanceStateBean.setOrientation(getRequestedOrientation());
            outState.putString("saveInstanceState", GsonUtils.toJson(instanceStateBean));
            LogUtil.info(TAG, "保存状态: " + GsonUtils.toJson(instanceStateBean));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        sendMsg(getLifeCylceMsg(4), null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // outTime marks when the game left the screen; gameResume measures the splash interval
        // from it.
        sendMsg(getLifeCylceMsg(5), null);
        //退到后台
        outTime = System.currentTimeMillis();
    }

    @Override
    protected void onUserLeaveHint() {
        LogUtil.debug("Test", "onUserLeaveHint进入后台");
        // Leaving through home marks the app as background, so the next pause clears
        // isForceGround.
        isAppForeground = false;
        super.onUserLeaveHint();
    }
}
