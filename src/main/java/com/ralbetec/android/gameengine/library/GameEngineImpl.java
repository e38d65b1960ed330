/*
 * Acts as the engine's configuration hub and its bridge between processes. Host code sets
 * listeners, services, URLs and flags through chained setters that return the engine, and other
 * engine code reads them back or calls the notify and report helpers. Most of those helpers
 * quietly do nothing while the matching listener is unset. The constructor branches on the
 * process: the main process registers an anti-addiction callback, while a game subprocess
 * initializes Cocos2dx, creates a SendMsgManager and binds to the main process messenger service,
 * retrying every second until binding succeeds. launchGame starts a game's activity in its
 * process, notifyGameCallback delivers callbacks across processes, and every report call is
 * forwarded to one ReportManager.
 */
package com.ralbetec.android.gameengine.library;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.ralbetec.android.antiaddiction.AntiAddictionTimeManagerHelper;
import com.ralbetec.android.antiaddiction.IAntiAddictionListener;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.GameProductInfoBean;
import com.ralbetec.android.gameengine.base.OldGameCallbackManager;
import com.ralbetec.android.gameengine.base.account.IBusinessAccountService;
import com.ralbetec.android.gameengine.base.ad.IAdvertisementService;
import com.ralbetec.android.gameengine.base.business.GameEngineUiOptions;
import com.ralbetec.android.gameengine.base.business.ifs.IAntiAddictionSettingListener;
import com.ralbetec.android.gameengine.base.business.ifs.IBackBtnClickListener;
import com.ralbetec.android.gameengine.base.business.ifs.IBusinessService;
import com.ralbetec.android.gameengine.base.business.ifs.ICollectionListener;
import com.ralbetec.android.gameengine.base.business.ifs.IFeedbackListener;
import com.ralbetec.android.gameengine.base.business.ifs.IForbiddenListener;
import com.ralbetec.android.gameengine.base.business.ifs.IGameEngine;
import com.ralbetec.android.gameengine.base.business.ifs.IGameLifeCycleListener;
import com.ralbetec.android.gameengine.base.business.ifs.IGameSwitchListener;
import com.ralbetec.android.gameengine.base.business.ifs.ILoadingViewManager;
import com.ralbetec.android.gameengine.base.business.ifs.ILocaleConfiguration;
import com.ralbetec.android.gameengine.base.business.ifs.IOpenListener;
import com.ralbetec.android.gameengine.base.business.ifs.IReportAnalyticsListener;
import com.ralbetec.android.gameengine.base.business.ifs.IReportListener;
import com.ralbetec.android.gameengine.base.business.ifs.IRequestEventListener;
import com.ralbetec.android.gameengine.base.business.ifs.IServiceConnectListener;
import com.ralbetec.android.gameengine.base.business.ifs.IServiceGameInfoListener;
import com.ralbetec.android.gameengine.base.business.ifs.IViewManager;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameUpdateCallBack;
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdManager;
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdService;
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayManager;
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayService;
import com.ralbetec.android.gameengine.library.activity.GameZeroActivity;
import com.ralbetec.android.gameengine.library.process.AppProcessInfo;
import com.ralbetec.android.gameengine.library.process.GameEngineProcessInfoManager;
import com.ralbetec.android.gameengine.library.process.ipc.SendMsgManager;
import com.ralbetec.android.gameengine.library.report.ReportManager;
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils;
import com.ralbetec.android.gameprotocol.NetworkConst;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.protocolagent.base.UrlManager;
import com.ralbetec.android.protocolagent.video.VideoActivityLifeCycleManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.ProcessUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GameEngineImpl implements IGameEngine, IReportListener {

    private IBusinessAccountService businessAccountService;
    private IForbiddenListener forbiddenListener;
    private ILocaleConfiguration localeConfiguration;
    private IServiceGameInfoListener serviceGameInfoListener;
    private ICollectionListener collectionListener;
    private IBusinessService businessService;
    private IGameSwitchListener gameSwitchListener;
    private IGameLifeCycleListener gameLifeCycleListener;
    private IAntiAddictionListener antiAddictionListener;

    /**
     * Holds one open listener per game id. Registering again for the same id replaces the earlier
     * listener, and takeOpenListener can read an entry or remove it.
     */
    private ArrayMap<String, IOpenListener> openListeners = new ArrayMap<>();
    private IAdvertisementService advertisementService;

    private ITryPlayService tryPlayService;
    private IViewManager viewManager;

    private IFeedbackListener feedbackListener;
    private IRequestEventListener requestEventListener;
    private IAntiAddictionSettingListener antiAddictionSettingListener;

    private IBackBtnClickListener backBtnClickListener;

    /**
     * Defaults from physical memory: an 8 GB device gives true and a 4 GB device gives false. This
     * default alone never sets the package resource type; only setHighRamMode pushes a type to
     * BBPackManager.
     */
    private boolean highRamDevice = DeviceRamUtils.getTotalRamSizeGB() >= 6f;
    private boolean debugMode = false;
    /**
     * Backs setCanShowCapMenu and isEnabled, and defaults to true.
     */
    private boolean enabled = true;
    private boolean interceptEnabled = false;

    private IGameRewardAdService gameRewardAdService;
    /**
     * Only a game subprocess creates this, so it stays null in the main process. releaseResources
     * sets it back to null, and every use is guarded against null for that reason.
     */
    private SendMsgManager sendMsgManager;

    private IReportAnalyticsListener reportAnalyticsListener;
    private GameEngineUiOptions uiOptions;
    private String tag;

    private ReportManager reportManager;
    /**
     * Created lazily once in bindMainProcessService. The same instance is reused for every rebind
     * attempt and for unbinding in releaseResources.
     */
    private ServiceConnection serviceConnection;
    private GameProductInfoBean gameProductInfo;
    /**
     * Holds the pending one-second rebind timer. rebindService and releaseResources dispose it, so
     * at most one retry is scheduled at a time.
     */
    private Disposable disposable;

    public GameEngineImpl() {
        if (ProcessUtils.isMainProcess()) { // 主进程
            // In the main process the anti-addiction time manager reports through this callback,
            // and no IPC sender is created.
            AntiAddictionTimeManagerHelper.getManager().addCallback(new AntiAddictionTimeManagerCallback());
        } else { // 子包游戏进程
            Cocos2dxInitHelper.init();
            // sendMsgManager must exist before bindMainProcessService runs, because that method
            // calls sendMsgManager.isConnected() without a null check.
            sendMsgManager = new SendMsgManager();
            // 初始化和主进程的通信
            bindMainProcessService();
        }
        // Created in both processes, so every report method can call reportManager without a null
        // check.
        reportManager = new ReportManager();
    }

    /**
     * Builds the launch intent from the activity class of the game's process record and passes the
     * game id as the "start_game_id" extra.
     */
    private void startGameActivity(String gameId, AppProcessInfo appProcessInfo) {
        Intent intent = new Intent();
        intent.setClass(BBModuleManager.getContext(), appProcessInfo.getActivityClass());
        // The activity is started through the module context rather than from an Activity, so the
        // intent needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the process record has no game id, or it belongs to another game, the task is
        // cleared. For example, if the process last ran game "a", launching "b" clears the task,
        // while launching "a" again keeps the existing task.
        if (TextUtils.isEmpty(appProcessInfo.getGameId()) || (!gameId.equals(appProcessInfo.getGameId()))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("start_game_id", gameId);
        BBModuleManager.getContext().startActivity(intent);
    }

    /**
     * Stamps the installed game's last play time with the current wall-clock time, then writes the
     * record back through BBPackManager.
     */
    private void recordGameLaunch(String gameId) {
        GameInfoBean gameInfo = BBPackManager.getInstance().getInstallGameInfo(gameId);
        if (gameInfo != null) {
            gameInfo.lastPlayTimeStamp = System.currentTimeMillis();
        }
        BBPackManager.getInstance().updateGameInfo(gameInfo);
    }

    public IBusinessAccountService getBusinessAccountService() {
        return businessAccountService;
    }

    public IGameEngine setBusinessAccountService(IBusinessAccountService businessAccountService) {
        this.businessAccountService = businessAccountService;
        return this;
    }

    /**
     * Each URL setter stores an override in UrlManager. The matching getter returns whatever
     * UrlManager reports as the effective value.
     */
    public IGameEngine setBaseUrl(String url) {
        UrlManager.getInstance().setPackageDataUrlOverride(url);
        return this;
    }

    public String getBaseUrl() {
        return UrlManager.getInstance().getPackageDataUrl();
    }

    public IGameEngine setMediaBaseUrl(String url) {
        UrlManager.getInstance().setMediaDataUrlOverride(url);
        return this;
    }

    public String getMediaBaseUrl() {
        return UrlManager.getInstance().getMediaDataUrl();
    }

    public IGameEngine setApiGetPackageUpdate(String url) {
        UrlManager.getInstance().setCheckUpdatePathOverride(url);
        return this;
    }

    public String getApiGetPackageUpdate() {
        return UrlManager.getInstance().getCheckUpdatePath();
    }

    public IGameEngine setApiGetPackageDownloadUrl(String url) {
        UrlManager.getInstance().setPackageDataPathOverride(url);
        return this;
    }

    public String getApiGetPackageDownloadUrl() {
        return UrlManager.getInstance().getPackageDataPath();
    }

    public IGameEngine setApiGetVideoInfo(String url) {
        UrlManager.getInstance().setPlayUrlPathOverride(url);
        return this;
    }

    public String getApiGetVideoInfo() {
        return UrlManager.getInstance().getPlayUrlPath();
    }

    public IGameEngine setApiGetPackageInfoData(String url) {
        UrlManager.getInstance().setPackageInfoPathOverride(url);
        return this;
    }

    public String getApiGetPackageInfoData() {
        return UrlManager.getInstance().getPackageInfoPath();
    }

    public IGameEngine setApiGetMaterialsData(String url) {
        UrlManager.getInstance().setMaterialsPathOverride(url);
        return this;
    }

    public String getApiGetMaterialsData() {
        return UrlManager.getInstance().getMaterialsPath();
    }

    public IGameEngine setCollectionListener(ICollectionListener listener) {
        collectionListener = listener;
        return this;
    }

    public ICollectionListener getCollectionListener() {
        return collectionListener;
    }

    public ILocaleConfiguration getLocaleConfiguration() {
        return localeConfiguration;
    }

    public IGameEngine setLocaleConfiguration(ILocaleConfiguration listener) {
        this.localeConfiguration = listener;
        return this;
    }

    public IBusinessService getBusinessService() {
        return businessService;
    }

    public void setBusinessService(IBusinessService businessService) {
        this.businessService = businessService;
    }

    /**
     * Drops the business service reference, so getBusinessService returns null until
     * setBusinessService is called again.
     */
    public void clearBusinessService() {
        businessService = null;
    }

    /**
     * Debug mode is applied in three places at once: this engine's flag, the static
     * NetworkConst.debug and UrlManager's test mode. Changing only one of them would leave the
     * others out of step.
     */
    public IGameEngine setDebugMode(boolean debug) {
        this.debugMode = debug;
        NetworkConst.debug = debug;
        UrlManager.getInstance().setTestMode(debug);
        return this;
    }

    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    public IGameEngine setTryPlayService(ITryPlayService iTryPlayService) {
        this.tryPlayService = iTryPlayService;
        return this;
    }

    public ITryPlayService getTryPlayService() {
        return tryPlayService;
    }

    public IGameEngine setViewManager(IViewManager viewFactory) {
        viewManager = viewFactory;
        return this;
    }

    /**
     * Returns null when no view manager is set. Otherwise each call asks the view manager for a
     * new loading view manager bound to the given context and parent.
     */
    public ILoadingViewManager getLoadingView(Context context, ViewGroup parent) {
        return viewManager != null ? viewManager.createLoadingViewManager(context, parent) : null;
    }

    public IGameEngine setGameSwitchListener(IGameSwitchListener gameSwitchListener) {
        this.gameSwitchListener = gameSwitchListener;
        return this;
    }

    public IGameEngine setCanShowCapMenu(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHighRamMode() {
        return highRamDevice;
    }

    public IGameEngine setUiOptions(GameEngineUiOptions uiOptions) {
        this.uiOptions = uiOptions;
        return this;
    }

    public GameEngineUiOptions getUiOptions() {
        return this.uiOptions;
    }

    public IGameEngine setBackBtnClickListener(IBackBtnClickListener listener) {
        this.backBtnClickListener = listener;
        return this;
    }

    /**
     * Does nothing when no back button listener is set, so the caller gets no default back
     * behavior from here.
     */
    public void handleBackClick(Activity activity, String gameId) {
        if (backBtnClickListener == null) return;
        backBtnClickListener.onBackClick(activity, gameId);
    }

    public IGameEngine setFeedbackListener(IFeedbackListener listener) {
        this.feedbackListener = listener;
        return this;
    }

    public IFeedbackListener getFeedbackListener() {
        return feedbackListener;
    }

    public IGameLifeCycleListener getGameLifeCycleListener() {
        return gameLifeCycleListener;
    }

    /**
     * Overrides the RAM-based default and immediately switches the package resource type to match
     * the new mode.
     */
    public IGameEngine setHighRamMode(boolean highRamMode) {
        this.highRamDevice = highRamMode;
        updateResourceType();
        return this;
    }

    /**
     * High RAM mode selects the "X4" resource type and any other case selects "X2". BBPackManager
     * receives the choice as the resource type for the packages it handles.
     */
    private void updateResourceType() {
        if (isHighRamMode()) {
            BBPackManager.getInstance().setResourceType("X4");
        } else {
            BBPackManager.getInstance().setResourceType("X2");
        }
    }

    public IGameEngine setGameRewardAdService(IGameRewardAdService gameRewardAdService) {
        this.gameRewardAdService = gameRewardAdService;
        return this;
    }

    /**
     * A non-null listener also installs a VideoActivityLifeCycleListener into
     * VideoActivityLifeCycleManager, and null removes it, so video activity lifecycle forwarding
     * follows this setting.
     */
    public IGameEngine setGameLifeCycleListener(IGameLifeCycleListener listener) {
        this.gameLifeCycleListener = listener;
        if (listener != null) {
            VideoActivityLifeCycleManager.getInstance().setLifeCycleListener(new VideoActivityLifeCycleListener());
        } else {
            VideoActivityLifeCycleManager.getInstance().setLifeCycleListener(null);
        }
        return this;
    }

    public IGameEngine setAntiAddictionListener(IAntiAddictionListener listener) {
        this.antiAddictionListener = listener;
        return this;
    }

    public IAntiAddictionListener getAntiAddictionListener() {
        return antiAddictionListener;
    }

    public IGameEngine setAntiAddictionSettingListener(IAntiAddictionSettingListener listener) {
        this.antiAddictionSettingListener = listener;
        return this;
    }

    public IAntiAddictionSettingListener getAntiAddictionSettingListener() {
        return antiAddictionSettingListener;
    }

    public IGameEngine setRequestEventListener(IRequestEventListener listener) {
        this.requestEventListener = listener;
        return this;
    }

    public IRequestEventListener getRequestEventListener() {
        return requestEventListener;
    }

    /**
     * Returns true when no switch listener is set, so games count as switched on by default.
     * checkSwitchOther and checkGameSwitch follow the same rule.
     */
    public boolean checkSwitchAll() {
        if (gameSwitchListener != null) {
            return gameSwitchListener.isSwitchOpen();
        }
        return true;
    }

    /**
     * A game counts as installed here when GameEngineProcessInfoManager has a process record for
     * its id.
     */
    public boolean isGameInstalled(String gameId) {
        return GameEngineProcessInfoManager.getInstance().findProcessInfo(gameId) != null;
    }

    public Messenger getMessenger(String gameId) {
        return GameEngineProcessInfoManager.getInstance().getMessenger(gameId);
    }

    public boolean checkSwitchOther() {
        if (gameSwitchListener != null) {
            return gameSwitchListener.isSwitchEnabled();
        }
        return true;
    }

    /**
     * An empty id or a missing forbidden listener makes every game count as allowed.
     */
    public boolean isForbidden(String gameId) {
        if (TextUtils.isEmpty(gameId) || forbiddenListener == null) {
            return false;
        }

        return forbiddenListener.isForbidden(gameId);
    }

    public IGameEngine setForbiddenListener(IForbiddenListener forbiddenListener) {
        this.forbiddenListener = forbiddenListener;
        return this;
    }

    public IForbiddenListener getForbiddenListener() {
        return forbiddenListener;
    }

    public void notifyForbidden(GameInfoBean gameInfo) {
        if (gameInfo != null && forbiddenListener != null) {
            forbiddenListener.onForbidden(gameInfo);
        }
    }

    public boolean checkGameSwitch(String gameId) {
        return gameSwitchListener == null || gameSwitchListener.isGameAllowed(gameId);
    }

    @Override
    public IGameEngine setGameProductInfo(GameProductInfoBean info) {
        this.gameProductInfo = info;
        return this;
    }

    public IGameEngine setReportAnalyticsListener(IReportAnalyticsListener listener) {
        reportAnalyticsListener = listener;
        return this;
    }

    /**
     * Empty ids and null listeners are ignored, and a later registration for the same id replaces
     * the earlier one.
     */
    public IGameEngine registerOpenListener(String gameId, IOpenListener listener) {
        if (TextUtils.isEmpty(gameId) || listener == null) {
            return this;
        }

        openListeners.put(gameId, listener);
        return this;
    }

    /**
     * Passing remove=true makes the listener one-shot: the first take removes it, and later takes
     * for that id return null until it is registered again.
     */
    public IOpenListener takeOpenListener(String gameId, boolean remove) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        IOpenListener openListener;
        if (remove) {
            openListener = openListeners.remove(gameId);
        } else {
            openListener = openListeners.get(gameId);
        }
        return openListener;
    }

    public IGameEngine setAdvertisementService(IAdvertisementService advertisementService) {
        this.advertisementService = advertisementService;
        return this;
    }

    public IAdvertisementService getAdvertisementService() {
        return advertisementService;
    }

    @Override
    public GameInfoBean getCurrentProcessGameInfo() {
        // Game info is available only while a GameZeroActivity is the top activity; any other top
        // activity gives null.
        if(ActivityUtils.getTopActivity() instanceof GameZeroActivity){
            return ((GameZeroActivity)ActivityUtils.getTopActivity()).getCurrentGameInfo();
        }
        return null;
    }

    public IGameEngine setInterceptEnabled(boolean enable) {
        this.interceptEnabled = enable;
        return this;
    }

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    public IGameEngine setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Analytics events are dropped when no analytics listener is set.
     */
    public void reportAnalyticsEvent(String eventType, Map map) {
        if(reportAnalyticsListener==null){
            return;
        }
        reportAnalyticsListener.onReportEvent(eventType,map);
    }

    public IGameEngine setServiceGameInfoListener(IServiceGameInfoListener listener) {
        serviceGameInfoListener = listener;
        return this;
    }

    /**
     * notifyServiceGameInfo forwards to onGameInfoLoaded and notifyGameInfo forwards to
     * onGameInfoUpdated. Both are skipped without a listener.
     */
    public void notifyServiceGameInfo(String gameId, String gameName, GameInfoBean gameInfo) {
        if(serviceGameInfoListener==null){
            return;
        }
        serviceGameInfoListener.onGameInfoLoaded(gameId,gameName,gameInfo);
    }

    public void notifyGameInfo(String gameName, GameInfoBean gameInfo) {
        if(serviceGameInfoListener==null){
            return;
        }
        serviceGameInfoListener.onGameInfoUpdated(gameName,gameInfo);
    }

    @Override
    public IGameRewardAdManager getGameRewardAdManager() {
        // Reward ad and try-play managers are shared singletons, not per-engine state.
        return GameRewardAdManager.INSTANCE;
    }

    @Override
    public ITryPlayManager getTryPlayManager() {
        return TryPlayManager.INSTANCE;
    }

    @Override
    public IGameRewardAdService getGameRewardAdService() {
        return gameRewardAdService;
    }

    /**
     * Toggles collection: a game already collected, according to BBGameEngine, is removed by id,
     * and any other game is added with its full info. Nothing happens without game info or a
     * collection listener.
     */
    public void collectGame(GameInfoBean gameInfoBean) {
        if (gameInfoBean == null || collectionListener == null) {
            return;
        }
        if (BBGameEngine.getInstance().isGameCollected(gameInfoBean.id)) {
            collectionListener.removeCollection(gameInfoBean.id);
        } else {
            collectionListener.addCollection(gameInfoBean);
        }
    }

    /**
     * An empty name or a missing collection listener reports the game as not collected.
     */
    public boolean isCollected(String gameName) {
        if (!TextUtils.isEmpty(gameName) && collectionListener != null) {
            return collectionListener.isCollected(gameName);
        }
        return false;
    }

    @Override
    public void eventPortPlayTime(GameInfoBean gameInfo, long startTime, long endTime) {
        reportManager.eventPortPlayTime(gameInfo, startTime, endTime);
    }

    /**
     * The short report variants forward to their "Extra" or "WithExtras" counterparts with a null
     * extras map. Each pair ends in a single ReportManager method.
     */
    public void reportPlayTime(GameInfoBean gameInfo, long startTime, long endTime, String pageName, String actionCode) {
        reportPlayTimeWithExtras(gameInfo, startTime, endTime, pageName, actionCode, null);
    }

    public void reportPlayTimeWithExtras(GameInfoBean gameInfo, long startTime, long endTime, String pageName, String actionCode, Map map) {
        // Play-time reports are forwarded to reportManager.reportDownload with the same arguments.
        reportManager.reportDownload(gameInfo, startTime, endTime, pageName, actionCode, map);
    }

    public void reportGameAction(GameInfoBean gameInfo, String pageName, String actionCode) {
        // Game actions are forwarded to reportManager.reportGameError.
        reportManager.reportGameError(gameInfo, pageName, actionCode);
    }

    public void reportPlayData(GameInfoBean gameInfo, long startTime, long endTime, String pageName, String actionCode) {
        reportPlayDataExtra(gameInfo, startTime, endTime, pageName, actionCode, null);
    }

    public void reportPlayDataExtra(GameInfoBean gameInfo, long startTime, long endTime, String pageName, String actionCode, Map map) {
        // Play data is forwarded to reportManager.reportSubpackageLaunch, and play records below
        // go to reportSubpackageStart.
        reportManager.reportSubpackageLaunch(gameInfo, startTime, endTime, pageName, actionCode, map);
    }

    public void reportEvent(String eventType, Map map) {
        // reportEvent stores the map through reportManager.putPageInfo, and getReportData reads it
        // back through getPageInfo under the same event name.
        reportManager.putPageInfo(eventType, map);
    }

    public void reportEventMap(GameInfoBean gameInfo, String eventName, Map map) {
        reportManager.reportLoadingPage(gameInfo, eventName, map);
    }

    public void reportGameStatus(GameInfoBean gameInfo, String pageName) {
        reportManager.reportFunctionClick(gameInfo, pageName);
    }

    public void reportCustom(String eventType, String eventName) {
        // Custom events are forwarded to reportManager.reportStartupStep, using the event type and
        // name as its two arguments.
        reportManager.reportStartupStep(eventType, eventName);
    }

    public void reportPlayRecord(GameInfoBean gameInfo, long startTime, long endTime, String pageName, String actionCode){
        reportPlayRecordExtra(gameInfo, startTime, endTime, pageName, actionCode, null);
    }

    public void reportPlayRecordExtra(GameInfoBean gameInfo, long startTime, long endTime, String pageName, String actionCode, Map map) {
        reportManager.reportSubpackageStart(gameInfo, startTime, endTime, pageName, actionCode, map);
    }

    public Map getReportData(String eventName) {
        return reportManager.getPageInfo(eventName);
    }

    /**
     * Stops the pending rebind timer, unbinds the main-process service and releases the IPC
     * sender. Afterwards sendMessage silently drops messages, because sendMsgManager is null.
     */
    public void releaseResources() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        if (serviceConnection != null) {
            try {
                // unbindService throws IllegalArgumentException when the connection is not
                // currently bound, for example after a failed bind. The exception is logged and
                // ignored, so releaseResources can still shut down the sender.
                BBModuleManager.getContext().unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                L.d("子包游戏--BBGameImpl", "unbindService: " + e.getMessage());
            }
        }

        if (sendMsgManager != null) {
            sendMsgManager.shutdown();
            sendMsgManager = null;
        }
    }

    public void launchGame(String gameId) {
        // Without a process record for the id, nothing is started and the launch is only logged.
        AppProcessInfo appProcessInfo = GameEngineProcessInfoManager.getInstance().getProcessInfo(gameId);
        if (appProcessInfo != null) {
            startGameActivity(gameId, appProcessInfo);
            // Runs after startActivity is issued, so the last play time is updated even if the
            // activity has not yet appeared.
            recordGameLaunch(gameId);
        } else {
            L.d("子包游戏--BBGameImpl", "获取子包游戏进程失败");
        }
    }

    public void checkInstalledUpdates(IGameUpdateCallBack callBack) {
        BBPackManager.getInstance().getInstalledPackageUpdateInfoWithCallback(callBack);
    }

    /**
     * Runs differently in each process. The main process forwards the callback to the named game
     * process, and a game process hands it to OldGameCallbackManager locally.
     */
    public void notifyGameCallback(String processName, String gameName, String key, String callback) {
        if (ProcessUtils.isMainProcess()) {
            // Looks up the target process's Messenger by process name. The message uses what=2000
            // and carries the game name, key and callback as "name", "key" and "callback" string
            // extras.
            Messenger messenger = GameEngineProcessInfoManager.getInstance().getMessenger(processName);
            if (messenger != null) {
                Bundle bundle = new Bundle();
                bundle.putString("name", gameName);
                bundle.putString("key", key);
                bundle.putString("callback", callback);
                Message message = Message.obtain(null, 2000);
                message.setData(bundle);
                try {
                    // A send failure, such as a dead remote process, is caught and logged together
                    // with every argument, so the caller never sees the exception.
                    messenger.send(message);
                } catch (Exception e) {
                    L.d("子包游戏--BBGameImpl", "通知游戏回调失败:" + e.getMessage()
                            + " " + processName + " " + gameName + " " + key + " " + callback);
                }
            } else {
                L.d("子包游戏--BBGameImpl", "通知游戏回调失败:找不到游戏进程的Messenger "
                        + processName + " " + gameName + " " + key + " " + callback);
            }
        } else {
            // Inside the game process an empty game name drops the callback.
            if(TextUtils.isEmpty(gameName)){
                return;
            }
            // The named form is used only when both key and callback are non-empty. For example,
            // key "pay" with an empty callback still takes the plain sendCallback(gameName) path.
            if(TextUtils.isEmpty(key)||TextUtils.isEmpty(callback)){
                OldGameCallbackManager.sendCallback(gameName);
            }else {
                OldGameCallbackManager.sendNamedCallback(gameName,key,callback);
            }
        }
    }

    /**
     * This is a no-op in the main process and after releaseResources, since sendMsgManager is null
     * in both cases.
     */
    public void sendMessageToServer(Message message, IServiceConnectListener listener) {
        if (sendMsgManager != null) {
            sendMsgManager.sendMessage(message, listener);
        }
    }

    /**
     * 通信初始化
     */
    private void bindMainProcessService() {
        // Targets the messenger service by action inside this app's own package, so the bind
        // resolves to a service of the same application.
        final Intent intent = new Intent();
        intent.setPackage(BBModuleManager.getContext().getPackageName());
        intent.setAction("com.ralbetec.android.package.messenger");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {

                @Override
                public void onBindingDied(ComponentName name) {
                    L.d("子包游戏--BBGameImpl", "和主进程通信中断 onBindingDied  " + ProcessUtils.getCurrentProcessName());
                }

                @Override
                public void onNullBinding(ComponentName name) {
                    L.d("子包游戏--BBGameImpl", "和主进程通信中断 onNullBinding  " + ProcessUtils.getCurrentProcessName());
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    L.d("子包游戏--BBGameImpl", "和主进程通信连接  " + ProcessUtils.getCurrentProcessName());
                    // The guard covers callbacks that arrive after releaseResources has cleared
                    // the sender.
                    if (sendMsgManager == null) {
                        return;
                    }
                    // Wraps the main process binder in a Messenger, so later sendMessage calls go
                    // through the live connection.
                    sendMsgManager.setMessenger(new Messenger(service));
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    L.d("子包游戏--BBGameImpl", "和主进程通信中断  " + ProcessUtils.getCurrentProcessName());
                    if (sendMsgManager == null) {
                        return;
                    }
                    // Clears the dead messenger before notifying and rebinding, so the sender
                    // stops using the lost connection.
                    sendMsgManager.setMessenger(null);
                    sendMsgManager.notifyConnected();
                    // 重连
                    rebindService(intent);
                }
            };
        }

        // Skips binding when the sender already reports a live connection.
        if (sendMsgManager.isConnected()) { // 已经连接上了
            return;
        }

        // bindService returns false when the service cannot be found or bound. Only that case
        // starts the retry timer; a successful bind waits for onServiceConnected.
        if (!BBModuleManager.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            rebindService(intent);
        }
    }

    /***
     * 连接下次绑定服务
     */
    private void rebindService(final Intent intent) {
        // Cancels any pending retry first, so repeated disconnects or failures never stack up
        // several timers.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // Waits one second on the computation scheduler, then retries on the main thread. Each
        // failed bind schedules another one-second retry, so attempts repeat about once per second
        // until a bind succeeds or releaseResources disposes the timer.
        disposable = Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (!BBModuleManager.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                            rebindService(intent);
                        } else {
                            L.d("子包游戏--BBGameImpl", "");
                        }
                    }
                });
    }

}
