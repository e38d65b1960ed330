/*
 * Exposes the game module as one process-wide object that the module registry can look up under
 * the name "game", and forwards every feature call to a single BBGameImpl held in mImpl.
 * getInstance builds the object lazily with the application context and then registers it. Each
 * public method checks mImpl and either delegates or returns a fixed fallback. After release drops
 * the implementation, the object keeps answering, but only with those fallbacks. The fallback
 * differs per method: null, an empty string, false, true, this, zero or a fixed value.
 */
package com.ralbetec.android.game;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleException;
import com.ralbetec.android.base.ModuleUtils;
import com.ralbetec.android.game.account.IBusinessAccountService;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.business.BaseBusinessService;
import com.ralbetec.android.game.adapter.video.control.ICommonCheckCallback;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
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
import com.ralbetec.android.game.interfaces.IServiceConnectListener;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.manager.report.ReportManager;
import com.ralbetec.android.game.offline.download.GameOfflineManager;
import com.ralbetec.android.game.rewardad.IGameRewardAdService;
import com.ralbetec.android.game.strategy.GameStrategy;
import com.ralbetec.android.game.tryplay.ITryPlayService;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import com.ralbetec.android.game.interfaces.IAntiAddictionListener;

import com.ralbetec.jalnoren.game.MethodCallHandler;

import com.ralbetec.jalnoren.game.WebViewFactory;

/**
 * Acts as the module facade: BaseModule supplies the registration hooks, and the IGame, InnerGame
 * and IReportListener methods are all met by plain delegation. No method here holds game logic of
 * its own. The only local state is the singleton reference and the implementation it wraps, so
 * changes to behaviour belong in BBGameImpl, and any new method here should keep the same null
 * guard and give an explicit fallback.
 */
public class BBGame extends BaseModule implements InnerGame, IGame, IReportListener {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object; without it a thread could see a non-null reference whose constructor has
     * not finished.
     */
    private static volatile BBGame instance;
    /**
     * Created in the constructor and set to null only by release. Nothing in this class assigns it
     * again, so after release the singleton stays in fallback mode for the rest of the process.
     */
    private BBGameImpl mImpl;

