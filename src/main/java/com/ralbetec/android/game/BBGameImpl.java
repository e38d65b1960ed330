/*
 * Keeps the list of installed mini games, works out their folders and download paths, checks the
 * server for package updates, unzips packages and starts each game in a process picked for that
 * game. Two things live in static fields and are shared by every instance: the installed-game
 * list, also stored as JSON in the default SpUtil store under "persist_game_list", and the
 * open/update strategy. In the main process the constructor starts GameZeroService and pauses
 * downloads. In any other process it binds to the main process's messenger service so that
 * SendMsgManager can pass messages across. openGame hands a request to the current strategy, and
 * startGame starts the game page with the bean and launch options as Intent extras. Callers
 * register listeners and services through the chainable setters, and other host classes read them
 * back through the getters.
 */
package com.ralbetec.android.game;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.account.IBusinessAccountService;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.business.BaseBusinessService;
import com.ralbetec.android.game.adapter.video.control.ICommonCheckCallback;
import com.ralbetec.android.game.adapter.voiceevaluation.IVoiceEvaluation;
import com.ralbetec.android.game.bean.MiniProgramPriceInfoBean;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.ServicePriceInfoResponseBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
import com.ralbetec.android.game.helper.MemoryChecker;
import com.ralbetec.android.game.interfaces.IAntiAddictionSettingListener;
import com.ralbetec.android.game.interfaces.IBackBtnClickListener;
import com.ralbetec.android.game.interfaces.IBasePackageInfoListener;
import com.ralbetec.android.game.interfaces.ICheckUpdateListener;
import com.ralbetec.android.game.interfaces.IClearTmpListener;
import com.ralbetec.android.game.interfaces.ICollectionListener;
import com.ralbetec.android.game.interfaces.ICommonParentCheckListener;
import com.ralbetec.android.game.interfaces.ICustomReportListener;
import com.ralbetec.android.game.interfaces.IDeleteGameListener;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IDownloadHandleListener;
import com.ralbetec.android.game.interfaces.IDownloadPermissionListener;
import com.ralbetec.android.game.interfaces.IFeedbackListener;
import com.ralbetec.android.game.interfaces.IForbiddenListener;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.android.game.interfaces.IGameServicePriceInfoCallback;
import com.ralbetec.android.game.interfaces.IGameSoundListener;
import com.ralbetec.android.game.interfaces.IGameStateListener;
import com.ralbetec.android.game.interfaces.INotifyHandleListener;
import com.ralbetec.android.game.interfaces.IOpenListener;
import com.ralbetec.android.game.interfaces.IReportAnalyticsListener;
import com.ralbetec.android.game.interfaces.IReportListener;
import com.ralbetec.android.game.interfaces.IRequestListener;
import com.ralbetec.android.game.interfaces.IServiceConnectListener;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.manager.SendMsgManager;
import com.ralbetec.android.game.manager.download.GameDownloadManager;
import com.ralbetec.android.game.manager.report.ReportManager;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.game.muiltprocess.bean.AppProcessInfo;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.game.offline.download.GameOfflineManager;
import com.ralbetec.android.game.preload.GameZeroService;
import com.ralbetec.android.game.presenter.BBGamePresenter;
import com.ralbetec.android.game.rewardad.IGameRewardAdService;
import com.ralbetec.android.game.strategy.ForceUpdateStrategy;
import com.ralbetec.android.game.strategy.GameStrategy;
import com.ralbetec.android.game.strategy.OfflineDownloadZipCheckStrategy;
import com.ralbetec.android.game.strategy.OpenPersistStrategy;
import com.ralbetec.android.game.strategy.UpdateFirstStrategy;
import com.ralbetec.android.game.strategy.UpdateNoCheckRemoteStrategy;
import com.ralbetec.android.game.tasks.UnzipFile4JTask;
import com.ralbetec.android.game.tasks.UnzipFileOfflineResTask;
import com.ralbetec.android.game.tryplay.ITryPlayService;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.android.download.DownloadHelper;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import com.ralbetec.android.game.interfaces.IAntiAddictionListener;
import com.ralbetec.android.game.manager.AntiAddictionTimeManager;

import com.ralbetec.android.bugly.BBBugger;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;

import com.ralbetec.jalnoren.game.MethodCallHandler;

import io.reactivex.functions.Consumer;

import com.ralbetec.jalnoren.game.WebViewFactory;

/**
 * Most members pass a call on to a registered listener or helper and do nothing when it is null.
 * The regist/set methods return this so calls can be chained. Instance fields are plain (not
 * volatile) and other classes read them through the getters.
 */
public class BBGameImpl implements InnerGame, IGame, IReportListener {

    /**
     * Installed games, shared by all instances. loadGameBeanList rebuilds it from the
     * "persist_game_list" JSON, and every change here writes the whole list back as JSON. It is
     * copy-on-write, so the for-each loops below can run while another thread adds or removes
     * entries; each loop sees the snapshot taken when it started.
     */
    private static volatile CopyOnWriteArrayList<SimpleGameBean> gameBeanList = new CopyOnWriteArrayList();
    /**
     * Shared by all instances and set only through setStrategy. openGame and updateGame fall back
     * to type 2 while it is still null.
     */
    private static volatile GameStrategy gameStrategy;
    private static volatile IUpdateListener updateListener;

    private static final String TAG = "自研--BBGameImpl";

    //默认打开策略
    private static final int GAME_STRATEGY_DEFAULT = 2;
    /**
     * Lines collected by both saveLog overloads and sent out by upLog, which sends only the newest
     * 20 when there are more.
     */
    private CopyOnWriteArrayList<String> logList = new CopyOnWriteArrayList<>();

    private GameOfflineManager gameOfflineManager;

    private IOpenListener listener;
    private IAdService iAdService;

    /**
     * 15 000. It is passed unchanged to the game page as the "timeOut" extra in startGame, and
     * setGameLoadTimeOut replaces it.
     */
    private long gameLoadTimeOut = 15 * 1000;

    private IDownloadHandleListener downloadHandleListener;
    private IFeedbackListener feedbackListener;
    private IForbiddenListener forbiddenListener;
    private IGameSoundListener gameSoundListener;
    private INotifyHandleListener notifyHandleListener;
    private IDeleteGameListener deleteGameListener;
    private IGameStateListener mIGameStateListener;
    //首次启动游戏时的下载处理是否已执行
    private boolean isFirstStopedGame = false;
    private ICustomReportListener customReportListener;
    private IReportAnalyticsListener reportAnalyticsListener;
    private IBasePackageInfoListener basePackageInfoListener;
    private IGameLifeCycleListener lifeCycleListener;
    private ICollectionListener collectionListener;
    /**
     * Defaults are 1800 s of play (30 minutes) and 300 s of rest (5 minutes).
     */
    private int antiAddictionTime = 1800;
    private int antiAddictionSleepTime = 300;
    /**
     * Name of the external-files subfolder that getGameRoot uses instead of "game" when this is
     * non-empty; setGameFloder sets it.
     */
    private String gameFloder;
    private boolean isFilterCloseAudioService = true;
    /**
     * Id of the last game whose package query failed, and how many times in a row it has failed
     * since. checkUpdateRemote uses them to tell a first failure from a repeat and resets both on
     * success.
     */
    private String lastQueryPackageGameId = "";
    private int queryPackageContinuouslyRetryTimes = 0;
    private String antiAddictionNightSleepTime = "22:00";
    private String antiAddictionNightRiseTime = "8:00";
    private int mVideoPolicyMaxRetryCount = 3;
    private WebViewFactory mWebViewFactory;

    /**
     * Built once by initService and reused for every re-bind; release unbinds it.
     */
    private ServiceConnection serviceConnection;
    /**
     * Worker of the latest clearGameTmp call; a new call interrupts the previous one.
     */
    private Thread clearTmpThread;
    /**
     * Created only outside the main process, so each use of it checks for null first.
     */
    private SendMsgManager sendMsgManager;

