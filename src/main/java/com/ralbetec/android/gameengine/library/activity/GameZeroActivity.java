package com.ralbetec.android.gameengine.library.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.jalnoren.bbmodule.system.route.CocosProtocolHandler;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.OldGameCallbackManager;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.business.ifs.IForbiddenDialogSuccessListener;
import com.ralbetec.android.gameengine.base.business.ifs.ILoadingViewManager;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.Cocos2dxInitHelper;
import com.ralbetec.android.gameengine.library.GameRewardAdManager;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.gameengine.library.TryPlayManager;
import com.ralbetec.android.gameengine.library.download.GameSoFileManager;
import com.ralbetec.android.gameengine.library.ui.AdBannerViewManager;
import com.ralbetec.android.gameengine.library.ui.LoadingViewManager;
import com.ralbetec.android.gameengine.library.ui.TitleViewManager;
import com.ralbetec.android.gameengine.library.utils.UIUtil;
import com.ralbetec.android.gameprotocol.GameProtocolManager;
import com.ralbetec.android.gameprotocol.param.BannerAdStateEvent;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.protocolagent.GameProtocolAgentManager;
import com.ralbetec.android.protocolagent.implementation.business.ShowVerifyEvent;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.SimpleGameStatusHandler;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 子包启动类
 */
public class GameZeroActivity extends BaseGameActivity implements AdBannerViewManager.OnAdCallBack, TitleViewManager.IOnClickListener {

    /**
     * Log tag used by every L.d and L.trace call in this class.
     */
    private static final String TAG = "子包游戏--" + GameZeroActivity.class.getSimpleName();
    /**
     * Becomes true on the first gameStart callback and is reset in initData; the timer thread
     * reads it inside a lock on the activity, while back handling, onResume and onBackClick read
     * it on the UI thread to choose between loading and playing behaviour.
     */
    boolean gameLoaded = false;
    /**
     * Static, so it outlives the activity but not the process. Only the first
     * checkEngineReady(true) in a process succeeds. A second instance created in the same process
     * is treated as a broken environment and closed.
     */
    private static boolean isLaunching = true;

    @Override
    protected float getScale() {
        // Fixed scale value handed to the base class; the design width and height below follow the
        // real screen size rather than a fixed design resolution.
        return 2.3f;
    }

    @Override
    protected int getDesignWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getDesignHeight() {
        return ScreenUtils.getScreenHeight();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * With isCheck true this uses up the single launch allowed per process; with false it only
     * reports whether that launch is still unused and changes nothing.
     */
    @Override
    protected boolean checkEngineReady(boolean isCheck) {
        if (isCheck) {
            // Trace: the first instance in a fresh process sees true, flips it to false and
            // returns true. Any later call with isCheck true shows the environment-error toast, if
            // a business service exists, closes the activity and returns false.
            if (isLaunching) {
                isLaunching = false;
                return true;
            } else {
                // 运行环境异常，提示后退出
                if (BBGameEngine.getInstance().getBusinessService() != null) {
                    BBGameEngine.getInstance().getBusinessService().showToast(BBModuleManager.getApp().getString(R.string.engine_toast_game_env_error), Toast.LENGTH_LONG);
                }
                finishActivity();
                return false;
            }

        } else {
            return isLaunching;
        }
    }

    /**
     * Returns true and marks cocosInitDone only when the native library opened; otherwise it asks
     * the server to show an error, reports why loading failed, closes the activity and returns
     * false.
     */
    @Override
    protected boolean isEngineEnabled() {
        // so加载失败时上报并退出
        if (Cocos2dxInitHelper.dlopenFailed) {
            // 判断是否是前台应用，是的话展示toast
            try {
                // The server is asked to show the error text (message 8002) only when the
                // foreground process is a game process; any exception from the lookup or the send
                // is swallowed so the failure report and finish below still run.
                if (ProcessUtils.getForegroundProcessName().contains("package_game")) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("text", getString(R.string.engine_toast_game_env_error));
                    message.what = 8002;
                    message.setData(bundle);
                    BBGameEngine.getInstance().sendMsgToServer(message, null);
                }
            } catch (Exception ignored) {
            }
            // The failure reason is chosen by whether the downloaded so file is still valid: a
            // missing or invalid file and a present file that failed to load are reported as
            // different cases.
            if (!GameSoFileManager.getInstance().isSoFileValid()) {
                reportDownloadEvent("加载子包-加载失败", "so文件不存在", 0);
                reportGamePageEvent("子包加载-加载失败", "so文件不存在", 0);
            } else {
                reportDownloadEvent("加载子包-加载失败", "so文件存在，但加载异常", 0);
                reportGamePageEvent("子包加载-加载失败", "so文件存在，但加载异常", 0);
            }
            // At this point the service may not be bound yet, in which case finishActivity's
            // messages to the server are skipped and only the task is removed.
            finishActivity();
        } else {
            cocosInitDone = true;
            return true;
        }

        return false;
    }