    /**
     * Package-private, so outside code goes through getInstance. An object built directly here
     * gets its own implementation but is never passed to AppContextHolder.registerModule.
     */
    BBGame(Context context) {
        super(context);
        if (mImpl == null) {
            mImpl = new BBGameImpl();
        }
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public String getModuleName() {
        return "game";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public Object getIModuleImpl() {
        return ModuleUtils.getModuleImpl(this);
    }

    /**
     * Uses double-checked locking: the unsynchronized first check keeps the common path lock-free,
     * and the second check inside the lock stops two threads that both saw null from each building
     * and registering an object. The instance is assigned before registration. A ModuleException
     * is therefore only printed, and the unregistered instance is still returned and reused on
     * later calls, which never retry registration.
     */
    public static BBGame getInstance() {
        if (instance == null) {
            synchronized (BBGame.class) {
                if (instance == null) {
                    instance = new BBGame(AppContextHolder.getContext());
                    try {
                        // Registers under getModuleName, so the registry key is "game".
                        AppContextHolder.registerModule(instance.getModuleName(), instance);
                    } catch (ModuleException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public String desc() {
        // Reads the debug flag inherited from BaseModule, which isDebug(boolean) sets through
        // setDebug. desc returns an empty string only after debug was switched on while an
        // implementation existed, and null otherwise.
        if (isDebug) {
            return "";
        }
        return null;
    }

    /**
     * Updates the base-class flag first and then the implementation, so desc and the
     * implementation agree. After release neither is updated and null is returned, so a chained
     * call on the result would throw NullPointerException.
     */
    @Override
    public IGame isDebug(boolean isDebug) {
        if (mImpl != null) {
            setDebug(isDebug);
            return mImpl.isDebug(isDebug);
        }
        return null;
    }

    @Override
    public void release() {
        // Calling this twice does no harm: the second call finds mImpl null and does nothing.
        // Clearing the reference after mImpl.release() sends every later call down its fallback
        // path instead of into a released implementation.
        if (mImpl != null) {
            mImpl.release();
            mImpl = null;
        }
    }


    /**
     * Uses ||, so a released module reports true. This is the opposite default to the && checks
     * below, such as isWebDebug and isGameForbidden, which report false.
     */
    @Override
    public boolean isAppSupportUpdate() {
        return mImpl == null || mImpl.isAppSupportUpdate();
    }

    /**
     * Like most setters here, returns the IGame that the implementation returns, or null once
     * released. Code that chains setters can hit a NullPointerException on the next link after
     * release.
     */
    @Override
    public IGame setIsAppSupportUpdate(boolean isAppSupportUpdate) {
        return mImpl != null ? mImpl.setIsAppSupportUpdate(isAppSupportUpdate) : null;
    }

    /**
     * Unlike setIsAppSupportUpdate, always returns the facade itself, so chaining keeps working
     * and a released module simply ignores the flag.
     */
    @Override
    public IGame setIsOverseaApp(boolean isOversea) {
        if (mImpl != null) {
            mImpl.setIsOverseaApp(isOversea);
        }
        return this;
    }

    @Override
    public WebViewFactory getWebViewFactory() {
        return mImpl != null ? mImpl.getWebViewFactory() : null;
    }

    @Override
    public IGame setWebViewFactory(WebViewFactory webViewFactory) {
        return mImpl != null ? mImpl.setWebViewFactory(webViewFactory) : null;
    }

    @Override
    public IGame setWebDebug(boolean isWebDebug) {
        return mImpl != null ? mImpl.setWebDebug(isWebDebug) : null;
    }

    @Override
    public boolean isWebDebug() {
        return mImpl != null && mImpl.isWebDebug();
    }

    @Override
    public boolean isGameForbidden(String appId) {
        return mImpl != null && mImpl.isGameForbidden(appId);
    }

    @Override
    public boolean isGameCollected(String appId) {
        return mImpl != null && mImpl.isGameCollected(appId);
    }

    /**
     * A released module reports a timeout of 0.
     */
    @Override
    public long getGameLoadTimeOut() {
        return mImpl != null ? mImpl.getGameLoadTimeOut() : 0;
    }

    @Override
    public IGame setGameLoadTimeOut(long gameLoadTimeOut) {
        return mImpl != null ? mImpl.setGameLoadTimeOut(gameLoadTimeOut) : null;
    }

    @Override
    public IGame setGameLifeCycleListener(IGameLifeCycleListener gameLifeCycleListener) {
        return mImpl != null ? mImpl.setGameLifeCycleListener(gameLifeCycleListener) : null;

    }

    @Override
    public IGameLifeCycleListener getGameLifeCycleListener() {
        return mImpl != null ? mImpl.getGameLifeCycleListener() : null;
    }

    @Override
    public IGame registerForbiddenListener(IForbiddenListener forbiddenListener) {
        return mImpl != null ? mImpl.registerForbiddenListener(forbiddenListener) : null;
    }

    @Override
    public IForbiddenListener getForbiddenListener() {
        return mImpl != null ? mImpl.getForbiddenListener() : null;
    }

    @Override
    public IGame registerCollectListener(ICollectionListener collectionListener) {
        return mImpl != null ? mImpl.registerCollectListener(collectionListener) : null;
    }

    @Override
    public ICollectionListener getCollectionListener() {
        return mImpl != null ? mImpl.getCollectionListener() : null;
    }

    @Override
    public IGame registerDeleteGameListener(IDeleteGameListener deleteGameListener) {
        return mImpl != null ? mImpl.registerDeleteGameListener(deleteGameListener) : null;
    }

    @Override
    public INotifyHandleListener getNotifyHandleListener() {
        return mImpl != null ? mImpl.getNotifyHandleListener() : null;
    }

    @Override
    public IGame registNotifyHandleListener(INotifyHandleListener notifyHandleListener) {
        return mImpl != null ? mImpl.registNotifyHandleListener(notifyHandleListener) : null;
    }

    @Override
    public IGame registReportAnalyticsListener(IReportAnalyticsListener reportAnalyticsListener) {
        return mImpl != null ? mImpl.registReportAnalyticsListener(reportAnalyticsListener) : null;
    }

    @Override
    public IFeedbackListener getFeedbackListener() {
        return mImpl != null ? mImpl.getFeedbackListener() : null;
    }

    @Override
    public IGame registFeedbackListener(IFeedbackListener feedbackListener) {
        return mImpl != null ? mImpl.registFeedbackListener(feedbackListener) : null;
    }

    @Override
    public IBackBtnClickListener getBackBtnClickListener() {
        return mImpl != null ? mImpl.getBackBtnClickListener() : null;
    }

    @Override
    public IGame registerBackBtnListener(IBackBtnClickListener backBtnClickListener) {
        return mImpl != null ? mImpl.registerBackBtnListener(backBtnClickListener) : null;
    }

    @Override
    public IDownloadHandleListener getDownloadHandleListener() {
        return mImpl != null ? mImpl.getDownloadHandleListener() : null;
    }

    @Override
    public IGame registDownloadHandleListener(IDownloadHandleListener downloadHandleListener) {
        return mImpl != null ? mImpl.registDownloadHandleListener(downloadHandleListener) : null;
    }

    @Override
    public IDeleteGameListener getDeleteGameListener() {
        return mImpl != null ? mImpl.getDeleteGameListener() : null;
    }

    @Override
    public IOpenListener getIOpenGameListener() {
        return mImpl != null ? mImpl.getIOpenGameListener() : null;
    }

    @Override
    public void setIOpenGameListener(IOpenListener IOpenGameListener) {
        if (mImpl != null) {
            mImpl.setIOpenGameListener(IOpenGameListener);
        }
    }

    @Override
    public ServiceCallback getServiceCallback() {
        return mImpl != null ? mImpl.getServiceCallback() : null;
    }

    @Override
    public IGame setServiceCallbackListener(ServiceCallback serviceCallback) {
        return mImpl != null ? mImpl.setServiceCallbackListener(serviceCallback) : null;
    }

    @Override
    public IGameStateListener getGameStateListener() {
        return mImpl != null ? mImpl.getGameStateListener() : null;
    }

    /**
     * Returns this rather than a result from the implementation, so chaining continues even when
     * the listener was dropped because the module was released.
     */
    @Override
    public IGame setGameStateListener(IGameStateListener iGameStateListener) {
        if (mImpl != null) {
            mImpl.setGameStateListener(iGameStateListener);
        }
        return this;
    }

    @Override
    public UiOptions getUiOptions() {
        return mImpl != null ? mImpl.getUiOptions() : null;
    }

    @Override
    public IGame setUiOption(UiOptions uiOptions) {
        return mImpl != null ? mImpl.setUiOption(uiOptions) : null;
    }

    @Override
    public GameOfflineManager getGameOfflineManager() {
        return mImpl != null ? mImpl.getGameOfflineManager() : null;
    }

    /**
     * getBusiness, getGameRewardAdService, getiAdService, getBusinessAccountService and
     * getTryPlayService all yield null after release. Any service fetched through the facade needs
     * a null check before use.
     */
    @Override
    public BaseBusinessService getBusiness() {
        return mImpl != null ? mImpl.getBusiness() : null;
    }

    @Override
    public IGame registBusiness(BaseBusinessService baseBusinessService) {
        return mImpl != null ? mImpl.registBusiness(baseBusinessService) : null;
    }

    @Override
    public IGame unRegistExtralService(String key) {
        return mImpl != null ? mImpl.unRegistExtralService(key) : null;
    }

    /**
     * Pairs with unRegistExtralService, which takes the same String key, and with
     * getExtralServices. After release, all three return null and nothing is forwarded.
     */
    @Override
    public IGame registExtralService(String key, MethodCallHandler methodCallHandler) {
        return mImpl != null ? mImpl.registExtralService(key, methodCallHandler) : null;
    }

    @Override
    public IGameRewardAdService getGameRewardAdService() {
        return mImpl != null ? mImpl.getGameRewardAdService() : null;
    }

    @Override
    public IGame registerGameRewardAdService(IGameRewardAdService iGameRewardAdService) {
        return mImpl != null ? mImpl.registerGameRewardAdService(iGameRewardAdService) : null;
    }

    public IAdService getiAdService() {
        return mImpl != null ? mImpl.getiAdService() : null;
    }

    @Override
    public IGame setiAdService(IAdService iAdService) {
        return mImpl != null ? mImpl.setiAdService(iAdService) : null;
    }

    @Override
    public IGame registerGameSoundListener(IGameSoundListener iGameSoundListener) {
        return mImpl != null ? mImpl.registerGameSoundListener(iGameSoundListener) : null;
    }

    @Override
    public ICustomReportListener getCustomReportListener() {
        return mImpl != null ? mImpl.getCustomReportListener() : null;
    }

    @Override
    public IGame setCustomReportListener(ICustomReportListener customReportListener) {
        return mImpl != null ? mImpl.setCustomReportListener(customReportListener) : null;
    }

    @Override
    public IGame registerBusinessAccountService(IBusinessAccountService iBusinessAccountService) {
        return mImpl != null ? mImpl.registerBusinessAccountService(iBusinessAccountService) : null;
    }

    @Override
    public IBusinessAccountService getBusinessAccountService() {
        return mImpl != null ? mImpl.getBusinessAccountService() : null;
    }

    /**
     * Ignored after release, and getStrategy then returns null, so code that reads the strategy
     * must handle null.
     */
    @Override
    public void setStrategy(int testOrRelease) {
        if (mImpl != null) {
            mImpl.setStrategy(testOrRelease);
        }
    }

    @Override
    public GameStrategy getStrategy() {
        return mImpl != null ? mImpl.getStrategy() : null;
    }

    /**
     * The two getGameDownloadPath overloads and both getGameOfflineDownloadPath overloads fall
     * back to null. getGameTmpPath, getGamePath, getOfflineGamePath, getGameRoot and
     * getOfflineGameRoot fall back to an empty string instead, so callers building file paths must
     * check for both.
     */
    @Override
    public String getGameDownloadPath(String appId) {
        return mImpl != null ? mImpl.getGameDownloadPath(appId) : null;
    }

    @Override
    public String getGameDownloadPath(@Nullable SimpleGameBean simpleGameBean) {
        return mImpl != null ? mImpl.getGameDownloadPath(simpleGameBean) : null;
    }

    @Override
    public String getGameTmpPath(@Nullable String appId) {
        return mImpl != null ? mImpl.getGameTmpPath(appId) : "";
    }

    @Override
    public String getGameOfflineDownloadPath(String appId) {
        return mImpl != null ? mImpl.getGameOfflineDownloadPath(appId) : null;
    }

    @Override
    public String getGameOfflineDownloadPath(@Nullable SimpleGameBean simpleGameBean) {
        return mImpl != null ? mImpl.getGameOfflineDownloadPath(simpleGameBean) : null;
    }

    @Override
    public String getGamePath(@Nullable String appId) {
        return mImpl != null ? mImpl.getGamePath(appId) : "";
    }

    @Override
    public String getOfflineGamePath(@Nullable String appId) {
        return mImpl != null ? mImpl.getOfflineGamePath(appId) : "";
    }

    @Override
    public void setGameOrientation(String appId, String gameOrientation) {
        if (mImpl != null) {
            mImpl.setGameOrientation(appId, gameOrientation);
        }
    }

    @Override
    public String getGameOrientation(String appId) {
        // Returns an empty string after release, not null, so a caller comparing orientation
        // strings gets no match rather than an exception.
        return mImpl != null ? mImpl.getGameOrientation(appId) : "";
    }

    @Override
    public IGame setDefaultOrientation(String defaultOrientation) {
        return mImpl != null ? mImpl.setDefaultOrientation(defaultOrientation) : null;
    }

    @Override
    public String getGameRoot() {
        return mImpl != null ? mImpl.getGameRoot() : "";
    }

    @Override
    public String getOfflineGameRoot() {
        return mImpl != null ? mImpl.getOfflineGameRoot() : "";
    }

    /**
     * The logging and error-reporting methods from here through eventReportCustom return nothing.
     * After release they are dropped silently, and the caller gets no sign that the log line or
     * event was lost.
     */
    @Override
    public void upError(boolean isUrlError, boolean isFatal) {
        if (mImpl != null) {
            mImpl.upError(isUrlError, isFatal);
        }
    }

    @Override
    public void saveLog(String method, Exception e) {
        if (mImpl != null) {
            mImpl.saveLog(method, e);
        }
    }

    @Override
    public void saveLog(String message, String method) {
        if (mImpl != null) {
            mImpl.saveLog(message, method);
        }
    }

    @Override
    public void clearLog() {
        if (mImpl != null) {
            mImpl.clearLog();
        }
    }

    @Override
    public void upLog() {
        if (mImpl != null) {
            mImpl.upLog();
        }
    }

    @Override
    public void updateLocalGameList(SimpleGameBean gameBean) {
        if (mImpl != null) {
            mImpl.updateLocalGameList(gameBean);
        }
    }

    @Override
    public void upError(SimpleGameBean gameBean, String methodName, String error) {
        if (mImpl != null) {
            mImpl.upError(gameBean, methodName, error);
        }
    }

    /**
     * Both upBugly overloads follow the same guard: the Throwable, or the message and detail,
     * reach the implementation only while it exists.
     */
    public void upBugly(Throwable e) {
        if (mImpl != null) {
            mImpl.upBugly(e);
        }
    }

    public void upBugly(String message, String detail) {
        if (mImpl != null) {
            mImpl.upBugly(message, detail);
        }
    }

    @Override
    public void upUmeng(String attacherId, String key, String value) {
        if (mImpl != null) {
            mImpl.upUmeng(attacherId, key, value);
        }
    }

    /**
     * Returns null after release, not an empty list, so iterate only after a null check.
     * reloadLocalGameList and updateLocalGameList do nothing in that state.
     */
    @Override
    public List<SimpleGameBean> getLocalGameList() {
        return mImpl != null ? mImpl.getLocalGameList() : null;
    }

    @Override
    public void reloadLocalGameList() {
        if (mImpl != null) {
            mImpl.reloadLocalGameList();
        }
    }

    @Override
    public void eventPortOperate(SimpleGameBean gameBean, String eventName, String eventValue) {
        if (mImpl != null) {
            mImpl.eventPortOperate(gameBean, eventName, eventValue);
        }
    }

    @Override
    public void eventPortPlayTime(SimpleGameBean gameBean, long startTime, long endTime) {
        if (mImpl != null) {
            mImpl.eventPortPlayTime(gameBean, startTime, endTime);
        }
    }

    /**
     * The five-argument form forwards to the six-argument overload with null extra parameters.
     * Both paths share one release check, and only the six-argument method reaches the
     * implementation.
     */
    @Override
    public void eventPortStart(SimpleGameBean gameBean, long startTime, long endTime, String path, String errorMessage) {
        eventPortStart(gameBean, startTime, endTime, path, errorMessage, null);
    }

    @Override
    public void eventPortStart(SimpleGameBean gameBean, long startTime, long endTime, String path, String errorMessage, Map<String, String> extendsParams) {
        if (mImpl != null) {
            mImpl.eventPortStart(gameBean, startTime, endTime, path, errorMessage, extendsParams);
        }
    }

    @Override
    public void eventReportDownload(SimpleGameBean gameBean, long start, long end, String speed, String state) {
        if (mImpl != null) {
            mImpl.eventReportDownload(gameBean, start, end, speed, state);
        }
    }

    @Override
    public void eventReportWebviewSize(String packageName, String sucessRate, String avgtime) {
        if (mImpl != null) {
            mImpl.eventReportWebviewSize(packageName, sucessRate, avgtime);
        }
    }

    @Override
    public void eventPortGameError(SimpleGameBean gameBean, String methodName, String error) {
        if (mImpl != null) {
            mImpl.eventPortGameError(gameBean, methodName, error);
        }
    }

    @Override
    public void eventReportCustom(SimpleGameBean gameBean, String eventName, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.eventReportCustom(gameBean, eventName, params);
        }
    }

    /**
     * reportAnalytics and setReportData forward the map object they receive; this class neither
     * reads nor changes it.
     */
    @Override
    public void reportAnalytics(String gameid, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.reportAnalytics(gameid, params);
        }
    }

    @Override
    public void setReportData(String sceneCode, Map<String, String> params) {
        if (mImpl != null) {
            mImpl.setReportData(sceneCode, params);
        }
    }

    /**
     * The listeners given to openGame, startGame, updateGame, downloadGame, clearGameTmp,
     * unzipGame, unzipGameRes and deleteGameConfirm are handed to the implementation. After
     * release this class calls none of them, so a caller waiting on such a callback receives
     * nothing.
     */
    @Override
    public void openGame(String gameId, SimpleGameBean gameBean, IUpdateListener listener, IDeleteListener deleteListener, boolean isOverH5) {
        if (mImpl != null) {
            mImpl.openGame(gameId, gameBean, listener, deleteListener, isOverH5);
        }
    }

    @Override
    public void startGame(SimpleGameBean gameBean, boolean isLandscape, boolean useReflect, String inputUrl, String gameusername, IOpenListener listener) {
        if (mImpl != null) {
            mImpl.startGame(gameBean, isLandscape, useReflect, inputUrl, gameusername, listener);
        }
    }

    @Override
    public void restart(SimpleGameBean gameBean, boolean checkMemory, boolean isEmulator, String inputUrl) {
        if (mImpl != null) {
            mImpl.restart(gameBean, checkMemory, isEmulator, inputUrl);
        }
    }

    @Override
    public void clearGameTmp(String appId, IClearTmpListener listener) {
        if (mImpl != null) {
            mImpl.clearGameTmp(appId, listener);
        }
    }

    @Override
    public void updateGame(SimpleGameBean gameBean, IUpdateListener iUpdateListener, IDeleteListener deleteListener) {
        if (mImpl != null) {
            mImpl.updateGame(gameBean, iUpdateListener, deleteListener);
        }
    }

    /**
     * checkMemory, checkVersion, isGameRunning and the clear methods answer false after release.
     * For clearGame, clearGameUser and clearAll, a false result can therefore also mean nothing
     * was attempted, not only that clearing failed.
     */
    @Override
    public boolean checkMemory(String appId) {
        return mImpl != null && mImpl.checkMemory(appId);
    }

    @Override
    public boolean checkVersion(SimpleGameBean gameBean) {
        return mImpl != null && mImpl.checkVersion(gameBean);
    }

    @Override
    public void updateGameInfo(SimpleGameBean gameBean) {
        if (mImpl != null) {
            mImpl.updateGameInfo(gameBean);
        }
    }

    @Override
    public void updatePackageInfo(String appId, PackageBean packageBean) {
        if (mImpl != null) {
            mImpl.updatePackageInfo(appId, packageBean);
        }
    }

    @Override
    public void checkUpdateRemote(SimpleGameBean gameBean, ICheckUpdateListener iCheckUpdateListener) {
        if (mImpl != null) {
            mImpl.checkUpdateRemote(gameBean, iCheckUpdateListener);
        }
    }

    @Override
    public boolean isGameRunning(String appId) {
        return mImpl != null && mImpl.isGameRunning(appId);
    }

    /**
     * getLocalGameBean and getLocalGameBeanJust both return null after release, so a null bean
     * does not prove the game is absent from local storage.
     */
    @Override
    public SimpleGameBean getLocalGameBean(String appId) {
        return mImpl != null ? mImpl.getLocalGameBean(appId) : null;
    }

    @Override
    public SimpleGameBean getLocalGameBeanJust(String appId) {
        return mImpl != null ? mImpl.getLocalGameBeanJust(appId) : null;
    }

    @Override
    public boolean clearGame(String appId) {
        return mImpl != null && mImpl.clearGame(appId);
    }

    @Override
    public boolean clearGameUser(String appId) {
        return mImpl != null && mImpl.clearGameUser(appId);
    }

    @Override
    public boolean clearAll() {
        return mImpl != null && mImpl.clearAll();
    }

    @Override
    public void downloadGame(boolean background, SimpleGameBean gameBean, boolean isTryPlay, IUpdateListener iUpdateListener) {
        if (mImpl != null) {
            mImpl.downloadGame(background, gameBean, isTryPlay, iUpdateListener);
        }
    }

    @Override
    public void downloadOffline(SimpleGameBean gameBean, Activity activity, IDownloadPermissionListener listener) {
        if (mImpl != null) {
            mImpl.downloadOffline(gameBean, activity, listener);
        }
    }

    @Override
    public void unzipGameRes(SimpleGameBean gameBean, String downloadUrl, IUnZipListener iUnZipListener) {
        if (mImpl != null) {
            mImpl.unzipGameRes(gameBean, downloadUrl, iUnZipListener);
        }
    }

    @Override
    public void unzipGame(SimpleGameBean gameBean, String downloadUrl, IUnZipListener iUnZipListener) {
        if (mImpl != null) {
            mImpl.unzipGame(gameBean, downloadUrl, iUnZipListener);
        }
    }

    @Override
    public void deleteGameConfirm(SimpleGameBean gameBean, String message, ICommonCheckCallback iCommonCheckCallback) {
        if (mImpl != null) {
            mImpl.deleteGameConfirm(gameBean, message, iCommonCheckCallback);
        }
    }

    @Override
    public IGame setGameFloder(String floder) {
        return mImpl != null ? mImpl.setGameFloder(floder) : null;
    }

    /**
     * Falls back to 1800 after release. Together with the three getters below and
     * getVideoPolicyMaxRetryCount, this is one of the few methods whose fallback is a concrete
     * value rather than null, empty, zero or false.
     */
    public int getAntiAddictionTime() {
        return mImpl != null ? mImpl.getAntiAddictionTime() : 1800;
    }

    /**
     * Falls back to 300 after release.
     */
    public int getAntiAddictionSleepTime() {
        return mImpl != null ? mImpl.getAntiAddictionSleepTime() : 300;
    }

    /**
     * Returns an hour:minute string. The fallback here is "22:00", while the rise time below falls
     * back to "8:00" with no leading zero, so a parser reading either must accept both one- and
     * two-digit hours.
     */
    public String getAntiAddictionNightSleepTime() {
        return mImpl != null ? mImpl.getAntiAddictionNightSleepTime() : "22:00";
    }

    public String getAntiAddictionNightRiseTime() {
        return mImpl != null ? mImpl.getAntiAddictionNightRiseTime() : "8:00";
    }

    /**
     * getAgeGroup returns null after release, and setAgeGroup then drops the value and also
     * returns null.
     */
    @Override
    public String getAgeGroup() {
        return mImpl != null ? mImpl.getAgeGroup() : null;
    }

    @Override
    public IGame setAgeGroup(String age) {
        return mImpl != null ? mImpl.setAgeGroup(age) : null;
    }

    @Override
    public IGame registAntiAddictionSettingListener(IAntiAddictionSettingListener iAntiAddictionSettingListener) {
        return mImpl != null ? mImpl.registAntiAddictionSettingListener(iAntiAddictionSettingListener) : null;
    }

    @Override
    public IAntiAddictionSettingListener getAntiAddictionSettingListener() {
        return mImpl != null ? mImpl.getAntiAddictionSettingListener() : null;
    }

    /**
     * Falls back to 3 after release.
     */
    @Override
    public int getVideoPolicyMaxRetryCount() {
        return mImpl != null ? mImpl.getVideoPolicyMaxRetryCount() : 3;
    }

    @Override
    public IGame setVideoPolicyMaxRetryCount(int VideoPolicyMaxRetryCount) {
        return mImpl != null ? mImpl.setVideoPolicyMaxRetryCount(VideoPolicyMaxRetryCount) : null;
    }

    @Override
    public IGame registerPackageInfoListener(IBasePackageInfoListener iBasePackageInfoListener) {
        return mImpl != null ? mImpl.registerPackageInfoListener(iBasePackageInfoListener) : null;
    }

    /**
     * forbidden, collect, feedback and antiAddiction pass the game bean on unchanged. After
     * release, isGameForbidden and isGameCollected answer false whatever was recorded before.
     */
    @Override
    public void forbidden(SimpleGameBean gameBean) {
        if (mImpl != null) {
            mImpl.forbidden(gameBean);
        }
    }

    @Override
    public void collect(SimpleGameBean gameBean) {
        if (mImpl != null) {
            mImpl.collect(gameBean);
        }
    }

    @Override
    public void feedback(SimpleGameBean gameBean, String feedBackType, boolean success) {
        if (mImpl != null) {
            mImpl.feedback(gameBean, feedBackType, success);
        }
    }

    @Override
    public void antiAddiction(SimpleGameBean gameBean, String antiAddiction) {
        if (mImpl != null) {
            mImpl.antiAddiction(gameBean, antiAddiction);
        }
    }

    @Override
    public IAntiAddictionListener getAntiAddictionListener() {
        return mImpl != null ? mImpl.getAntiAddictionListener() : null;
    }

    @Override
    public IGame setAntiAddiction(IAntiAddictionListener antiAddictionListener) {
        return mImpl != null ? mImpl.setAntiAddiction(antiAddictionListener) : null;
    }


    /**
     * After release the GameDeleteCallback is never called from here, even though the delete was
     * requested asynchronously.
     */
    @Override
    public void deleteGameAsync(List<String> appId, GameDeleteTask.GameDeleteCallback gameDeleteCallback) {
        if (mImpl != null) {
            mImpl.deleteGameAsync(appId, gameDeleteCallback);
        }
    }

    /**
     * Like isAppSupportUpdate, uses ||, so it reports true after release: sound counts as opened
     * when no implementation exists.
     */
    @Override
    public boolean isGameSoundOpened() {
        return mImpl == null || mImpl.isGameSoundOpened();
    }

    /**
     * Despite the get prefix, the price data is not the return value. The call forwards the
     * callback and program ids and returns the facade for chaining. After release the callback is
     * never called.
     */
    @Override
    public IGame getGameServicePriceInfo(IGameServicePriceInfoCallback priceCallback, String[] programIds) {
        if (mImpl != null) {
            mImpl.getGameServicePriceInfo(priceCallback, programIds);
        }
        return this;
    }

    @Override
    public boolean isFilterCloseAudioService() {
        return mImpl != null && mImpl.isFilterCloseAudioService();
    }

    @Override
    public IGame filterCloseAudioService(boolean isFilterCloseAudioService) {
        return mImpl != null ? mImpl.filterCloseAudioService(isFilterCloseAudioService) : null;
    }

    /**
     * Returns this in both cases, like setGameStateListener and setIsOverseaApp.
     */
    @Override
    public IGame setCommonParentCheckListener(ICommonParentCheckListener commonParentCheckListener) {
        if (mImpl != null) {
            mImpl.setCommonParentCheckListener(commonParentCheckListener);
        }
        return this;
    }

    @Override
    public ICommonParentCheckListener getCommonParentCheckListener() {
        return mImpl != null ? mImpl.getCommonParentCheckListener() : null;
    }

    /**
     * Reports false after release, so code branching on this flag takes its false branch.
     */
    @Override
    public boolean isOverseaApp() {
        return mImpl != null && mImpl.isOverseaApp();
    }

    @Override
    public void saveGameInfo(SimpleGameBean gameBean) {
        if (mImpl != null) {
            mImpl.saveGameInfo(gameBean);
        }
    }

    /**
     * After release the android.os.Message is neither sent nor handed back, and the connect
     * listener is not notified.
     */
    @Override
    public void sendMsgToServer(Message message, IServiceConnectListener iServiceConnectListener) {
        if (mImpl != null) {
            mImpl.sendMsgToServer(message, iServiceConnectListener);
        }
    }

    @Override
    public ReportManager getReportManager() {
        return mImpl != null ? mImpl.getReportManager() : null;
    }

    @Override
    public ITryPlayService getTryPlayService() {
        return mImpl != null ? mImpl.getTryPlayService() : null;
    }

    @Override
    public IGame registerTryPlayService(ITryPlayService iTryPlayService) {
        return mImpl != null ? mImpl.registerTryPlayService(iTryPlayService) : null;
    }

    /**
     * Returns a String-keyed Hashtable of MethodCallHandler objects from the implementation, or
     * null after release. Hashtable locks each single call, but iterating over it still needs
     * outside synchronization.
     */
    @Override
    public Hashtable<String, MethodCallHandler> getExtralServices() {
        return mImpl != null ? mImpl.getExtralServices() : null;
    }
}