    private GameDownloadManager downloadManager;
    private IGameRewardAdService gameRewardAdService;
    private ReportManager reportManager;
    private ServiceCallback serviceCallback;
    private IBusinessAccountService accountService;
    private ICommonParentCheckListener mCommonParentCheckListener;
    /**
     * Named handlers added by registExtralService and handed out by getExtralServices. Hashtable
     * makes each single put or get synchronized.
     */
    private Hashtable<String, MethodCallHandler> extralServices;
    private IVoiceEvaluation voiceEvaluation;
    private ITryPlayService tryPlayService;
    private IAntiAddictionSettingListener antiAddictionSettingListener;
    private IAntiAddictionListener antiAddictionListener;
    private String defaultOrientation;
    private IBackBtnClickListener backBtnClickListener;
    private BaseBusinessService baseBusinessService;
    private boolean isAppSupportUpdate = true;
    private boolean isOverseaApp = false;
    /**
     * Per-game orientation, read only by getGameOrientation. startGame takes orientation from the
     * bean or defaultOrientation instead.
     */
    private ArrayMap<String, String> gameOrientationMap = new ArrayMap<>();
    private UiOptions options;
    private boolean isWebDebug = false;
    /**
     * Pending delayed re-bind from bindService. Only one is kept; a new one disposes the old.
     */
    private Disposable disposable;
    /**
     * Current unzip tasks. stopUnzip and stopResUnzip cancel a running one before a new one
     * starts, so at most one of each runs through this object.
     */
    private UnzipFile4JTask unzipFileTask;
    private UnzipFileOfflineResTask unzipFileOfflineResTask;
    private String ageGroup;

    /**
     * Starts the background load of the installed-game list first, so the list may still be empty
     * right after construction; getLocalGameList reloads it synchronously. The helpers are built
     * before the process check because both branches can reach them.
     */
    public BBGameImpl() {
        asynLoadGameBeanList();
        serviceCallback = new ServiceCallback();
        extralServices = new Hashtable<>();
        downloadManager = new GameDownloadManager();
        gameOfflineManager = new GameOfflineManager();
        reportManager = new ReportManager();
        // Main process: start GameZeroService, pause downloads, set up play-time tracking. Other
        // processes: connect to the main process over a Messenger.
        if (ProcessUtils.isMainProcess()){
            // The foreground check and the catch are there because Android can throw when a
            // service is started while the app is in the background.
            if (AppUtils.isAppForeground()){
                try {
                    Intent intent = new Intent(AppContextHolder.getApp(), GameZeroService.class);
                    AppContextHolder.getApp().startService(intent);
                } catch (Exception e){
                    e.printStackTrace();
                    L.e(TAG,e.getMessage());
                }
            }
            // Downloads are stopped only when a "download" service is registered, and
            // isFirstStopedGame is then set so startGame does not stop them again. If no such
            // service is registered the flag stays false, and the first startGame in the main
            // process does the stop.
            if (AppContextHolder.getService("download") != null ){
                try {
                    DownloadHelper.stopDownload();
                }catch (Exception e){
                    e.printStackTrace();
                    L.e(TAG,e.getMessage());
                }
                isFirstStopedGame = true;
            }
            // The main process keeps the play time and tells the game pages when to check
            // (AntiAddictionTimeManager sends 1221/1223/1224 to them).
            AntiAddictionTimeManager.getDefault();
        }else {
            // Must exist before initService, which calls sendMsgManager.checkMessenger at once.
            sendMsgManager = new SendMsgManager();
            initService();
        }
    }

