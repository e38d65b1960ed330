/*
 * A single engine object, registered with BBModuleManager under the name "game_engine", serves as
 * the app-facing front end of the game engine. Most public methods forward to one GameEngineImpl
 * held in impl, which keeps the engine's settings, listeners, services and reporting. Setters
 * return IGameEngine for chaining; some return this and others return whatever impl hands back.
 * init must run once at startup. It registers the module if needed and applies debug mode. In the
 * main process it then checks the engine library file and installed games for updates, and in
 * every process it initialises the pack manager and protocol agent.
 */
package com.ralbetec.android.gameengine.library;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.view.ViewGroup;

import com.ralbetec.android.antiaddiction.IAntiAddictionListener;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleImplFactory;
import com.ralbetec.android.gameengine.base.BBGameEngineHelper;
import com.ralbetec.android.gameengine.base.GameProductInfoBean;
import com.ralbetec.android.gameengine.base.account.IBusinessAccountService;
import com.ralbetec.android.gameengine.base.ad.IAdvertisementService;
import com.ralbetec.android.gameengine.base.business.GameEngineUiOptions;
import com.ralbetec.android.gameengine.base.business.OverSeasHelper;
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
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdManager;
import com.ralbetec.android.gameengine.base.rewardad.IGameRewardAdService;
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayManager;
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayService;
import com.ralbetec.android.gameengine.library.download.GameSoFileManager;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.protocolagent.GameProtocolAgentManager;
import com.ralbetec.android.protocolagent.ifs.IGameProtocolInterface;
import com.ralbetec.android.util.ProcessUtils;

import java.util.Map;

public class BBGameEngine extends BaseModule implements IGameEngine, IReportListener {

    private static final String TAG = "子包游戏--BBGameEngine";
    private static final int MODULE_VERSION = 10000;
    /**
     * Written only inside the class lock in getInstance; volatile so a thread reading it outside
     * the lock sees a fully constructed engine rather than a partly built one.
     */
    private static volatile BBGameEngine bbGameEngine;
    /**
     * Holds all engine state; final and assigned in the constructor, so it is set for the whole
     * life of any instance.
     */
    private final GameEngineImpl impl;

    /**
     * Private so getInstance is the only way to get an engine; it passes itself to
     * BBGameEngineHelper before getInstance registers it, so the helper already holds the engine
     * even if registration then fails.
     */
    private BBGameEngine(Context context) {
        super(context);
        impl = new GameEngineImpl();
        BBGameEngineHelper.INSTANCE.setGameEngine(this);
    }