    @Override
    protected void reportEngineCreateFailure() {
        if (BBGameEngine.getInstance().getBusinessService() != null) {
            BBGameEngine.getInstance().getBusinessService().showToast(getString(R.string.engine_toast_component_load_error), Toast.LENGTH_LONG);
        }
        Utils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                finishActivity();
            }
        }, 4000);
    }

    protected String getActivityName() {
        return this.getClass().getName();
    }

    /**
     * Activity that hosts the anti-addiction, verification, settings and similar dialogs; it is
     * also handed to the try-play and reward-ad managers.
     */
    protected Class getParentActivityClass() {
        return ParentCheckZeroActivity.class;
    }

    /**
     * 子包游戏所在进程名
     */
    protected String getProcessName() {
        // Identifier of this game process; it is sent in the 5001 registration and compared
        // against the target of message 1000, so subclasses running in other processes must
        // override it.
        return "package_game0";
    }

    /**
     * 防沉迷弹窗
     */
    private void showAntiAddiction(String type) {
        if (!antiAddictionShow) {
            if (!(getLifecycle().getCurrentState() == Lifecycle.State.STARTED || getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)) {
                // Activity不处于前台状态，需要在onResume的时候在弹窗；这边只记录防沉迷的状态
                pendingAnti = true;
                pendingAntiType = type;
                return;
            }
            pendingAnti = false;
            lastAntiAddictionType = type;
            Bundle bundle = new Bundle();
            bundle.putString("antiAddictionType", type);
            bundle.putString("gameInfo", GsonUtils.toJson(gameInfo));
            // Request code 1000 is handled in onActivityResult: result 1000 closes the game, and
            // any other result offers the reward-ad or try-play dialog.
            startAntiAddictionActivity(bundle, 1000);
        }
    }

    /**
     * 打开验证页面并等待结果
     */
    private void startAntiAddictionActivity(Bundle bundle, int requestCode) {
        // antiAddictionShow lets only one dialog activity exist at a time. onActivityResult clears
        // it for request codes 1000, 1001, 1002, 1003 and 1006, and onAntiAddictionResult clears
        // it when the server ends the restriction.
        if (!antiAddictionShow) {
            antiAddictionShow = true;
            Intent intent = new Intent(GameZeroActivity.this, getParentActivityClass());
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The started activity gets the request code as the request_code extra as well as
            // through startActivityForResult.
            intent.putExtra("request_code", requestCode);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 统一处理防沉迷结果
     */
    private void onAntiAddictionResult(String antiType) {
        // Any deferred dialog is dropped, because the server has already ended the restriction it
        // was meant to show.
        pendingAnti = false;
        // 清除掉防沉迷弹窗或者剩余时间弹窗
        if (antiAddictionShow) {
            // Callers check that the anti-addiction listener exists before reaching here.
            BBGameEngine.getInstance().getAntiAddictionListener().onAntiAddictionStop(gameInfo, antiType);
            // Activity.finishActivity(int) closes the child activity started with request code
            // 1000, which is the code used by showAntiAddiction; this is not the no-argument
            // finishActivity of this class.
            finishActivity(1000);
            antiAddictionShow = false;
        }
    }

    /**
     * 剩余时间处理
     */
    private void checkLeftTimeDialog() {
        // Case trace: if a left-time dialog is still waiting for onResume, it is cancelled and
        // never shown. If nothing is pending but the open dialog is a left-time dialog, it is
        // closed through onAntiAddictionResult. Any other open dialog type stays on screen.
        if (pendingAnti) {
            // 防沉迷处理完成之前，已经收到过了检测时间或者防沉迷结束的消息，此时防沉迷的弹窗需要取消展示。
            if ("ANTI_ADDICTION_LEFT_TIME_TYPE".equals(pendingAntiType)) {
                pendingAnti = false;
            }
        } else {
            // 剩余时间--防沉迷弹出的状态：如果不是pendingAnti状态，需要判断是否可以走到这个弹窗
            if (antiAddictionShow && "ANTI_ADDICTION_LEFT_TIME_TYPE".equals(lastAntiAddictionType)) {
                onAntiAddictionResult("ANTI_ADDICTION_LEFT_TIME_TYPE");
            }
        }
    }

    /**
     * 显示防沉迷设置
     */
    private void showAntiAddictionSetting() {
        // Opens the settings flow with an empty bundle; on result 1001 onActivityResult forwards
        // to the settings listener.
        Bundle bundle = new Bundle();
        startAntiAddictionActivity(bundle, 1003);
    }

    /**
     * 显示验证码弹窗
     */
    private void showForbiddenDialog() {
        // Reads gameInfo.packageTitle, so gameInfo must already be set by initData.
        Bundle bundle = new Bundle();
        bundle.putString("game_name", gameInfo.packageTitle);
        bundle.putString("gameInfo", GsonUtils.toJson(gameInfo));
        startAntiAddictionActivity(bundle, 1002);
    }

    /**
     * 进入游戏过程中，需要展示弹窗的时候，Activity已经不处于前台的状态，需要在onResume之后展示弹窗
     */
    private boolean pendingAnti = false;
    /**
     * Type to show once onResume runs; it is only meaningful while pendingAnti is true.
     */
    private String pendingAntiType = "";

    /**
     * 是否正在展示防沉迷弹窗
     */
    private boolean antiAddictionShow = false;

    /**
     * 最近一次展示的防沉迷的类型
     */
    private String lastAntiAddictionType = "";

    /***
     * 是否已通知服务端游戏加载结束
     */
    private boolean exitRequested;

    /**
     * so库是否加载成功
     */
    private boolean cocosInitDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 only, the requested orientation is cleared before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            clearScreenOrientation();
        }
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
        hideSystemUi();
        // cocosInitDone is only set to true in isEngineEnabled, so initData runs only if that check
        // has already passed by this point. checkEngineReady(true) then uses up the single launch
        // allowed in this process.
        if (cocosInitDone && checkEngineReady(true)) {
            initData();
        }
    }

    /**
     * init data
     */
    private void initData() {
        // gameId stays "" from the field initializer when the extra is missing, and the lookup
        // below then fails.
        gameId = getIntent().getStringExtra("start_game_id");
        L.d(TAG, "启动游戏开始 gameId = " + gameId);
        if (BBPackManager.getInstance().getInstallGameInfo(gameId) != null) {
            gameInfo = BBPackManager.getInstance().getInstallGameInfo(gameId);
            reportDownloadEvent("子包加载-开始加载", "", 0);
            reportGamePageEvent("子包加载-开始加载", "", 0);
            initView();
            // The same JSON is stored in the Cocos2dxPrefsFile_Game preferences under
            // startGameConfig and passed to gameStatusHandler.register.
            String game_config = GsonUtils.toJson(gameInfo);
            SpUtil.getInstance("Cocos2dxPrefsFile_Game").put("startGameConfig", game_config);
            L.d(TAG, "gameConfig:" + game_config);
            //注册CocosProtocolHandler
            EngineMessageManager.setProtocolHandler(new CocosProtocolHandler());
            startTime = System.currentTimeMillis();
            gameLoaded = false;
            // 注册游戏状态的监听
            gameStatusHandler.register(game_config);
            // Binding is asynchronous: until onServiceConnected runs, sendMessageToService drops
            // messages silently.
            setupComponents();
            // 判断启动试玩
            TryPlayManager.INSTANCE.initTryPlay(gameId, getParentActivityClass());
            GameRewardAdManager.INSTANCE.initGameRewardAd(gameInfo, getParentActivityClass());
        } else {
            L.d(TAG, "启动游戏失败 gameId = " + gameId + " getInstallInfo = " + BBPackManager.getInstance().getInstallGameInfo(gameId));
            // An empty id and an id with no installed info are reported as different failures.
            // Only the download report is sent here, so nothing is recorded when the engine is not
            // downloading the game itself.
            if (TextUtils.isEmpty(gameId)) {
                reportDownloadEvent("启动游戏失败", "gameId为空", 0);
            } else {
                reportDownloadEvent("启动游戏失败", "gameId = " + gameId + ",getInstallGameInfo为空", 0);
            }
            finishActivity();
        }
    }

    /**
     * init ui
     */
    private void initView() {
        // 广告横幅的管理者
        adBannerManager = new AdBannerViewManager(this, this);
        // 获取进度条容器
        ViewGroup loadingContainer = (ViewGroup) findViewById(R.id.loading_view_container);
        // The engine's custom loading view manager is preferred over the built-in
        // LoadingViewManager.
        if (BBGameEngine.getInstance().getCustomLoadingViewManager(this, loadingContainer) != null) {
            loadingViewManager = BBGameEngine.getInstance().getCustomLoadingViewManager(this, loadingContainer);
        } else {
            loadingViewManager = new LoadingViewManager(this, loadingContainer);
        }
        // The progress bar starts at 90 and the loading view is cleared before it is shown with
        // the game's background and slogan.
        loadingViewManager.setProgress(90);
        loadingViewManager.clearLoadingView();
        loadingViewManager.showLoadingView();
        loadingViewManager.setLoadingBackground(gameInfo.loadingBgUrl);
        loadingViewManager.setLoadingText(gameInfo.loadingSlogan);

        // title container
        titleContainer = (ViewGroup) findViewById(R.id.title_container);

        titleViewManager = new TitleViewManager(this, titleContainer);
        titleViewManager.setGameInfo(gameInfo);
        titleViewManager.showBackIcon();
        // The cap menu button is removed when the engine does not allow that menu.
        if (!BBGameEngine.getInstance().canShowCapMenu()) {
            // 隐藏CapButton
            titleViewManager.hideCapButton();
        }
        titleViewManager.setClickListener(this);
        titleViewManager.refreshCollectStateNow();

        // System UI is hidden again after every visibility change, so bars brought back by the
        // user are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
    }

    /**
     * 埋点
     */
    final void reportDownloadEvent(String type, String typeContent, long duration) {
        // reportDownloadEvent runs only when the engine is downloading the game itself, and
        // reportGamePageEvent only when it is not, so each call pair records exactly one event.
        if (!BBGameEngine.getInstance().isGameDownloadingBySelf()) {
            return;
        }
        if (gameInfo != null) {
            BBGameEngine.getInstance().eventPortStart(gameInfo, System.currentTimeMillis(), duration, type, typeContent);
        } else {
            // isEngineEnabled and initData can report before gameInfo is set, so a placeholder
            // bean with id "-1" and empty fields is used.
            GameInfoBean gameInfoBean = new GameInfoBean("-1", "", "", "", "", "", "", "", "", "", "", "", false, false, "", false);
            BBGameEngine.getInstance().eventPortStart(gameInfoBean, System.currentTimeMillis(), duration, type, typeContent);
        }
    }

    final void reportGamePageEvent(String type, String typeContent, long duration) {
        if (BBGameEngine.getInstance().isGameDownloadingBySelf()) {
            return;
        }
        if (gameInfo != null) {
            BBGameEngine.getInstance().eventPortGamePageStart(gameInfo, System.currentTimeMillis(), duration,
                    type, typeContent);
        } else {
            GameInfoBean gameInfoBean = new GameInfoBean("-1", "", "", "", "",
                    "", "", "", "", "",
                    "", "", false, false, "", false);
            BBGameEngine.getInstance().eventPortGamePageStart(gameInfoBean, System.currentTimeMillis(), duration,
                    type, typeContent);
        }
    }

    /**
     * Engine callbacks for game status; it is registered with the game config in initData and
     * unregistered in onDestroy.
     */
    private SimpleGameStatusHandler gameStatusHandler = new SimpleGameStatusHandler() {

        @Override
        protected void exit() {
            // The game asked to exit, so the back action is reported and the activity is closed,
            // the same as for the title back button.
            BBGameEngine.getInstance().clickBtnBack(GameZeroActivity.this, gameId);
            GameZeroActivity.this.finishActivity();
        }

        @Override
        public void gameStart() {
            // The load-success work runs only for the first gameStart, and not after a load
            // timeout. gameLoaded is set in every case, so later calls do nothing.
            boolean firstStart;
            synchronized (GameZeroActivity.this) {
                firstStart = !gameLoaded && !loadTimedOut;
                gameLoaded = true;
            }
            if (firstStart) {
                // The view and install-info updates run on the UI thread 500 ms later: the loading
                // view is removed, the back icon is hidden, and the game is marked as no longer
                // first-run with a new open time.
                Utils.runOnUiThreadDelayed(() -> {
                    // 删除loading View
                    loadingViewManager.dismissLoadingView();
                    titleViewManager.hideBackIcon();
                    gameInfo.first = 0;
                    BBPackManager.getInstance().setFirst(GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(gameInfo.ident, gameInfo.specifyLang), false);
                    gameInfo.openTime = System.currentTimeMillis();
                    BBPackManager.getInstance().updateGameInfo(gameInfo);
                }, 500L);
                // Trace: if loadBeginTime is 10,000 and the game starts at 13,200, then duration
                // is 3,200 ms. If onResume never set loadBeginTime, the duration is 1.
                long duration = loadBeginTime > 0 ? System.currentTimeMillis() - loadBeginTime : 1;
                reportDownloadEvent("加载子包-加载成功", "", duration);
                reportGamePageEvent("子包加载-加载成功", "", duration);
                reportDownloadEvent("子包启动成功", "", duration);
                playStart = System.currentTimeMillis();
                L.d(TAG, "游戏加载成功");
                // Order: load result 6000, then the timer is stopped, then 6001 is sent, so no
                // timeout tick can follow a reported success.
                sendLoadResult(true, "打开游戏成功");
                stopTimer();
                notifyGameReady();
                TryPlayManager tryPlayManager = TryPlayManager.INSTANCE;
                // Try-play and reward ads are exclusive: the reward-ad dialog and schedule are
                // used only when no try-play is active.
                if (tryPlayManager.isTryPlayActive()) {
                    tryPlayManager.tryShowDialog(GameZeroActivity.this);
                    tryPlayManager.startTiming();
                } else {
                    GameRewardAdManager rewardAdManager = GameRewardAdManager.INSTANCE;
                    rewardAdManager.tryShowDialog(GameZeroActivity.this);
                    rewardAdManager.scheduleRewardAd();
                }
                // Once the game is visible, the window is switched out of translucent mode.
                resetTranslucent();
            }
            gameLoaded = true;
        }

        @Override
        public void gameCompleted() {
        }
    };

    /**
     * 通知服务端游戏加载结束
     */
    final void notifyGameReady() {
        // Both gameStart and the timeout path call this, so the flag is what keeps the message
        // from going out twice.
        if (!exitRequested) {
            exitRequested = true;
            sendMessageToService(6001, null);
        }
    }

    /***
     * 完全退出loading界面
     */
    final void finishActivity() {
        // Does nothing when the activity is already finishing or destroyed. Otherwise it clears
        // activityRemoving so onDestroy does not send 6002 a second time, sends 5104 and 6002 with
        // the gameId, and removes the task.
        if (!isDestroyed() && !isFinishing()) {
            activityRemoving = false;
            sendMessageToService(5104, null);
            Bundle bundle = new Bundle();
            bundle.putString("gameId", gameId);
            sendMessageToService(6002, bundle);
            L.d(TAG, getProcessName() + " tryFinishAndRemoveTask 页面开始移除");
            finishAndRemoveTask();
        } else {
            L.d(TAG, "页面已经关闭");
        }
    }

    /**
     * Set when a 2000 message carries a LoginCallback with success or cancel; cancelLoginWait
     * reads it.
     */
    private boolean loginCallbackReceived = false;
    // 销毁时是否需要通知服务端进程销毁
    private boolean activityRemoving = true;

    /**
     * Runs on every onResume. If the account service is still waiting for a login and no callback
     * arrived, the wait is cleared and the game receives a cancel LoginCallback, so it does not
     * wait for a login that will never finish.
     */
    private void cancelLoginWait() {
        if (GameProtocolManager.getInstance().getAccountRouteService() != null) {
            boolean isWaiting = GameProtocolManager.getInstance().getAccountRouteService().isWaitingLogin();
            if (isWaiting && !loginCallbackReceived) {
                // 等待登录时未收到登录回调，上报一个取消的状态
                GameProtocolManager.getInstance().getAccountRouteService().setWaitingLogin(false);
                BBGameEngine.getInstance().callGameCallback(getProcessName(), "LoginCallback", "LoginCallback", "cancel");
            }
        }
    }

    /**
     * 服务端，应用程序进程中的Messenger
     */
    private Messenger serviceMessenger;

    /**
     * Handler：用于接收应用进程发给子包游戏进程的消息；
     * Messenger：根据上面的Handler创建出来；
     * 作用：随消息传给服务端，供服务端回复。
     */
    private Messenger replyMessenger;

    /**
     * ServiceConnection：内容将在onServiceConnected中提供服务端的Messenger对象；
     * 作用：拿到serviceMessenger对象向服务端发消息。
     */
    private ServiceConnection serviceConnection;

    /***
     * 创建服务
     */
    private void setupComponents() {
        // The order matters: replyMessenger must exist before bindService, because
        // onServiceConnected places it in the 5001 message as replyTo.
        setupMessageHandler();
        setupServiceConnection();
        bindMessengerService();
    }

    /**
     * 绑定服务
     */
    private void bindMessengerService() {
        // Implicit intent limited to this app's package by action and default category;
        // BIND_AUTO_CREATE starts the service if it is not running.
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.ralbetec.android.package.messenger");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs on the UI thread. It looks up convertFromTranslucent with getMethod and calls it on
     * this activity; any failure is only printed, and the transparent window background is still
     * applied 200 ms later.
     */
    final void resetTranslucent() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = Activity.class.getMethod("convertFromTranslucent");
                    method.setAccessible(true);
                    method.invoke(GameZeroActivity.this);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                Utils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getWindow() != null) {
                            getWindow().setBackgroundDrawableResource(R.drawable.transparent_window_bg);
                        }
                    }
                }, 200);
            }
        });
    }

    /***
     * 创建消息处理器
     */
    private void setupMessageHandler() {
        // The no-argument Handler constructor binds to the looper of the calling thread; initData
        // calls this from onCreate, which runs on the main thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1000:
                        // Close request: the activity finishes only when the named process is this
                        // one, and the "" default avoids a null comparison.
                        if (message.getData().getString("processName", "").equals(getProcessName())) {
                            finishActivity();
                        }
                        break;
                    case 2000:
                        Bundle bundle = message.getData();
                        String name = bundle.getString("name");
                        String sub_name = bundle.getString("key");
                        String data = bundle.getString("callback");
                        // Only success and cancel count as a received login callback, so other
                        // values leave cancelLoginWait active.
                        if ("LoginCallback".equals(name) && ("success".equals(data) || "cancel".equals(data))) {
                            loginCallbackReceived = true;
                        }
                        // With name, key and callback all present, the named callback is
                        // forwarded; with only a name, the plain callback is sent; with no name,
                        // the message is ignored.
                        if (!TextUtils.isEmpty(name)) {
                            if (!TextUtils.isEmpty(sub_name) && !TextUtils.isEmpty(data)) {
                                OldGameCallbackManager.sendNamedCallback(name, sub_name, data);
                            } else {
                                OldGameCallbackManager.sendCallback(name);
                            }
                        }
                        break;
                    case 1101:
                        if (BBGameEngine.getInstance().getAntiAddictionListener() != null) {
                            Bundle bundle1 = message.getData();
                            String type;
                            // A missing bundle or a missing key both fall back to
                            // ANTI_ADDICTION_OTHER_TYPE.
                            if (bundle1 != null) {
                                type = bundle1.getString("anti_addiction_type", "ANTI_ADDICTION_OTHER_TYPE");
                            } else {
                                type = "ANTI_ADDICTION_OTHER_TYPE";
                            }
                            showAntiAddiction(type);
                        }
                        break;
                    // 1102 and 1103 are handled the same way: the restriction ended, so any open
                    // dialog is closed.
                    case 1102:
                    case 1103:

                        if (BBGameEngine.getInstance().getAntiAddictionListener() != null) {
                            Bundle bundle1 = message.getData();
                            String type;
                            if (bundle1 != null) {
                                type = bundle1.getString("anti_addiction_type", "ANTI_ADDICTION_OTHER_TYPE");
                            } else {
                                type = "ANTI_ADDICTION_OTHER_TYPE";
                            }
                            onAntiAddictionResult(type);
                        }
                        break;
                    // Left-time check; see checkLeftTimeDialog for the pending and showing cases.
                    case 1104:
                        if (BBGameEngine.getInstance().getAntiAddictionListener() != null) {
                            checkLeftTimeDialog();
                        }
                        break;
                    case 3001:
                        // The forbidden listener receives the game title and an empty success
                        // listener.
                        if (BBGameEngine.getInstance().getForbiddenListener() != null) {
                            BBGameEngine.getInstance().getForbiddenListener().showForbiddenDialog(gameInfo.packageTitle, new IForbiddenDialogSuccessListener() {
                            });
                        }
                        break;
                    case 3000:
                        if (BBGameEngine.getInstance().getCollectionListener() != null) {
                            BBGameEngine.getInstance().getCollectionListener().onCollectRequest();
                        }
                        break;
                }
            }
        };
        // replyMessenger wraps this handler, so replies from the server arrive on the main thread.
        replyMessenger = new Messenger(handler);
    }

    /**
     * 打开游戏的计时秒数
     */
    private long elapsedSeconds = 0L;

    /***
     * 创建服务连接
     */
    private void setupServiceConnection() {
        // On connection, the client registers with message 5001, which carries the process name,
        // the gameId and replyMessenger, so the server can reply to this process.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // 得到服务端Messenger
                serviceMessenger = new Messenger(service);
                // 向服务端发送消息
                Message msg = Message.obtain(null, 5001);
                Bundle bundle = new Bundle();
                bundle.putString("processName", getProcessName());
                bundle.putString("gameId", gameId);
                msg.setData(bundle);
                // 把Hander的Messenger对象传递到服务端
                msg.replyTo = replyMessenger;
                try {
                    // 向服务端发送消息
                    serviceMessenger.send(msg);
                    L.d(TAG, "执行添加进程操作");
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // The message is recycled only when the send throws, since it was never
                    // delivered.
                    msg.recycle();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /***
     * 向服务端发送消息
     * @param what 信息标志
     * @param bundle 参数
     */
    private void sendMessageToService(int what, Bundle bundle) {
        // Does nothing while the service is not connected; a RemoteException is printed and never
        // passed to the caller.
        try {
            if (serviceMessenger != null) {
                Message message = Message.obtain(null, what);
                message.setData(bundle);
                // 向服务端发送消息
                serviceMessenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向服务端发送加载结果
     */
    final void sendLoadResult(boolean isSuccess, String desc) {
        // Message 6000 carries the success flag, a description and the gameId; both success and
        // failure use it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        bundle.putString("desc", desc);
        bundle.putString("gameId", gameId);
        sendMessageToService(6000, bundle);
    }

    /**
     * 记录子包游戏启动的时间
     */
    private long startTime;

    /**
     * 加载子包游戏的起始时长
     */
    long loadBeginTime;

    // 游戏实际开始时间
    long playStart;

    /**
     * 加载子包游戏设置的定时器
     */
    private Disposable timerDisposable;

    /**
     * 超时标志位
     */
    private boolean loadTimedOut = false;

    // UI
    private AdBannerViewManager adBannerManager;
    ILoadingViewManager loadingViewManager;
    TitleViewManager titleViewManager;
    private ViewGroup titleContainer;

    /**
     * 打开游戏开始计时
     */
    private void startTimer() {
        // Any earlier subscription is disposed first, so repeated resumes never run two timers at
        // once.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // Observable.interval ticks on RxJava's computation scheduler, first at once and then
        // every second, so gameLoaded and loadTimedOut are read under a lock shared with
        // gameStart. Trace: ticks at 0 s to 14 s raise elapsedSeconds to 15, so the timeout fires
        // about 14 s after a fresh start.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(aLong -> {
            elapsedSeconds++;
            L.trace(TAG, "打开游戏计时 " + elapsedSeconds);
            boolean timedOut;
            synchronized (GameZeroActivity.this) {
                timedOut = !loadTimedOut
                        && elapsedSeconds >= 15
                        && !gameLoaded;
                if (timedOut) {
                    loadTimedOut = true;
                }
            }
            if (timedOut) {
                // 打开游戏超时
                L.d(TAG, "打开游戏超时，退出游戏");
                // Timeout order: 6001, then the failure reports, then the finish scheduled 1000 ms
                // later on the UI thread, then 6000 with failure. loadTimedOut keeps later ticks
                // from repeating this.
                notifyGameReady();
                reportDownloadEvent("加载子包-加载失败", "1006-加载超时", System.currentTimeMillis() - loadBeginTime);
                reportGamePageEvent("子包加载-加载失败", "1006-加载超时", System.currentTimeMillis() - loadBeginTime);

                Utils.runOnUiThreadDelayed(() -> finishActivity(), 1000);
                sendLoadResult(false, "加载游戏超时");
            }
        });
    }

    /**
     * 关闭定时器
     */
    final void stopTimer() {
        // Disposing and nulling makes this safe to call again from onPause, gameStart and
        // onDestroy.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown: the banner is paused, the status handler is unregistered and the timer is
        // stopped, with exceptions printed, before super.onDestroy.
        if (adBannerManager != null) {
            adBannerManager.pauseBanner();
        }
        try {
            gameStatusHandler.unRegister();
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        L.d(TAG, "结束Activity及进程：" + getProcessName());
        // Sends 6002 only when finishActivity did not already send it, for example when the system
        // destroys the activity.
        if (activityRemoving) {
            Bundle bundle = new Bundle();
            bundle.putString("gameId", gameId);
            sendMessageToService(6002, bundle);
        }
        // Ends the whole game process; this is also what resets the static isLaunching flag for
        // the next launch.
        System.exit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(BannerAdStateEvent event) {
        if (adBannerManager != null) {
            if (BannerAdStateEvent.ADD_AD == event) {
                adBannerManager.showBanner();
            } else if (BannerAdStateEvent.REMOVE_AD == event) {
                adBannerManager.resumeBanner();
            }
        }
    }

    /**
     * 展示验证弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGameVerify(ShowVerifyEvent event) {
        // A forced check uses request code 1006 and an optional one uses 1001; onActivityResult
        // only clears the showing flag for both.
        Bundle bundle = new Bundle();
        bundle.putString("antiAddictionType", "ANTI_ADDICTION_OTHER_TYPE");
        bundle.putString("gameInfo", GsonUtils.toJson(gameInfo));
        if (event.isForceVerify()) {
            startAntiAddictionActivity(bundle, 1006);
        } else {
            startAntiAddictionActivity(bundle, 1001);
        }
    }

    /**
     * 系统事件监听
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Message 5100 tells the server the game was paused, but only when anti-addiction is
        // enabled.
        if (BBGameEngine.getInstance().getAntiAddictionListener() != null) {
            sendMessageToService(5100, null);
        }
        // 暂停 timer
        stopTimer();
        TryPlayManager tryPlayManager = TryPlayManager.INSTANCE;
        tryPlayManager.stopTiming();
        // Reports the time since the last load or resume; the value stays at zero until the game
        // has started.
        if (playStart > 0) {
            BBGameEngine.getInstance().eventPortPlayTime(gameInfo, playStart, System.currentTimeMillis() - playStart);
        }
        if (adBannerManager != null) {
            adBannerManager.closeBanner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cancelLoginWait();
        hideSystemUi();
        if (adBannerManager != null) {
            adBannerManager.hideBanner();
        }
        // While loading, the timeout timer is restarted and loadBeginTime is reset; once the game
        // has loaded, only playStart is reset, so onPause measures this session alone.
        if (!gameLoaded) {
            // 启动子包的计时
            startTimer();
            loadBeginTime = System.currentTimeMillis();
        } else {
            // 此时子包游戏已经打开了，需要重新设置开始时间
            playStart = System.currentTimeMillis();
        }
        // A dialog deferred by showAntiAddiction is shown now; otherwise the current status is
        // requested from the server.
        if (pendingAnti) {
            // 防沉迷提示暂时没有展示，先展示出来
            showAntiAddiction(pendingAntiType);
        } else {
            // 向主服务请求防沉迷数据
            requestAntiAddictionStatus();
        }

        // After a load, a pending reward ad is rescheduled first; otherwise try-play timing
        // resumes if active, or else the reward-ad schedule is started again.
        if (gameLoaded) {
            GameRewardAdManager rewardAdManager = GameRewardAdManager.INSTANCE;
            if (rewardAdManager.isPendingShow()) {
                rewardAdManager.scheduleRewardAd();
            } else {
                TryPlayManager tryPlayManager = TryPlayManager.INSTANCE;
                if (tryPlayManager.isTryPlayActive()) {
                    tryPlayManager.startTiming();
                } else {
                    rewardAdManager.scheduleRewardAd();
                }
            }
        }
    }

    /**
     * 请求防沉迷信息
     */
    private void requestAntiAddictionStatus() {
        // When not connected yet, it retries on the UI thread once per second with no limit until
        // serviceMessenger is set, then sends 5101. Nothing happens without an anti-addiction
        // listener.
        if (BBGameEngine.getInstance().getAntiAddictionListener() != null) {
            if (serviceMessenger == null) {
                Utils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestAntiAddictionStatus();
                    }
                }, 1000);
                return;
            }
            sendMessageToService(5101, null);
        }
    }

    @Override
    public void onAntiAddictionSettingClick() {
        showAntiAddictionSetting();
    }

    @Override
    public void onCollectClick() {
        // For a VIP game with a logged-out user and a collection listener that needs login, the
        // login screen opens with request code 112, and onActivityResult calls this method again
        // after a successful login.
        if (gameInfo.isVip && BBGameEngine.getInstance().getBusinessAccountService() != null
                && !BBGameEngine.getInstance().getBusinessAccountService().isLogin()) {
            if (BBGameEngine.getInstance().getCollectionListener().isLoginRequired()) {
                requestLogin();
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("gameInfoBean", GsonUtils.toJson(gameInfo));
        // Otherwise the collect request goes to the server as 8000 with the game info as JSON.
        sendMessageToService(8000, bundle);
    }

    @Override
    public void onFeedBackClick() {
        if (BBGameEngine.getInstance().getFeedbackListener() != null) {
            BBGameEngine.getInstance().getFeedbackListener().openFeedback(gameInfo, getActivityName());
        }
    }

    @Override
    public void onBackClick() {
        // The back click is always reported. A loaded game is told it will pause before closing,
        // while a game still loading is first sent a failed load result, so the server does not
        // wait for it.
        BBGameEngine.getInstance().clickBtnBack(this, gameId);
        if (gameLoaded) {
            // 通知前端游戏即将暂停，不再继续游戏
            EngineCallbackManager.commonCallback("CommonAction", "WillPauseGame", "");
            finishActivity();
        } else {
            sendLoadResult(false, "主动退出加载");
            finishActivity();
        }
    }

    @Override
    public void onForbiddenClick() {
        showForbiddenDialog();
    }

    String gameId = "";
    GameInfoBean gameInfo;

    /**
     * 游戏信息
     */
    public GameInfoBean getCurrentGameInfo() {
        return gameInfo;
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public boolean isSupported() {
        if (gameInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(gameInfo.clientTag)) {
            return true;
        }
        return !gameInfo.clientTag.contains(",学科,");
    }

    /**
     * 登录
     */
    private void requestLogin() {
        // The process name is trimmed to start at "package_game", for example "app:package_game0"
        // becomes "package_game0"; a name without it is kept whole, and an empty name becomes "".
        String process = ProcessUtils.getCurrentProcessName();
        if (!TextUtils.isEmpty(process)) {
            int index = process.indexOf("package_game");
            if (index != -1) {
                process = process.substring(index);
            }
        } else {
            process = "";
        }
        String callActivity = ActivityUtils.getTopActivity().getClass().getName();
        // Request code 112 brings the result back to onActivityResult, which retries the collect
        // action.
        BBGameEngine.getInstance().getBusinessAccountService().login(process, "", callActivity, 112);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch by request code: 1000 to 1003 and 1006 are the dialog flows started here and
        // clear antiAddictionShow, while 1004, 1005, 1010 and 112 only decide whether to close the
        // game or retry a collect.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            antiAddictionShow = false;
            // Result 1000 from the anti-addiction dialog closes the game. Any other result shows
            // the reward-ad dialog when possible, and the try-play dialog otherwise.
            if (resultCode == 1000) {
                finishActivity();
            } else {
                GameRewardAdManager rewardAdManager = GameRewardAdManager.INSTANCE;
                if (rewardAdManager.canShowRewardAd()) {
                    rewardAdManager.tryShowDialog(GameZeroActivity.this);
                } else {
                    TryPlayManager.INSTANCE.tryShowDialog(GameZeroActivity.this);
                }
            }
        } else if (requestCode == 1002) {
            antiAddictionShow = false;
            // Result 1001 means verification passed, so the server is sent 8001 with the game
            // info. Pass and close are recorded as different operations.
            if (resultCode == 1001) {
                Bundle bundle = new Bundle();
                bundle.putString("gameInfoBean", GsonUtils.toJson(gameInfo));
                sendMessageToService(8001, bundle);
                BBGameEngine.getInstance().eventPortOperate(gameInfo, "禁玩验证弹窗-通过");
            } else {
                BBGameEngine.getInstance().eventPortOperate(gameInfo, "禁玩验证弹窗-关闭");
            }
        } else if (requestCode == 1003) {
            antiAddictionShow = false;
            if (resultCode == 1001) {
                if (BBGameEngine.getInstance().getAntiAddictionSettingListener() != null) {
                    BBGameEngine.getInstance().getAntiAddictionSettingListener().openSetting(gameInfo, getActivityName());
                }
            }
        } else if (requestCode == 1001 || requestCode == 1006) {
            antiAddictionShow = false;
        } else if (requestCode == 1004) {
            // Results 1002 and 1003 close the game unless the business agent asks to keep it; for
            // 1005, a reward ad that is showing also keeps it open.
            if (resultCode == 1002
                    && !GameProtocolAgentManager.getInstance().getBusinessAgent().isKeepGame()) {
                finishActivity();
            }
        } else if (requestCode == 1005) {
            if (resultCode == 1003 && !GameProtocolAgentManager.getInstance().getBusinessAgent().isKeepGame() &&
                    !(BBGameEngine.getInstance().getGameRewardAdService() != null && BBGameEngine.getInstance().getGameRewardAdService().isRewardShowing())) {
                finishActivity();
            }
        } else if (requestCode == 1010) {
            // Both results 1002 and 1003 close the game; any other result leaves it running.
            if (resultCode == 1002) {
                finishActivity();
                return;
            }
            if (resultCode == 1003) {
                finishActivity();
                return;
            }
        } else if (requestCode == 112) {
            // 登录成功后进行收藏
            if (BBGameEngine.getInstance().getBusinessAccountService() != null && BBGameEngine.getInstance().getBusinessAccountService().isLogin()) {
                onCollectClick();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before load, back is consumed. Only on a low-end device does it close the activity, and
        // only after 15,000 ms since initData, so a slow load can still be left. After load, the
        // key is recorded on ACTION_DOWN while resumed and then passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (gameLoaded) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    BBGameEngine.getInstance().eventPortOperate(gameInfo, "硬件返回");
                }
            } else {
                if (UIUtil.isLowEndDevice()) {
                    if (System.currentTimeMillis() - startTime > 15000L) {
                        finishActivity();
                    }
                }
                return true;
            }
        }
        try {
            // An exception thrown during normal dispatch is printed and the event is reported as
            // consumed.
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true; //屏蔽掉按键事件
    }
}