    /**
     * Tries the bind again after one second, on the main thread, and keeps retrying each second
     * for as long as bindService returns false. Any earlier pending retry is disposed first, so
     * only one retry chain runs at a time.
     */
    private void bindService(Intent intent) {
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        disposable = Observable.just(1).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // A false return means the system did not accept the bind, so another delayed
                // attempt is scheduled by calling this method again.
                if (!AppContextHolder.getApp().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)){
                    bindService(intent);
                }else {
                    L.e(TAG,"");
                }
            }
        });
    }

    /**
     * Removes the first entry with this id, using TextUtils.equals, so a null id matches an entry
     * with a null game id. The stored JSON is rewritten only when something was removed, and the
     * result says whether it was.
     */
    private boolean deleteGameBean(String gameId) {
        boolean removed = false;
        Iterator<SimpleGameBean> it = gameBeanList.iterator();
        while (it.hasNext()) {
            SimpleGameBean next = it.next();
            if (TextUtils.equals(gameId, next.getGameId())) {
                // Removing from a CopyOnWriteArrayList during iteration is allowed because the
                // iterator keeps its own snapshot; the break ends the loop right after anyway.
                removed = gameBeanList.remove(next);
                break;
            }
        }
        if (removed) {
            SpUtil.getDefaultInstance().putString("persist_game_list", GsonUtils.toJson(gameBeanList));
        }
        return removed;
    }

    /**
     * Splits the version into one list element per segment, ending a segment at each '.' or '-'. A
     * segment with no digits, such as one between two adjacent separators or before a leading
     * separator, adds null. A trailing separator adds no extra element, and an empty or null
     * version is treated as "0.0.1". Any other character is skipped.
     */
    private List<Integer> formatVersion(String version) {
        String versionOrDefault = TextUtils.isEmpty(version) ? "0.0.1" : version;
        ArrayList arrayList = new ArrayList();
        char[] charArray = versionOrDefault.toCharArray();
        int length = charArray.length;
        Integer num = null;
        int i = 0;
        while (i < length) {
            char c = charArray[i];
            if (c >= '0' && c <= '9') {
                num = Integer.valueOf((num == null ? 0 : num.intValue() * 10) + Integer.valueOf(c).intValue());
            } else if (c == '.' || c == '-') {
                arrayList.add(num);
                num = null;
            }
            i++;
        }
        if (num != null) {
            arrayList.add(num);
        }
        return arrayList;
    }

    /**
     * Binds to the service that answers the action "com.ralbetec.android.messenger" inside this
     * app's own package, and gives the received binder to SendMsgManager as a Messenger. Nothing
     * is bound when SendMsgManager already has a messenger. If the first bind fails, the
     * one-second retry loop in bindService takes over.
     */
    private void initService() {
        final Intent intent = new Intent();
        intent.setPackage(AppContextHolder.getApp().getPackageName());
        intent.setAction("com.ralbetec.android.messenger");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    L.e(TAG, "和主进程通信连接  " + ProcessUtils.getCurrentProcessName());
                    // From here on SendMsgManager can send to the main process.
                    sendMsgManager.setMessenger(new Messenger(iBinder));
                }

                // When the connection is lost, the messenger is cleared and the retry loop binds
                // again. onBindingDied and onNullBinding only log and do not bind again.
                public void onServiceDisconnected(ComponentName componentName) {
                    L.e(TAG, "和主进程通信中断  " + ProcessUtils.getCurrentProcessName());
                    sendMsgManager.setMessenger(null);
                    sendMsgManager.disconnected();
                    bindService(intent);
                }

                public void onBindingDied(ComponentName componentName) {
                    L.e(TAG, "和主进程通信中断 onBindingDied  " + ProcessUtils.getCurrentProcessName());
                }

                public void onNullBinding(ComponentName componentName) {
                    L.e(TAG, "和主进程通信中断 onNullBinding  " + ProcessUtils.getCurrentProcessName());
                }
            };
        }
        if (!sendMsgManager.checkMessenger()){
            if (!AppContextHolder.getApp().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)){
                bindService(intent);
            }
        }
    }

    /**
     * Cancels the offline-resource unzip only while it is RUNNING, and first tells it whether a
     * new unzip of the same game follows. A pending or finished task is just dropped. The field is
     * cleared in every case, so a later call starts from nothing.
     */
    private void stopResUnzip(boolean isRestarted){
        if (unzipFileOfflineResTask != null && unzipFileOfflineResTask.getStatus() == AsyncTask.Status.RUNNING) {
            unzipFileOfflineResTask.setRestarted(isRestarted);
            unzipFileOfflineResTask.cancel(true);
        }
        unzipFileOfflineResTask = null;
    }

    /**
     * Same rule for the game-package unzip, without the restarted flag.
     */
    private void stopUnzip(){
        if (unzipFileTask != null && unzipFileTask.getStatus() == AsyncTask.Status.RUNNING) {
            unzipFileTask.cancel(true);
        }
        unzipFileTask = null;
    }

    @Override
    public void antiAddiction(SimpleGameBean simpleGameBean, String pageCode) {
        if (antiAddictionSettingListener != null) {
            antiAddictionSettingListener.result(simpleGameBean, pageCode);
        }
    }

    @Override
    public void checkUpdateRemote(final SimpleGameBean serviceGameBean, final ICheckUpdateListener iCheckUpdateListener) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (serviceGameBean != null && !TextUtils.isEmpty(serviceGameBean.getGameId())) {
            L.e("计时:  ", "开始请求包信息: ");
            eventPortStart(serviceGameBean, currentTimeMillis, System.currentTimeMillis() - currentTimeMillis, "请求包信息-开始", null);
            BBGamePresenter.getDefault().checkUpdateRemote(serviceGameBean.getGameId(), new IRequestListener<PackageBean>() {
                public void result(boolean success, String msg, PackageBean packageBean) {
                    L.e("计时:  ", "请求到游戏包: " + GsonUtils.toJson(packageBean));
                    if (success) {
                        // Builds a fresh bean from the server package (url, version code, logo,
                        // prices and more). It keeps the fields only the caller knows from
                        // serviceGameBean: params, enlightenment flag, custom logo and the host
                        // purchase flag.
                        SimpleGameBean simpleGameBean = new SimpleGameBean(serviceGameBean.getGameId(), packageBean.getUrl(), packageBean.getVerCode());
                        simpleGameBean.setParams(serviceGameBean.getParams());
                        simpleGameBean.setEnlightenment(serviceGameBean.isEnlightenment());
                        simpleGameBean.setLogo(packageBean.getLogo());
                        simpleGameBean.setLogoUrl(packageBean.getDefaultLogo());
                        simpleGameBean.setSlogan(packageBean.getSlogan());
                        simpleGameBean.setStartUpImg(packageBean.getStartUpImg());
                        simpleGameBean.setMarkTag(packageBean.getMarkTag());
                        simpleGameBean.setClientTag(packageBean.getClientTag());
                        simpleGameBean.setDescription(packageBean.getDescription());
                        simpleGameBean.setCustomLogo(serviceGameBean.getCustomLogo());
                        simpleGameBean.setPriceType(packageBean.getPriceType());
                        // Price type "1" marks the game as free-limited; any other value, or null,
                        // gives false.
                        simpleGameBean.setFreeLimit("1".equals(packageBean.getPriceType()));
                        simpleGameBean.setVip(packageBean.isVip());

                        // The name is the server's program name when it has one, else the caller's
                        // name.
                        if (TextUtils.isEmpty(packageBean.getProgramName())) {
                            simpleGameBean.setName(serviceGameBean.getName());
                        } else if (!TextUtils.equals(simpleGameBean.getName(), packageBean.getProgramName())) {
                            simpleGameBean.setName(packageBean.getProgramName());
                        }
                        simpleGameBean.setSimpleName(packageBean.getProgramSubName());
                        simpleGameBean.setPackageSize(packageBean.getPackageSize());
                        simpleGameBean.setVerID(packageBean.getVerID());
                        simpleGameBean.setReportId(serviceGameBean.getReportId());
                        // Orientation ends up as the caller's orientation first, then
                        // packageBean.getDirection(), then the filed-data direction, because each
                        // later assignment overwrites the earlier one. The filed-data app id
                        // replaces the caller's report id whenever filed data is present.
                        if (packageBean.getFiledData() != null) {
                            if (!TextUtils.isEmpty(packageBean.getFiledData().getDirection())) {
                                simpleGameBean.setOrientation(packageBean.getFiledData().getDirection());
                            }
                            simpleGameBean.setReportId(packageBean.getFiledData().getAppId());
                        }
                        if (!TextUtils.isEmpty(serviceGameBean.getOrientation())) {
                            simpleGameBean.setOrientation(serviceGameBean.getOrientation());
                        } else if (!TextUtils.isEmpty(packageBean.getDirection())) {
                            simpleGameBean.setOrientation(packageBean.getDirection());
                        }
                        simpleGameBean.setSupportHostPurchasePage(serviceGameBean.isSupportHostPurchasePage());

                        // Hands the raw package to the registered package-info listener before the
                        // version check, and on success only.
                        BBGame.getInstance().updatePackageInfo(serviceGameBean.getGameId(),packageBean);

                        eventPortStart(simpleGameBean, currentTimeMillis, System.currentTimeMillis() - currentTimeMillis, "请求包信息-请求成功", null);
                        int state;
                        // checkVersion is true when there is no valid local copy or its version
                        // differs. The download path is built from the game id and the new
                        // version, so a file already there is the update downloaded earlier.
                        if (checkVersion(simpleGameBean)) {
                            if (FileUtils.isFile(getGameDownloadPath(simpleGameBean))) {
                                state = 3;
                                L.i(TAG, "本地存在更新包");
                                if (iCheckUpdateListener != null) {
                                    iCheckUpdateListener.result(state, "本地存在更新包", simpleGameBean);
                                }
                            } else {
                                state = 2;
                                L.i(TAG, "需下载更新包");
                                if (iCheckUpdateListener != null) {
                                    iCheckUpdateListener.result(state, "需下载更新包", simpleGameBean);
                                }
                            }
                        } else {
                            state = 1;
                            L.i(TAG, "无需更新");
                            if (iCheckUpdateListener != null) {
                                iCheckUpdateListener.result(state, "无需更新", simpleGameBean);
                            }
                        }
                        // A success clears the failure tracking, so the next failure counts as a
                        // first one again.
                        queryPackageContinuouslyRetryTimes = 0;
                        lastQueryPackageGameId = "";
                        return;
                    }
                    // On failure, a different game than last time is reported as a plain failure
                    // and the count restarts. The same game again counts as a retry. Example:
                    // three failures in a row for game "A" report the second as retry 1 and the
                    // third as retry 2.
                    int state = 4;
                    if (!lastQueryPackageGameId.equals(serviceGameBean.getGameId())) {
                        eventPortStart(serviceGameBean, currentTimeMillis, System.currentTimeMillis() - currentTimeMillis, "请求包信息-请求失败", "1001-请求包信息失败-" + msg);
                        queryPackageContinuouslyRetryTimes = 0;
                    } else {
                        queryPackageContinuouslyRetryTimes = queryPackageContinuouslyRetryTimes + 1;
                        eventPortStart(serviceGameBean, currentTimeMillis, System.currentTimeMillis() - currentTimeMillis, "请求包信息-手动重试第" + queryPackageContinuouslyRetryTimes + "次请求失败", "1001-请求包信息失败-" + msg);
                    }
                    lastQueryPackageGameId = serviceGameBean.getGameId();
                    if (iCheckUpdateListener != null) {
                        // On failure the listener gets the caller's original bean, not a merged
                        // one.
                        iCheckUpdateListener.result(state, msg, serviceGameBean);
                    }
                    L.e(TAG, "请求游戏包异常: " + msg);
                }
            });
            return;
        }
        // Reached for a null bean or an empty game id.
        L.e(TAG, "游戏id为空");
        eventPortStart(serviceGameBean, currentTimeMillis, System.currentTimeMillis() - currentTimeMillis, "请求包信息-请求失败", "1001-请求包信息失败-游戏id为空");
        // Unlike the server path, a null listener here throws NullPointerException with this
        // message instead of being skipped.
        Objects.requireNonNull(iCheckUpdateListener, "游戏id为空");
        iCheckUpdateListener.result(4, "游戏id为空", serviceGameBean);
    }

    @Override
    public boolean checkVersion(SimpleGameBean simpleGameBean) {
        return checkVersion(hasPersistGame(simpleGameBean), simpleGameBean);
    }

    @Override
    public boolean clearAll() {
        String gameRoot = getGameRoot();
        if (FileUtils.isDir(gameRoot)) {
            for (SimpleGameBean simpleGameBean : gameBeanList) {
                if (TextUtils.isEmpty(simpleGameBean.getGameId())) {
                    SpUtil.getInstance("undefined").clear();
                } else {
                    SpUtil.getInstance(simpleGameBean.getGameId()).clear();
                }
            }
            gameBeanList.clear();
            SpUtil.getDefaultInstance().clear();
            // Returns true only when the contents and then the root folder itself were both
            // deleted.
            if (FileUtils.deleteAllInDir(gameRoot)) {
                return FileUtils.delete(gameRoot);
            }
        }
        return false;
    }

    @Override
    public boolean clearGame(String gameId) {
        String gamePath = getGamePath(gameId);
        if (FileUtils.isDir(gamePath)) {
            if (TextUtils.isEmpty(gameId)) {
                SpUtil.getInstance("undefined").clear();
            } else {
                SpUtil.getInstance(gameId).clear();
            }
            deleteGameBean(gameId);
            if (FileUtils.deleteAllInDir(gamePath)) {
                return FileUtils.delete(gamePath);
            }
        }
        return false;
    }

    @Override
    public void clearGameTmp(final String gameId, final IClearTmpListener iClearTmpListener) {
        if (clearTmpThread != null && !clearTmpThread.isInterrupted()) {
            clearTmpThread.interrupt();
        }
        clearTmpThread = new Thread(new Runnable() {
            public void run() {
                final boolean clearGameTmp = clearGameTmp(gameId);
                L.e(TAG, "清除tmp结果  " + clearGameTmp);
                Utils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (iClearTmpListener != null) {
                            iClearTmpListener.clearComplete(clearGameTmp);
                        }
                    }
                });
            }
        });
        L.e(TAG, "开始清除tmp");
        clearTmpThread.start();
    }

    @Override
    public boolean clearGameUser(String gameId) {
        String gameUserPath = getGameUserPath(gameId);
        if (FileUtils.isDir(gameUserPath)) {
            if (TextUtils.isEmpty(gameId)) {
                SpUtil.getInstance("undefined").clear();
            } else {
                SpUtil.getInstance(gameId).clear();
            }
            if (FileUtils.deleteAllInDir(gameUserPath)) {
                return FileUtils.delete(gameUserPath);
            }
        }
        return false;
    }

    @Override
    public void clearLog() {
        if (!logList.isEmpty()) {
            logList.clear();
        }
    }

    @Override
    public void collect(SimpleGameBean serviceGameBean) {
        if (serviceGameBean != null && collectionListener != null) {
            if (BBGame.getInstance().isGameCollected(serviceGameBean.getGameId())) {
                collectionListener.cancelCollect(serviceGameBean.getGameId());
            } else {
                collectionListener.collect(serviceGameBean);
            }
        }
    }

    @Override
    public void deleteGameAsync(List<String> gameIds, GameDeleteTask.GameDeleteCallback gameDeleteCallback) {
        new GameDeleteTask(gameIds, gameDeleteCallback).execute();
    }

    @Override
    public void deleteGameConfirm(SimpleGameBean simpleGameBean, String ext, ICommonCheckCallback iCommonCheckCallback) {
        if (deleteGameListener != null) {
            deleteGameListener.result(simpleGameBean, ext, iCommonCheckCallback);
        }
    }

    @Override
    public void downloadOffline(SimpleGameBean simpleGameBean, Activity activity, IDownloadPermissionListener iDownloadPermissionListener) {
        if (downloadHandleListener != null) {
            downloadHandleListener.result(simpleGameBean, activity, iDownloadPermissionListener);
        }
    }

    @Override
    public void eventPortStart(SimpleGameBean serviceGameBean, long startTime, long playTime, String step, String errorInfo) {
        eventPortStart(serviceGameBean, startTime, playTime, step, errorInfo, null);
    }

    @Override
    public void eventReportWebviewSize(String actionParent, String actionChild, String proportion) {
        if (reportManager != null) {
            reportManager.eventReportWebviewSize(actionParent, actionChild, proportion);
        }
    }

    @Override
    public void feedback(SimpleGameBean simpleGameBean, String remark, boolean isLastReport) {
        if (feedbackListener != null) {
            feedbackListener.result(simpleGameBean, remark, isLastReport);
        }
    }

    @Override
    public void forbidden(SimpleGameBean simpleGameBean) {
        if (simpleGameBean != null && forbiddenListener != null) {
            forbiddenListener.forbidden(simpleGameBean);
        }
    }

    @Override
    public String getGameDownloadPath(SimpleGameBean simpleGameBean) {
        if (simpleGameBean == null || TextUtils.isEmpty(simpleGameBean.getGameId())) {
            return getGameDownloadPath("");
        }
        String version = simpleGameBean.getVersion();
        if (TextUtils.isEmpty(version)) {
            version = "0.0.1";
        }
        return getGameDownloadPath(simpleGameBean.getGameId() + "_" + version);
    }

    @Override
    public String getGameOfflineDownloadPath(@Nullable SimpleGameBean simpleGameBean) {
        if (simpleGameBean == null || TextUtils.isEmpty(simpleGameBean.getGameId())) {
            return getGameOfflineDownloadPath("");
        }
        String version = simpleGameBean.getVersion();
        return getGameOfflineDownloadPath(DownloadGameBean.assembleOfflinGameId(simpleGameBean.getGameId(), version));
    }

    @Override
    public GameOfflineManager getGameOfflineManager() {
        if(gameOfflineManager == null){
            gameOfflineManager = new GameOfflineManager();
        }
        return gameOfflineManager;
    }

    @Override
    public String getGamePath(@Nullable String gameId) {
        String gameRoot = getGameRoot();
        if (!TextUtils.isEmpty(gameRoot)) {
            if (TextUtils.isEmpty(gameId)) {
                gameRoot = gameRoot + File.separator + "undefined";
            } else {
                gameRoot = gameRoot + File.separator + gameId;
            }
        }
        return gameRoot;
    }

    @Override
    public String getGameRoot() {
        if (SDCardUtils.isSDCardEnable()) {
            File externalFilesDir = null;
            if (TextUtils.isEmpty(gameFloder)) {
                externalFilesDir = AppContextHolder.getApp().getExternalFilesDir("game");
            } else {
                externalFilesDir = AppContextHolder.getApp().getExternalFilesDir(gameFloder);
            }
            if (!FileUtils.isDir(externalFilesDir)) {
                FileUtils.createOrExistsDir(externalFilesDir);
            }
            if (FileUtils.isDir(externalFilesDir)) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public IGame getGameServicePriceInfo(final IGameServicePriceInfoCallback callback, String[] programIds) {
        if (programIds == null || programIds.length == 0) {
            if (callback != null) {
                callback.onError("查询的游戏id为空");
            }
            return this;
        }
        BBGamePresenter.getDefault().getPriceInfo(programIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<ServicePriceInfoResponseBean>>() {
                    public void onSubscribe(Disposable disposable) {
                    }

                    public void onNext(BaseResponse<ServicePriceInfoResponseBean> baseResponse) {
                        if (baseResponse == null || baseResponse.data == null || baseResponse.data.getPolicyList() == null) {
                            result(null);
                        } else {
                            result(baseResponse.data.getPolicyList());
                        }
                    }

                    // Turns null into an empty list, so serviceGamePriceInfo always receives a
                    // list.
                    public void result(List<MiniProgramPriceInfoBean> list) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (callback != null) {
                            callback.serviceGamePriceInfo(list);
                        }
                    }

                    public void onError(Throwable th) {
                        if (callback != null) {
                            callback.onError(th.getMessage());
                        }
                    }

                    public void onComplete() {
                    }
                });
        return this;
    }

    @Override
    public String getGameTmpPath(@Nullable String gameId) {
        if (SDCardUtils.isSDCardEnable()) {
            return getGamePath(gameId) + File.separator + "tmp";
        }
        return null;
    }

    /**
     * The "usr" subfolder of the game path; null when external storage is unavailable.
     */
    protected String getGameUserPath(@Nullable String gameId) {
        if (SDCardUtils.isSDCardEnable()) {
            return getGamePath(gameId) + File.separator + "usr";
        }
        return null;
    }

    @Override
    public SimpleGameBean getLocalGameBean(String gameId) {
        // isInvalid starts true. Only a completed file-map walk sets it false.
        boolean isInvalid = true;
        for (SimpleGameBean next : gameBeanList) {
            if (TextUtils.equals(next.getGameId(), gameId)) {
                // Only the first record with a matching id is examined; the loop ends after it
                // either way.
                File fileByPath = FileUtils.getFileByPath(getGamePath(gameId));
                if (FileUtils.isDir(fileByPath) && !FileUtils.listFilesInDir(fileByPath).isEmpty()) {
                    L.i(TAG, "本地已有游戏 version: " + next.getVersion());
                    if (next.getFileMap() != null) {
                        Iterator<Map.Entry<String, Long>> it = next.getFileMap().entrySet().iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Map.Entry<String, Long> fileEntry = it.next();
                                // An empty file name ends the walk with isInvalid still true, so the entry
                                // is treated as broken.
                                if (TextUtils.isEmpty(fileEntry.getKey())) {
                                    L.e(TAG, "保存的文件名为空");
                                    break;
                                }
                                // Keys are stored URL-encoded. If decoding throws, the raw key is
                                // checked instead.
                                String key = fileEntry.getKey();
                                try {
                                    key = URLDecoder.decode(fileEntry.getKey(), "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    L.e(TAG, "保存的文件名转译失败");
                                }
                                // A single missing path is enough to reject the whole record.
                                if (!FileUtils.isDir(key) && !FileUtils.isFile(key)) {
                                    L.e(TAG, "文件不存在 name:" + key);
                                    break;
                                }
                            } else {
                                isInvalid = false;
                                break;
                            }
                        }
                    } else {
                        isInvalid = false;
                    }
                } else {
                    L.i(TAG, "本地游戏已被删");
                }
                if (!isInvalid) {
                    return next;
                }
                // Drops the rejected record by object equality and rewrites the stored JSON.
                deleteGameBean(next);
                break;
            }
        }
        return null;
    }

    @Override
    public SimpleGameBean getLocalGameBeanJust(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        if (gameBeanList == null || gameBeanList.isEmpty()) {
            return null;
        }
        for (SimpleGameBean simpleGameBean : gameBeanList) {
            if (TextUtils.equals(simpleGameBean.getGameId(), gameId)) {
                return simpleGameBean;
            }
        }
        return null;
    }

    @Override
    public List<SimpleGameBean> getLocalGameList() {
        loadGameBeanList();
        return Collections.unmodifiableList(gameBeanList);
    }

    @Override
    public String getOfflineGamePath(@Nullable String gameId) {
        String offlineGameRoot = getOfflineGameRoot();
        if (!TextUtils.isEmpty(offlineGameRoot)) {
            if (TextUtils.isEmpty(gameId)) {
                offlineGameRoot = offlineGameRoot + File.separator + "undefined";
            } else {
                offlineGameRoot = offlineGameRoot + File.separator + gameId;
            }
        }
        return offlineGameRoot;
    }

    @Override
    public String getOfflineGameRoot() {
        if (SDCardUtils.isSDCardEnable()) {
            File externalFilesDir = AppContextHolder.getApp().getExternalFilesDir("gameoffline");
            if (!FileUtils.isDir(externalFilesDir)) {
                FileUtils.createOrExistsDir(externalFilesDir);
            }
            if (FileUtils.isDir(externalFilesDir)) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public WebViewFactory getWebViewFactory() {
        // Throws RuntimeException until setWebViewFactory has been called.
        if (mWebViewFactory != null) {
            return mWebViewFactory;
        }
        throw new RuntimeException("WebViewFactory 为空，请先设置WebViewFactory！");
    }

    @Override
    public boolean isGameCollected(String gameId) {
        // False for an empty id or when no collection listener is registered.
        return !TextUtils.isEmpty(gameId) && collectionListener != null && collectionListener.isCollected(gameId);
    }

    @Override
    public boolean isGameForbidden(String gameId) {
        // False for an empty id or when no forbidden listener is registered.
        return !TextUtils.isEmpty(gameId) && forbiddenListener != null && forbiddenListener.isForbidden(gameId);
    }

    /**
     * Rebuilds the shared list from the "persist_game_list" JSON and drops entries whose game
     * folder no longer exists. When nothing is stored but the list has entries, the list is simply
     * emptied to match storage. Dropped entries are not written back to storage; only the
     * in-memory list changes.
     */
    public void loadGameBeanList() {
        String string = SpUtil.getDefaultInstance().getString("persist_game_list", "");
        if (!TextUtils.isEmpty(string) || gameBeanList.isEmpty()) {
            List arrayList = new ArrayList();
            try {
                arrayList = (List) GsonUtils.fromJson(string, new TypeToken<List<SimpleGameBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, "json解析失败");
            }
            if (arrayList != null) {
                Iterator it = arrayList.listIterator();
                while (it.hasNext()) {
                    // Checks against the folder path from getGamePath, so the check depends on the
                    // current gameFloder; setGameFloder reloads for that reason.
                    if (FileUtils.isDir(getGamePath(((SimpleGameBean) it.next()).getGameId()))) {
                        continue;
                    } else {
                        it.remove();
                    }
                }
            }
            // Compares the JSON forms under the class lock and replaces the contents only when
            // they differ. It clears and refills the same list object, so holders of the read-only
            // view see the change.
            synchronized (BBGameImpl.class) {
                if (!TextUtils.equals(GsonUtils.toJson(arrayList), GsonUtils.toJson(gameBeanList))) {
                    gameBeanList.clear();
                    if (arrayList != null && !arrayList.isEmpty()) {
                        gameBeanList.addAll(arrayList);
                    }
                }
            }
        } else {
            gameBeanList.clear();
        }
    }

    @Override
    public void openGame(String gameId, SimpleGameBean simpleGameBean, IUpdateListener iUpdateListener, IDeleteListener iDeleteListener,boolean isOffline) {
        if (gameStrategy == null) {
            setStrategy(2);
        }
        // The offline flag is set on the shared strategy in both branches, because it is also the
        // next step of the offline wrapper.
        gameStrategy.setOffline(isOffline);
        GameStrategy nextStrategy = gameStrategy;
        String checkResult = gameOfflineManager.checkOfflineDownZipValidate(simpleGameBean, OfflineModeHelper.enableOfflineDownload());
        if (OfflineModeHelper.offlineStrategySupported(checkResult)) {
            nextStrategy = new OfflineDownloadZipCheckStrategy();
            ((OfflineDownloadZipCheckStrategy) nextStrategy).setOffline(isOffline);
            ((OfflineDownloadZipCheckStrategy)nextStrategy).setNextStrategy(gameStrategy);
            ((OfflineDownloadZipCheckStrategy)nextStrategy).open(checkResult, simpleGameBean, iUpdateListener, iDeleteListener);
        }else {
            gameStrategy.open(gameId, simpleGameBean, iUpdateListener, iDeleteListener);
        }
    }

    /**
     * Interrupts the tmp-clean worker, destroys the download, messaging and report helpers,
     * disposes a pending re-bind and unbinds from the main-process service. Afterwards those
     * fields are null, so methods that use reportManager, downloadManager or extralServices
     * without a null check (eventPortStart, setReportData, downloadGame, registExtralService and
     * others) would throw. Call it last.
     */
    public void release(){
        if (clearTmpThread != null && !clearTmpThread.isInterrupted()){
            clearTmpThread.interrupt();
            clearTmpThread = null;
        }
        if (downloadManager != null){
            downloadManager.destroy();
            downloadManager = null;
        }
        if (extralServices != null){
            extralServices = null;
        }
        if (serviceCallback != null){
            serviceCallback = null;
        }
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        if (sendMsgManager != null){
            if (serviceConnection != null){
                try {
                    // unbindService throws IllegalArgumentException when the connection was never
                    // bound, hence the catch.
                    AppContextHolder.getApp().unbindService(serviceConnection);
                } catch (Exception e){
                    L.e(TAG,e.getMessage());
                }
                serviceConnection = null;
            }
            sendMsgManager.destroy();
            sendMsgManager = null;
        }
        if (reportManager != null){
            reportManager.destroy();
            reportManager = null;
        }
    }

    @Override
    public void reportAnalytics(String eventId, Map<String, String> report) {
        if (reportAnalyticsListener != null) {
            reportAnalyticsListener.event(eventId, report);
        }
    }

    @Override
    public void saveGameInfo(SimpleGameBean simpleGameBean) {
        if (simpleGameBean.getFileMap() == null || simpleGameBean.getFileMap().entrySet() == null || simpleGameBean.getFileMap().entrySet().size() <= 0) {
            L.e(TAG, "保存游戏失败, 没有解压文件信息");
        } else {
            simpleGameBean.setGameDirSize(FileUtils.getLength(getGamePath(simpleGameBean.getGameId())));
            simpleGameBean.setOpenTime(System.currentTimeMillis());
            // hasPersistGame checks the old record. A stale one is deleted there, and the new bean
            // is then appended rather than taking its place.
            SimpleGameBean hasPersistGame = hasPersistGame(simpleGameBean);
            if (hasPersistGame == null) {
                gameBeanList.add(simpleGameBean);
            } else {
                gameBeanList.add(gameBeanList.indexOf(hasPersistGame), simpleGameBean);
                gameBeanList.remove(hasPersistGame);
            }
            L.i(TAG, "保存游戏: " + simpleGameBean.getGameId());
            SpUtil.getDefaultInstance().putString("persist_game_list", GsonUtils.toJson(gameBeanList));
        }
    }

    @Override
    public void saveLog(String tag, String message) {
        logList.add(tag + message);
    }

    @Override
    public void sendMsgToServer(Message message, IServiceConnectListener iServiceConnectListener) {
        if (sendMsgManager != null){
            sendMsgManager.sendMsg(message, iServiceConnectListener);
        }
    }

    @Override
    public IGame setGameFloder(String gameRootName) {
        gameFloder = gameRootName;
        loadGameBeanList();
        return this;
    }

    @Override
    public void setStrategy(int type) {
        if (type == 1 && !(gameStrategy instanceof OpenPersistStrategy)) {
            synchronized (BBGameImpl.class) {
                if (!(gameStrategy instanceof OpenPersistStrategy)) {
                    gameStrategy = new OpenPersistStrategy();
                }
            }
        } else if (type == 2 && !(gameStrategy instanceof UpdateFirstStrategy)) {
            synchronized (BBGameImpl.class) {
                if (!(gameStrategy instanceof UpdateFirstStrategy)) {
                    gameStrategy = new UpdateFirstStrategy();
                }
            }
        } else if (type == 3 && !(gameStrategy instanceof ForceUpdateStrategy)) {
            synchronized (BBGameImpl.class) {
                if (!(gameStrategy instanceof ForceUpdateStrategy)) {
                    gameStrategy = new ForceUpdateStrategy();
                }
            }
        } else if (type != 4 || (gameStrategy instanceof UpdateNoCheckRemoteStrategy)) {
            L.i(TAG, "当前策略正在使用中");
        } else {
            synchronized (BBGameImpl.class) {
                if (!(gameStrategy instanceof UpdateNoCheckRemoteStrategy)) {
                    gameStrategy = new UpdateNoCheckRemoteStrategy();
                }
            }
        }
    }

    @Override
    public void startGame(final SimpleGameBean simpleGameBean, boolean isOffline, final boolean isCheckRemote, final String zipPath, final String ageGroup,final IOpenListener iOpenListener) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Nullable
            @Override
            public Object doInBackground() throws Throwable {
                BBGame.getInstance().updateGameInfo(simpleGameBean);
                return null;
            }

            @Override
            public void onSuccess(@Nullable Object result) {

            }
        });
        // The first start in the main process pauses downloads once, unless the constructor
        // already did.
        if (!isFirstStopedGame && ProcessUtils.isMainProcess()){
            try {
                DownloadHelper.stopDownload();
            }catch (Exception e){
                e.printStackTrace();
                L.e(TAG,e.getMessage());
            }
            isFirstStopedGame = true;
        }
        if (simpleGameBean == null || TextUtils.isEmpty(simpleGameBean.getGameId())) {
            // Throws NullPointerException when there is no listener to report the missing id to.
            Objects.requireNonNull(iOpenListener, "游戏id为空");
            iOpenListener.result(false, "游戏id为空");
            return;
        }
        L.e("计时:  ", "请求进程信息: start");
        AppProcessInfo computeNextAvailableProcess = ProcessInfoManager.getDefault().computeNextAvailableProcess(simpleGameBean.getGameId());
        L.e("计时:  ", "请求进程信息: end");
        if (computeNextAvailableProcess != null && computeNextAvailableProcess.getActivityClass() != null){
            // Kept so that restart reports to the same listener.
            setIOpenGameListener(iOpenListener);
            Intent intent = new Intent();
            intent.putExtra("gameBean", GsonUtils.toJson(simpleGameBean));
            intent.putExtra("isCheckRemote", isCheckRemote);
            intent.putExtra("zipPath", zipPath);
            intent.putExtra("ageGroup",ageGroup);
            intent.putExtra("isWebDebug", isWebDebug());
            intent.putExtra("timeOut", getGameLoadTimeOut());
            intent.putExtra("isOffline",isOffline);
            // The bean's orientation wins over defaultOrientation. Only the exact value "portrait"
            // picks the portrait activity; any other value, or none, picks the default activity
            // class.
            if (!TextUtils.isEmpty(simpleGameBean.getOrientation())) {
                intent.putExtra("orientation", simpleGameBean.getOrientation());
                if (TextUtils.equals("portrait", simpleGameBean.getOrientation())) {//竖屏打开
                    intent.setClass(AppContextHolder.getApp(), computeNextAvailableProcess.getPortActivityClass());
                } else {
                    intent.setClass(AppContextHolder.getApp(), computeNextAvailableProcess.getActivityClass());
                }
            } else if (!TextUtils.isEmpty(defaultOrientation)) {
                intent.putExtra("orientation", defaultOrientation);
                if (TextUtils.equals("portrait", defaultOrientation)) {//竖屏打开
                    intent.setClass(AppContextHolder.getApp(), computeNextAvailableProcess.getPortActivityClass());
                } else {
                    intent.setClass(AppContextHolder.getApp(), computeNextAvailableProcess.getActivityClass());
                }
            } else {
                intent.setClass(AppContextHolder.getApp(), computeNextAvailableProcess.getActivityClass());
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the page is started from the application
            // context. Under the force-update strategy, the intent also clears any activities
            // above an existing instance of the page.
            if (BBGame.getInstance().getStrategy() instanceof ForceUpdateStrategy) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A failed startActivity is only logged; the listener is not called.
            try {
                AppContextHolder.getApp().startActivity(intent);
            } catch (Exception e) {
                L.e("计时:  ", "开始跳转游戏页面-error: " + e.getMessage());
            }
            L.e("计时:  ", "开始跳转游戏页面: ");
        } else {
            if (iOpenListener != null) {
                iOpenListener.result(false, "游戏打开失败: 游戏进程数太多");
            }
            upBugly("1000-启动失败", "游戏进程数太多");
        }
    }

    @Override
    public IGame unRegistExtralService(String name) {
        if (extralServices.containsKey(name)) {
            extralServices.remove(name);
        }
        return this;
    }

    @Override
    public void unzipGame(SimpleGameBean simpleGameBean, String zipFilePath, IUnZipListener iUnZipListener) {
        if (simpleGameBean != null && !TextUtils.isEmpty(simpleGameBean.getGameId())) {
            stopUnzip();
            stopResUnzip(false);
            unzipFileTask = new UnzipFile4JTask(iUnZipListener);
            unzipFileTask.setGameId(simpleGameBean.getGameId());
            String gamePath = TextUtils.isEmpty(simpleGameBean.getGameId()) ? getGamePath(null) : getGamePath(simpleGameBean.getGameId());
            unzipFileTask.execute(zipFilePath, gamePath);
            return;
        }
        L.e(TAG, "游戏id为空");
        if (iUnZipListener != null) {
            iUnZipListener.result(false, null, "游戏id为空", null, false);
        }
    }

    @Override
    public void unzipGameRes(SimpleGameBean simpleGameBean, String zipFilePath, IUnZipListener iUnZipListener) {
        if (simpleGameBean != null && !TextUtils.isEmpty(simpleGameBean.getGameId())) {
            stopUnzip();
            // A resource unzip already running for the same game is cancelled with the restarted
            // flag set, and one for another game without it. Either way, the new task starts only
            // after that.
            if (unzipFileOfflineResTask != null && unzipFileOfflineResTask.getGameId().equals(simpleGameBean.getGameId())){
                stopResUnzip(true);
            }else {
                stopResUnzip(false);
            }
            unzipFileOfflineResTask = new UnzipFileOfflineResTask(iUnZipListener);
            unzipFileOfflineResTask.setGameId(simpleGameBean.getGameId());
            String gamePath = TextUtils.isEmpty(simpleGameBean.getGameId()) ? getGamePath(null) : getGamePath(simpleGameBean.getGameId());
            unzipFileOfflineResTask.execute(zipFilePath, gamePath);
            return;
        }
        L.e(TAG, "游戏id为空");
        if (iUnZipListener != null) {
            iUnZipListener.result(false, null, "游戏id为空", null, false);
        }
    }

    /**
     * Sends a message to the BBBugger service registered under "bugly". An empty message is
     * dropped without logging, and a missing service is only logged.
     */
    protected void upBugly(String message, String detail) {
        BBBugger buglyWrapper = (BBBugger) AppContextHolder.getService("bugly");
        if (buglyWrapper != null) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            buglyWrapper.reportExceptionMessage(5, message, detail, null, null);
            L.e(TAG, "上报bugly" + message + "   " + detail);
        } else {
            L.e(TAG, "bugly初始化失败失败");
        }
    }

    @Override
    public void upError(boolean isSuccess, boolean isLock) {
        if (reportManager != null) {
            reportManager.upError(isSuccess, isLock);
        }
    }

    @Override
    public void upLog() {
        if (!logList.isEmpty()) {
            BBBugger buglyWrapper = (BBBugger) AppContextHolder.getService("bugly");
            if (buglyWrapper != null) {
                String next;
                if (logList != null && logList.size() > 20) {
                    L.e(TAG, "日志太多,上报最后20条");
                    try {
                        for (int size = logList.size() - 1; size >= logList.size() - 20; size--) {
                            next = logList.get(size);
                            buglyWrapper.e(TAG, next);
                            L.i(TAG, "上报日志 " + next);
                        }
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                } else {
                    try {
                        Iterator it = logList.iterator();
                        while (it.hasNext()) {
                            next = (String) it.next();
                            buglyWrapper.e(TAG, next);
                            L.i(TAG, "上报日志 " + next);
                        }
                    } catch (Exception e2) {
                        L.e(TAG, e2);
                    }
                }
            } else {
                L.e(TAG, "bugly初始化失败失败");
            }
            clearLog();
        }
    }

    @Override
    public void upUmeng(String eventId, String key, String value) {
        if (reportManager != null) {
            reportManager.upUmeng(eventId, key, value);
        }
    }

    @Override
    public void updateGame(SimpleGameBean simpleGameBean, IUpdateListener iUpdateListener, IDeleteListener iDeleteListener) {
        if (gameStrategy == null) {
            setStrategy(2);
        }
        gameStrategy.updateGame(false, simpleGameBean, iUpdateListener, iDeleteListener);
    }

    @Override
    public void updateGameInfo(SimpleGameBean simpleGameBean) {
        if (simpleGameBean != null) {
            SimpleGameBean localGameBean = getLocalGameBean(simpleGameBean.getGameId());
            if (localGameBean != null) {
                if (!TextUtils.isEmpty(simpleGameBean.getDescription())) {
                    localGameBean.setDescription(simpleGameBean.getDescription());
                }

                localGameBean.setCustomLogo(simpleGameBean.getCustomLogo());
                localGameBean.setFreeLimit(simpleGameBean.isFreeLimit());
                localGameBean.setVip(simpleGameBean.isVip());
                saveGameInfo(localGameBean);
            }
        }
    }

    @Override
    public void updateLocalGameList(SimpleGameBean simpleGameBean) {
        loadGameBeanList();
        if (simpleGameBean != null) {
            saveGameInfo(simpleGameBean);
        }
    }

    @Override
    public void updatePackageInfo(String gameId, PackageBean packageBean) {
        if (basePackageInfoListener != null) {
            basePackageInfoListener.upateInfo(gameId,packageBean);
        }
    }

    /**
     * True (update needed) when either bean is missing or their version strings differ, including
     * when one is null and the other is not.
     */
    private boolean checkVersion(SimpleGameBean savedGameBean, SimpleGameBean gameBean) {
        if (savedGameBean == null || gameBean == null || !TextUtils.equals(gameBean.getVersion(), savedGameBean.getVersion())) {
            return true;
        }
        return false;
    }

    @Override
    public void eventPortStart(SimpleGameBean simpleGameBean, long startTime, long playTime, String step, String errorInfo, Map<String, String> customMap) {
        reportManager.eventPortStart(simpleGameBean, startTime, playTime, step, errorInfo, customMap);
    }

    @Override
    public void saveLog(String tag, Exception e) {
        // Stores the message and the stack trace together as one line.
        logList.add(tag + e.getMessage() + ArrayUtils.toString(e.getStackTrace()));
    }

    @Override
    public void upError(SimpleGameBean simpleGameBean, String message, String stackTrace) {
        if (reportManager != null) {
            reportManager.upError(simpleGameBean, message, stackTrace);
        }
    }

    private boolean deleteGameBean(SimpleGameBean simpleGameBean) {
        // Removes by equality. The stored JSON is rewritten only when an entry was removed.
        boolean remove = gameBeanList.contains(simpleGameBean) ? gameBeanList.remove(simpleGameBean) : false;
        if (remove) {
            SpUtil.getDefaultInstance().putString("persist_game_list", GsonUtils.toJson(gameBeanList));
        }
        return remove;
    }

    @Override
    public String getGameOfflineDownloadPath(String append) {
        String path = null;
        try {
            if (!TextUtils.isEmpty(SDCardUtils.getBaseFilePath(AppContextHolder.getApp()))) {
                path = SDCardUtils.getBaseFilePath(AppContextHolder.getApp());
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!TextUtils.isEmpty(append)) {
                    path = path + File.separator + append;
                }
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return path;
        }
    }

    /**
     * True only when the tmp folder existed, everything in it was deleted and the thread was not
     * interrupted. Thread.interrupted() also clears the interrupt flag.
     */
    private boolean clearGameTmp(String gameId) {
        String gameTmpPath = getGameTmpPath(gameId);
        return (!FileUtils.isDir(gameTmpPath) || !FileUtils.deleteAllInDir(gameTmpPath) || Thread.interrupted()) ? false : true;
    }

    @Override
    public String getGameDownloadPath(String append) {
        String path = null;
        try {
            if (!TextUtils.isEmpty(SDCardUtils.getBaseFilePath(AppContextHolder.getApp()))) {
                path = SDCardUtils.getBaseFilePath(AppContextHolder.getApp());
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!TextUtils.isEmpty(append)) {
                    path = path + File.separator + append;
                }
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return path;
        }
    }

    /**
     * Always logs the throwable, then reports it when the "bugly" service is registered.
     */
    protected void upBugly(Throwable th) {
        BBBugger buglyWrapper = (BBBugger) AppContextHolder.getService("bugly");
        L.e(TAG, th);
        if (buglyWrapper != null) {
            buglyWrapper.reportException(th);
            L.e(TAG + "上报bugly", th);
        } else {
            L.e(TAG, "bugly初始化失败失败");
        }
    }

    /**
     * Runs loadGameBeanList on an io thread and ignores the result.
     */
    private void asynLoadGameBeanList(){
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Nullable
            @Override
            public Object doInBackground() throws Throwable {
                loadGameBeanList();
                return null;
            }

            @Override
            public void onSuccess(@Nullable Object result) {
            }
        });
    }

    /**
     * Null-safe lookup of the checked local record for the bean's id, with getLocalGameBean's
     * clean-up.
     */
    private SimpleGameBean hasPersistGame(SimpleGameBean simpleGameBean) {
        if (simpleGameBean != null) {
            return getLocalGameBean(simpleGameBean.getGameId());
        }
        return null;
    }

    @Override
    public boolean checkMemory(String needSize) {
        return MemoryChecker.checkMemoryByUser(needSize);
    }

    @Override
    public void downloadGame(boolean isForce, SimpleGameBean serviceGameBean, boolean isOfflineEnabled,IUpdateListener iUpdateListener) {
        downloadManager.downloadGame(isForce,serviceGameBean,isOfflineEnabled,iUpdateListener);
    }

    @Override
    public void eventPortGameError(SimpleGameBean serviceGameBean, String eventId, String msg) {
        reportManager.eventPortGameError(serviceGameBean,eventId,msg);
    }

    @Override
    public void eventPortOperate(SimpleGameBean serviceGameBean, String type, String operate) {
        reportManager.eventPortOperate(serviceGameBean,type,operate);
    }

    @Override
    public void eventPortPlayTime(SimpleGameBean serviceGameBean, long startTime, long endTime) {
        reportManager.eventPortPlayTime(serviceGameBean,startTime,endTime);
    }

    @Override
    public void eventReportCustom(SimpleGameBean serviceGameBean, String eventId, Map<String, String> customReportMap) {
        reportManager.eventReportCustom(serviceGameBean,eventId,customReportMap);
    }

    @Override
    public void eventReportDownload(SimpleGameBean serviceGameBean, long startTime, long endTime, String eventId, String msg) {
        reportManager.eventReportDownload(serviceGameBean,startTime,endTime,eventId,msg);
    }

    @Override
    public IGame filterCloseAudioService(boolean b) {
        isFilterCloseAudioService = b;
        return this;
    }

    /**
     * Play time allowed before a rest (s).
     */
    public int getAntiAddictionTime() {
        return antiAddictionTime;
    }

    /**
     * Length of the rest (s).
     */
    public int getAntiAddictionSleepTime() {
        return antiAddictionSleepTime;
    }

    /**
     * Start of the night without play ("22:00").
     */
    public String getAntiAddictionNightSleepTime() {
        return antiAddictionNightSleepTime;
    }

    /**
     * End of the night without play ("8:00").
     */
    public String getAntiAddictionNightRiseTime() {
        return antiAddictionNightRiseTime;
    }

    @Override
    public String getAgeGroup() {
        return ageGroup;
    }

    @Override
    public IAntiAddictionListener getAntiAddictionListener() {
        return antiAddictionListener;
    }

    @Override
    public IAntiAddictionSettingListener getAntiAddictionSettingListener() {
        return antiAddictionSettingListener;
    }

    @Override
    public IBackBtnClickListener getBackBtnClickListener() {
        return backBtnClickListener;
    }

    @Override
    public BaseBusinessService getBusiness() {
        return baseBusinessService;
    }

    @Override
    public IBusinessAccountService getBusinessAccountService() {
        return accountService;
    }

    @Override
    public ICollectionListener getCollectionListener() {
        return collectionListener;
    }

    @Override
    public ICommonParentCheckListener getCommonParentCheckListener() {
        return mCommonParentCheckListener;
    }

    @Override
    public ICustomReportListener getCustomReportListener() {
        return customReportListener;
    }

    @Override
    public IDeleteGameListener getDeleteGameListener() {
        return deleteGameListener;
    }

    @Override
    public IDownloadHandleListener getDownloadHandleListener() {
        return downloadHandleListener;
    }

    @Override
    public Hashtable<String, MethodCallHandler> getExtralServices() {
        return extralServices;
    }

    @Override
    public IFeedbackListener getFeedbackListener() {
        return feedbackListener;
    }

    @Override
    public IForbiddenListener getForbiddenListener() {
        return forbiddenListener;
    }

    @Override
    public IGameLifeCycleListener getGameLifeCycleListener() {
        return lifeCycleListener;
    }

    @Override
    public long getGameLoadTimeOut() {
        return gameLoadTimeOut;
    }

    @Override
    public String getGameOrientation(String gameId) {
        // Null for a game whose orientation was never set.
        return gameOrientationMap.get(gameId);
    }

    @Override
    public IGameRewardAdService getGameRewardAdService() {
        return gameRewardAdService;
    }

    @Override
    public IGameStateListener getGameStateListener() {
        return mIGameStateListener;
    }

    @Override
    public IOpenListener getIOpenGameListener() {
        return listener;
    }

    @Override
    public INotifyHandleListener getNotifyHandleListener() {
        return notifyHandleListener;
    }

    @Override
    public ReportManager getReportManager() {
        return reportManager;
    }

    @Override
    public ServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    @Override
    public GameStrategy getStrategy() {
        return gameStrategy;
    }

    @Override
    public ITryPlayService getTryPlayService() {
        return tryPlayService;
    }

    @Override
    public UiOptions getUiOptions() {
        return options;
    }

    @Override
    public int getVideoPolicyMaxRetryCount() {
        return mVideoPolicyMaxRetryCount;
    }

    public IAdService getiAdService() {
        return iAdService;
    }

    @Override
    public boolean isAppSupportUpdate() {
        return isAppSupportUpdate;
    }

    @Override
    public IGame isDebug(boolean debug) {
        BBGamePresenter.getDefault().setDebug(debug);
        return this;
    }

    @Override
    public boolean isFilterCloseAudioService() {
        return isFilterCloseAudioService;
    }

    @Override
    public boolean isGameRunning(String gameId) {
        AppProcessInfo appProcessInfo = ProcessInfoManager.getDefault().getAppProcessInfo(gameId);
        return appProcessInfo != null;
    }

    @Override
    public boolean isGameSoundOpened() {
        return gameSoundListener != null ? gameSoundListener.isSoundOpen() : true;
    }

    @Override
    public boolean isOverseaApp() {
        return isOverseaApp;
    }

    @Override
    public boolean isWebDebug() {
        return isWebDebug;
    }

    @Override
    public IGame registAntiAddictionSettingListener(IAntiAddictionSettingListener iAntiAddictionSettingListener) {
        antiAddictionSettingListener = iAntiAddictionSettingListener;
        return this;
    }

    @Override
    public IGame registBusiness(BaseBusinessService baseBusinessService) {
        this.baseBusinessService = baseBusinessService;
        return this;
    }

    @Override
    public IGame registDownloadHandleListener(IDownloadHandleListener iDownloadHandleListener) {
        downloadHandleListener = iDownloadHandleListener;
        return this;
    }

    @Override
    public IGame registExtralService(String name, MethodCallHandler extralService) {
        extralServices.put(name, extralService);
        return this;
    }

    @Override
    public IGame registFeedbackListener(IFeedbackListener iFeedbackListener) {
        feedbackListener = iFeedbackListener;
        return this;
    }

    @Override
    public IGame registNotifyHandleListener(INotifyHandleListener iNotifyHandleListener) {
        notifyHandleListener = iNotifyHandleListener;
        return this;
    }

    @Override
    public IGame registReportAnalyticsListener(IReportAnalyticsListener iReportAnalyticsListener) {
        reportAnalyticsListener = iReportAnalyticsListener;
        return this;
    }

    @Override
    public IGame registerBackBtnListener(IBackBtnClickListener iBackBtnClickListener) {
        backBtnClickListener = iBackBtnClickListener;
        return this;
    }

    @Override
    public IGame registerBusinessAccountService(IBusinessAccountService iBusinessAccountService) {
        accountService = iBusinessAccountService;
        return this;
    }

    @Override
    public IGame registerCollectListener(ICollectionListener iCollectionListener) {
        collectionListener = iCollectionListener;
        return this;
    }

    @Override
    public IGame registerDeleteGameListener(IDeleteGameListener iDeleteGameListener) {
        deleteGameListener = iDeleteGameListener;
        return this;
    }

    @Override
    public IGame registerForbiddenListener(IForbiddenListener iForbiddenListener) {
        forbiddenListener = iForbiddenListener;
        return this;
    }

    @Override
    public IGame registerGameRewardAdService(IGameRewardAdService iGameRewardAdService) {
        gameRewardAdService = iGameRewardAdService;
        return this;
    }

    @Override
    public IGame registerGameSoundListener(IGameSoundListener iGameSoundListener) {
        gameSoundListener = iGameSoundListener;
        return this;
    }

    @Override
    public IGame registerPackageInfoListener(IBasePackageInfoListener iBasePackageInfoListener) {
        basePackageInfoListener = iBasePackageInfoListener;
        return this;
    }

    @Override
    public IGame registerTryPlayService(ITryPlayService iTryPlayService) {
        tryPlayService = iTryPlayService;
        return this;
    }

    @Override
    public void reloadLocalGameList() {
        loadGameBeanList();
    }

    @Override
    public void restart(SimpleGameBean data, boolean isOffline, boolean isCheckRemote, String zipPath) {
        startGame(data, isOffline, isCheckRemote, zipPath, null, listener);
    }

    @Override
    public IGame setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
        return this;
    }

    @Override
    public IGame setAntiAddiction(IAntiAddictionListener antiAddictionListener) {
        this.antiAddictionListener = antiAddictionListener;
        return this;
    }

    @Override
    public IGame setCommonParentCheckListener(ICommonParentCheckListener iCommonParentCheckListener) {
        this.mCommonParentCheckListener = iCommonParentCheckListener;
        return this;
    }

    @Override
    public IGame setCustomReportListener(ICustomReportListener iCustomReportListener) {
        this.customReportListener = iCustomReportListener;
        return this;
    }

    @Override
    public IGame setDefaultOrientation(String orientation) {
        defaultOrientation = orientation;
        return this;
    }

    @Override
    public IGame setGameLifeCycleListener(IGameLifeCycleListener iGameLifeCycleListener) {
        this.lifeCycleListener = iGameLifeCycleListener;
        return this;
    }

    @Override
    public IGame setGameLoadTimeOut(long timeOut) {
        this.gameLoadTimeOut = timeOut;
        return this;
    }

    @Override
    public void setGameOrientation(String gameId, String orientation) {
        gameOrientationMap.put(gameId, orientation);
    }

    @Override
    public IGame setGameStateListener(IGameStateListener iGameStateListener) {
        mIGameStateListener = iGameStateListener;
        return this;
    }

    @Override
    public void setIOpenGameListener(IOpenListener iOpenListener) {
        listener = iOpenListener;
    }

    @Override
    public IGame setIsAppSupportUpdate(boolean isSupportUpdate) {
        isAppSupportUpdate = isSupportUpdate;
        return this;
    }

    @Override
    public IGame setIsOverseaApp(boolean isOverseaApp) {
        this.isOverseaApp = isOverseaApp;
        return this;
    }

    @Override
    public void setReportData(String actionTpye, Map<String, String> reportMap) {
        reportManager.setReportData(actionTpye, reportMap);
    }

    @Override
    public IGame setServiceCallbackListener(ServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
        return this;
    }

    @Override
    public IGame setUiOption(UiOptions uiOptions) {
        options = uiOptions;
        return this;
    }

    @Override
    public IGame setVideoPolicyMaxRetryCount(int count) {
        this.mVideoPolicyMaxRetryCount = count;
        return this;
    }

    @Override
    public IGame setWebDebug(boolean debug) {
        isWebDebug = debug;
        return this;
    }

    @Override
    public IGame setWebViewFactory(WebViewFactory webViewFactory) {
        this.mWebViewFactory = webViewFactory;
        return this;
    }

    @Override
    public IGame setiAdService(IAdService iAdService) {
        this.iAdService = iAdService;
        return this;
    }
}