    /**
     * Double-checked locking: the first null test skips the class lock on every later call, and
     * the second test inside the lock stops two threads that both saw null from each building an
     * engine. The first call needs BBModuleManager's context to be available.
     */
    public static BBGameEngine getInstance() {
        if (bbGameEngine == null) {
            synchronized (BBGameEngine.class) {
                if (bbGameEngine == null) {
                    bbGameEngine = new BBGameEngine(BBModuleManager.getContext());
                    // A ModuleExistException here is only printed; the new instance is kept and
                    // returned either way.
                    try {
                        BBModuleManager.registerModule(bbGameEngine.getModuleName(), bbGameEngine);
                    } catch (ModuleExistException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bbGameEngine;
    }

    @Override
    public String getModuleName() {
        // The same name init looks up, so init's check and getInstance's registration use one
        // module slot.
        return "game_engine";
    }

    @Override
    public int getModuleVersion() {
        return MODULE_VERSION;
    }

    @Override
    public Object getIModuleImpl() {
        return ModuleImplFactory.create(this);
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public String desc() {
        // isDebug comes from BaseModule; a description is returned only in debug mode, and null
        // otherwise.
        return isDebug ? "" : null;
    }

    @Override
    public void release() {
        // Frees only what impl holds; the static instance is kept, so getInstance returns this
        // same object afterwards.
        impl.releaseResources();
    }

    public ITryPlayService getTryPlayService() {
        return impl.getTryPlayService();
    }

    public IGameEngine registerTryPlayService(ITryPlayService tryPlayService) {
        // Returns impl's result rather than this, like every other setter written as return
        // impl.xxx; callers that chain calls continue on whatever object impl returns.
        return impl.setTryPlayService(tryPlayService);
    }

    @Override
    public ITryPlayManager getTryPlayManager() {
        return impl.getTryPlayManager();
    }

    public ILoadingViewManager getCustomLoadingViewManager(Context context, ViewGroup rootView) {
        return impl.getLoadingView(context, rootView);
    }

    @Override
    public boolean isDebugMode() {
        return impl.isDebugMode();
    }

    /**
     * This setter and the other URL and API setters below return the engine itself, so chained
     * calls stay on this object.
     */
    public IGameEngine setDebugMode(boolean isDebug) {
        impl.setDebugMode(isDebug);
        return this;
    }

    public String getBaseUrl() {
        return impl.getBaseUrl();
    }

    public IGameEngine setBaseUrl(String mBaseUrl) {
        impl.setBaseUrl(mBaseUrl);
        return this;
    }

    public String getMediaBaseUrl() {
        return impl.getMediaBaseUrl();
    }

    public IGameEngine setMediaBaseUrl(String mediaBaseUrl) {
        impl.setMediaBaseUrl(mediaBaseUrl);
        return this;
    }

    public String getApiGetPackageUpdate() {
        return impl.getApiGetPackageUpdate();
    }

    public IGameEngine setApiGetPackageUpdate(String apiGetPackageUpdate) {
        impl.setApiGetPackageUpdate(apiGetPackageUpdate);
        return this;
    }

    public String getApiGetPackageDownloadUrl() {
        return impl.getApiGetPackageDownloadUrl();
    }

    public IGameEngine setApiGetPackageDownloadUrl(String apiGetPackageDownloadUrl) {
        impl.setApiGetPackageDownloadUrl(apiGetPackageDownloadUrl);
        return this;
    }

    public String getApiGetVideoInfo() {
        return impl.getApiGetVideoInfo();
    }

    public IGameEngine setApiGetVideoInfo(String apiGetVideoInfo) {
        impl.setApiGetVideoInfo(apiGetVideoInfo);
        return this;
    }

    public String getApiGetPackageInfoData() {
        return impl.getApiGetPackageInfoData();
    }

    public IGameEngine setApiGetPackageInfoData(String apiGetPackageInfoData) {
        impl.setApiGetPackageInfoData(apiGetPackageInfoData);
        return this;
    }

    public String getApiGetMaterialsData() {
        return impl.getApiGetMaterialsData();
    }

    public IGameEngine setApiGetMaterialsData(String apiGetMaterialsData) {
        impl.setApiGetMaterialsData(apiGetMaterialsData);
        return this;
    }

    public IGameEngine setHighPerformancePhone(boolean isHighPerformancePhone) {
        // Stored as impl's high-RAM mode; isHighPerformancePhone reads the same flag back.
        impl.setHighRamMode(isHighPerformancePhone);
        return this;
    }

    public boolean isHighPerformancePhone() {
        return impl.isHighRamMode();
    }

    /**
     * The oversea flag is kept as impl's intercept flag; isOverseaApp reads the same flag back.
     * OverSeasHelper carries it to the engine's file manager: an oversea build ships the engine
     * library and fetches no code file before a game loads.
     */
    public IGameEngine setIsOverseaApp(boolean isOverseaApp) {
        OverSeasHelper.setOverSeas(isOverseaApp);
        return impl.setInterceptEnabled(isOverseaApp);
    }

    public boolean isOverseaApp() {
        return impl.isInterceptEnabled();
    }

    public IGameEngine setCanShowCapMenu(boolean canShowCapMenu) {
        return impl.setCanShowCapMenu(canShowCapMenu);
    }

    public boolean canShowCapMenu() {
        return impl.isEnabled();
    }

    public IGameEngine registReportAnalyticsListener(IReportAnalyticsListener listener) {
        return impl.setReportAnalyticsListener(listener);
    }

    public void openGame(String packageName) {
        impl.launchGame(packageName);
    }

    /**
     * Without an IMEI the info goes to impl.notifyGameInfo; the overload that takes one goes to
     * notifyServiceGameInfo instead.
     */
    public void updatePackageInfo(String packageName, GameInfoBean GameInfoBean) {
        impl.notifyGameInfo(packageName, GameInfoBean);
    }

    public void updatePackageInfo(String packageName, String iMEI, GameInfoBean GameInfoBean) {
        impl.notifyServiceGameInfo(packageName, iMEI, GameInfoBean);
    }

    public void unRegisterBusinessService() {
        impl.clearBusinessService();
    }

    public void setReportData(String eventName, Map<String, String> eventExtras) {
        impl.reportEvent(eventName, eventExtras);
    }

    public Map<String, String> getReportData(String eventName) {
        return impl.getReportData(eventName);
    }

    public void reportAnalytics(String eventName, Map<String, String> eventExtras) {
        impl.reportAnalyticsEvent(eventName, eventExtras);
    }

    public void eventPortSoDownload(String cocos, String cocosVersion) {
        impl.reportCustom(cocos, cocosVersion);
    }

    @Override
    public void eventPortPlayTime(GameInfoBean info, long currentTimeMillis, long currentTimeMillis1) {
        // Required by IReportListener; the two times are passed on unchanged and in the same
        // order.
        impl.eventPortPlayTime(info, currentTimeMillis, currentTimeMillis1);
    }

    public void eventPortOperate(GameInfoBean GameInfoBean, String eventExt) {
        impl.reportGameStatus(GameInfoBean, eventExt);
    }

    public void eventPortLoadingPageOperate(GameInfoBean GameInfoBean, String eventExt, Map<String, String> eventExtras) {
        impl.reportEventMap(GameInfoBean, eventExt, eventExtras);
    }

    /**
     * Each eventPort* name with two overloads forwards to two separate impl methods; the overload
     * without an eventExtras map reports no extras.
     */
    public void eventPortGamePageStart(GameInfoBean GameInfoBean, long accountId, long opCode, String eventExt, String pageId) {
        impl.reportPlayData(GameInfoBean, accountId, opCode, eventExt, pageId);
    }

    public void eventPortGamePageStart(GameInfoBean GameInfoBean, long accountId, long opCode, String eventExt, String pageId, Map<String, String> eventExtras) {
        impl.reportPlayDataExtra(GameInfoBean, accountId, opCode, eventExt, pageId, eventExtras);
    }

    public void eventPortGameError(GameInfoBean GameInfoBean, String pageId, String errorMsg) {
        impl.reportGameAction(GameInfoBean, pageId, errorMsg);
    }

    /**
     * progress, errorCode, errorMsg and pageId are passed through untouched; no range or null
     * check is made here.
     */
    public void eventPortGameDownload(GameInfoBean GameInfoBean, long progress, long errorCode, String errorMsg, String pageId) {
        impl.reportPlayTime(GameInfoBean, progress, errorCode, errorMsg, pageId);
    }

    public void eventPortGameDownload(GameInfoBean GameInfoBean, long progress, long errorCode, String errorMsg, String pageId, Map<String, String> eventExtras) {
        impl.reportPlayTimeWithExtras(GameInfoBean, progress, errorCode, errorMsg, pageId, eventExtras);
    }

    public void eventPortStart(GameInfoBean GameInfoBean, long opCode, long errorCode, String errorMsg, String pageId) {
        impl.reportPlayRecord(GameInfoBean, opCode, errorCode, errorMsg, pageId);
    }

    public void eventPortStart(GameInfoBean GameInfoBean, long opCode, long errorCode, String errorMsg, String pageId, Map<String, String> eventExtras) {
        impl.reportPlayRecordExtra(GameInfoBean, opCode, errorCode, errorMsg, pageId, eventExtras);
    }

    public boolean isGameCollected(String packageName) {
        return impl.isCollected(packageName);
    }

    public void collect(GameInfoBean info) {
        impl.collectGame(info);
    }

    public void forbidden(GameInfoBean info) {
        impl.notifyForbidden(info);
    }

    public boolean isGameRunning(String packageName) {
        // The answer comes from impl.isGameInstalled for that package name.
        return impl.isGameInstalled(packageName);
    }

    public boolean isGameAdOpened(String packageName) {
        return impl.checkGameSwitch(packageName);
    }

    @Override
    public GameInfoBean getCurrentProcessGameInfo() {
        return impl.getCurrentProcessGameInfo();
    }

    public boolean isGameDownloadingBySelf() {
        return impl.checkSwitchAll();
    }

    public boolean isGameLoadingBySelf() {
        return impl.checkSwitchOther();
    }

    public boolean isGameForbidden(String packageName) {
        return impl.isForbidden(packageName);
    }

    public void callGameCallback(String packageName, String packageVersionName, String content, String code) {
        impl.notifyGameCallback(packageName, packageVersionName, content, code);
    }

    public Messenger getGameProcessMessenger(String packageName) {
        // Messenger is Android's handle for sending Message objects to a Handler in another
        // process; this one is looked up by package name in impl.
        return impl.getMessenger(packageName);
    }

    public void sendMsgToServer(Message message, IServiceConnectListener serviceConnectListener) {
        impl.sendMessageToServer(message, serviceConnectListener);
    }

    public String getAgeGroup() {
        // The age group is stored in impl's tag; setAgeGroup writes the same field.
        return impl.getTag();
    }

    public IGameEngine setAgeGroup(String ageGroup) {
        impl.setTag(ageGroup);
        return this;
    }

    public IGameEngine supportAdvertisements(IAdvertisementService adProviders) {
        return impl.setAdvertisementService(adProviders);
    }

    public IGameEngine setAntiAddictionListener(IAntiAddictionListener<GameInfoBean> listener) {
        return impl.setAntiAddictionListener(listener);
    }

    public IGameEngine registerLocalConfiguration(ILocaleConfiguration iLocaleConfiguration) {
        return impl.setLocaleConfiguration(iLocaleConfiguration);
    }

    public IGameEngine registerBusinessAccountService(IBusinessAccountService businessAccountService) {
        return impl.setBusinessAccountService(businessAccountService);
    }

    public IGameEngine registerBackBtnListener(IBackBtnClickListener iBackBtnClickListener) {
        return impl.setBackBtnClickListener(iBackBtnClickListener);
    }

    public IGameEngine registerRequestEventListener(IRequestEventListener iRequestEventListener) {
        return impl.setRequestEventListener(iRequestEventListener);
    }

    public IGameEngine registerForbiddenListener(IForbiddenListener iForbiddenListener) {
        // The forbidden and collection listener setters return this, not impl's result.
        impl.setForbiddenListener(iForbiddenListener);
        return this;
    }

    public IGameEngine registerFeedbackListener(IFeedbackListener iFeedbackListener) {
        return impl.setFeedbackListener(iFeedbackListener);
    }

    public IGameEngine registerCollectListener(ICollectionListener collectionListener) {
        impl.setCollectionListener(collectionListener);
        return this;
    }

    public IGameEngine registerGameSwitchListener(IGameSwitchListener gameSwitchListener) {
        return impl.setGameSwitchListener(gameSwitchListener);
    }

    public IGameEngine registerAntiAddictionSettingListener(IAntiAddictionSettingListener listener) {
        return impl.setAntiAddictionSettingListener(listener);
    }

    public IGameEngine registerPackageInfoListener(IServiceGameInfoListener serviceGameInfoListener) {
        return impl.setServiceGameInfoListener(serviceGameInfoListener);
    }

    public IGameEngine registerViewManager(IViewManager viewManager) {
        return impl.setViewManager(viewManager);
    }

    @Override
    public IGameEngine setGameProductInfo(GameProductInfoBean gameProductInfo) {
        return impl.setGameProductInfo(gameProductInfo);
    }

    public void registerBusinessService(IBusinessService businessService) {
        impl.setBusinessService(businessService);
    }

    public IGameEngine setUiOption(GameEngineUiOptions uiOption) {
        return impl.setUiOptions(uiOption);
    }

    public IGameEngine registerGameRewardAdService(IGameRewardAdService iGameRewardAdService) {
        return impl.setGameRewardAdService(iGameRewardAdService);
    }

    public IGameEngine setGameLifeCycleListener(IGameLifeCycleListener GameLifeCycleListener) {
        return impl.setGameLifeCycleListener(GameLifeCycleListener);
    }

    public IGameEngine setIOpenListener(String packageName, IOpenListener openListener) {
        // Stored by package name; getIOpenListenerAndRemove fetches it back with the same name.
        impl.registerOpenListener(packageName, openListener);
        return this;
    }

    public void clickBtnBack(Activity activity, String data) {
        impl.handleBackClick(activity, data);
    }

    public IBusinessService getBusinessService() {
        return impl.getBusinessService();
    }

    public IRequestEventListener getRequestEventListener() {
        return impl.getRequestEventListener();
    }

    public IOpenListener getIOpenListenerAndRemove(String packageName, boolean isRemove) {
        // isRemove is passed to impl.takeOpenListener to choose whether the entry is taken out as
        // it is read.
        return impl.takeOpenListener(packageName, isRemove);
    }

    public ICollectionListener getCollectionListener() {
        return impl.getCollectionListener();
    }

    public IFeedbackListener getFeedbackListener() {
        return impl.getFeedbackListener();
    }

    public IBusinessAccountService getBusinessAccountService() {
        return impl.getBusinessAccountService();
    }

    public ILocaleConfiguration getLocalConfiguration() {
        return impl.getLocaleConfiguration();
    }

    public IAntiAddictionListener<GameInfoBean> getAntiAddictionListener() {
        return impl.getAntiAddictionListener();
    }

    @Override
    public IGameRewardAdService getGameRewardAdService() {
        return impl.getGameRewardAdService();
    }

    @Override
    public IGameRewardAdManager getGameRewardAdManager() {
        return impl.getGameRewardAdManager();
    }

    public IGameLifeCycleListener getGameLifeCycleListener() {
        return impl.getGameLifeCycleListener();
    }

    public IAdvertisementService getAdsService() {
        return impl.getAdvertisementService();
    }

    public IForbiddenListener getForbiddenListener() {
        return impl.getForbiddenListener();
    }

    public GameEngineUiOptions getUiOptions() {
        return impl.getUiOptions();
    }

    public IAntiAddictionSettingListener getAntiAddictionSettingListener() {
        return impl.getAntiAddictionSettingListener();
    }

    public void init(boolean isDebug, IGameProtocolInterface iGameProtocolInterface) {
        try {
            // Registers only when nothing is under "game_engine" yet. An earlier getInstance call
            // has usually registered this object already, so this mostly applies after another
            // registration path. Any ModuleExistException is printed and init goes on.
            if (BBModuleManager.getModule("game_engine") == null) {
                BBModuleManager.registerModule(getModuleName(), this);
            }
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
        // Debug mode is applied before the library and update checks below run.
        setDebugMode(isDebug);
        // Runs only in the main process and only for non-oversea builds, which download the engine
        // library rather than ship it. The oversea flag read here is the one setIsOverseaApp
        // passes on, so set it before calling init.
        if (ProcessUtils.isMainProcess() && !GameSoFileManager.getInstance().isOverseas()) {
            GameSoFileManager.getInstance().checkAndUpdate();
        }
        // Also main-process only. iGameProtocolInterface must be non-null in the main process,
        // because its update callback is fetched here and given to impl's installed-game update
        // check.
        if (this.impl != null && ProcessUtils.isMainProcess()) {
            this.impl.checkInstalledUpdates(iGameProtocolInterface.getUpdateCallback());
        }
        // These two steps run in every process, after any main-process checks above.
        BBPackManager.getInstance().init();
        GameProtocolAgentManager.getInstance().setProtocolInterface(iGameProtocolInterface);
    }
}
