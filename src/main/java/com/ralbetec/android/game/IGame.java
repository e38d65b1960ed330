/*
 * Public interface of the game framework, through which a host configures services and listeners
 * and manages, updates and starts games. Most setters and register methods return IGame, so calls
 * can be chained. Several registered listeners have no getter here; their getters are declared in
 * InnerGame. Storage methods clear temporary files, saves or whole games by id. startGame,
 * checkUpdateRemote and updateGame drive the launch and update flow that GameAccessHelper builds
 * on.
 */
package com.ralbetec.android.game;

import com.ralbetec.android.game.account.IBusinessAccountService;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.business.BaseBusinessService;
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
import com.ralbetec.android.game.interfaces.IFeedbackListener;
import com.ralbetec.android.game.interfaces.IForbiddenListener;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.android.game.interfaces.IGameServicePriceInfoCallback;
import com.ralbetec.android.game.interfaces.IGameSoundListener;
import com.ralbetec.android.game.interfaces.IGameStateListener;
import com.ralbetec.android.game.interfaces.INotifyHandleListener;
import com.ralbetec.android.game.interfaces.IOpenListener;
import com.ralbetec.android.game.interfaces.IReportAnalyticsListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.manager.report.ReportManager;
import com.ralbetec.android.game.offline.download.GameOfflineManager;
import com.ralbetec.android.game.rewardad.IGameRewardAdService;
import com.ralbetec.android.game.tryplay.ITryPlayService;

import java.util.List;

import com.ralbetec.android.game.interfaces.IAntiAddictionListener;

import com.ralbetec.jalnoren.game.MethodCallHandler;

import com.ralbetec.jalnoren.game.WebViewFactory;

/**
 * 游戏对外接口
 */
public interface IGame {
    //--------------------------对外可见方法-----------------------------------------
    /*注册扩展服务
     * name:
     *      接口名
     * value:
     *      接口实现类
     *      */
    IGame registExtralService(String name, MethodCallHandler value);

    /**
     * Takes the same name that was given to registExtralService.
     */
    IGame unRegistExtralService(String name);

    /*注册业务相关系统回调
     * BaseBusinessService:设置额外的业务系统
     * */
    IGame registBusiness(BaseBusinessService baseBusinessService);

    /**
     * Returns the business service set through registBusiness.
     */
    BaseBusinessService getBusiness();

    /*设置背景音开关事件监听
     * listener 监听 */
    IGame registerGameSoundListener(IGameSoundListener listener);

    /**
     * Registration and getter for the try-play service form a pair.
     */
    IGame registerTryPlayService(ITryPlayService tryPlayService);
    ITryPlayService getTryPlayService();

    /*0、UI*/
    /*设置UI选项*/
    IGame setUiOption(UiOptions opt);


    /*Debug开关*/
    IGame isDebug(boolean debug);

    /*设置是否海外应用*/
    IGame setIsOverseaApp(boolean isOverseaApp);


    IGame setCommonParentCheckListener(ICommonParentCheckListener listener);

    ICommonParentCheckListener getCommonParentCheckListener();


    IGame registerBusinessAccountService(IBusinessAccountService mBusinessAccountService);

    // 获取业务账户服务
    IBusinessAccountService getBusinessAccountService();


    //# A 游戏相关

    /*A01 设置游戏存放的主目录
     * */
    IGame setGameFloder(String gameRootName);


    /*A02 获取游戏目录*/
    String getGameDownloadPath(String gameId);


    /*A03 清理游戏临时文件
     * gameId：游戏ID
     * listener: 清理结果回调*/
    void clearGameTmp(String gameId, IClearTmpListener listener);

    /*A04 清理游戏存档
     * gameID：游戏ID*/
    boolean clearGameUser(String gameId);

    /*A05 清理游戏数据
     * gameID：游戏ID*/
    boolean clearGame(String gameId);

    /*A06 清理所有游戏数据  */
    boolean clearAll();

    /*A07 获取本地所有已下载的游戏的简易详情列表*/
    List<SimpleGameBean> getLocalGameList();

    /*A09 获取本地已下载的游戏详情 */
    SimpleGameBean getLocalGameBean(String gameId);

    /*直接获取本地游戏信息*/
    SimpleGameBean getLocalGameBeanJust(String gameId);

    /*A09 设置游戏适龄*/
    IGame setAgeGroup(String ageGroup);


    /**
     * Paired with getWebViewFactory below.
     */
    IGame setWebViewFactory(WebViewFactory factory);

    /*A10 内存状态检查*/
    boolean checkMemory(String gameId);

    /*游戏是否正在运行*/
    boolean isGameRunning(String gameId);

    WebViewFactory getWebViewFactory();

    //# B 游戏包操作相关

    /*B01检查更新
     * gameBean:已存在的游戏信息
     * listener:检查结果回调*/
    void checkUpdateRemote(SimpleGameBean gameBean, ICheckUpdateListener listener);

    //# C 游戏操作

    /*删除游戏弹窗监听
     * */
    IGame registerDeleteGameListener(IDeleteGameListener listener);

    /*返回按钮点击监听
     * */
    IGame registerBackBtnListener(IBackBtnClickListener listener);

    /*收藏/非收藏监听
     * */
    IGame registerCollectListener(ICollectionListener listener);

    /*游戏禁区监听
     * */
    IGame registerForbiddenListener(IForbiddenListener listener);

    /*游戏生命周期监听
     * */
    IGame setGameLifeCycleListener(IGameLifeCycleListener listener);

    /*WebView调试开关
     * */
    IGame setWebDebug(boolean debug);

    /*设置防沉迷监听
     * */
    IGame setAntiAddiction(IAntiAddictionListener listener);

    /*通知栏拉起页面的回调
     * */
    IGame registNotifyHandleListener(INotifyHandleListener listener);

    /*设置服务回调*/
    IGame setServiceCallbackListener(ServiceCallback callback);


    IGame registDownloadHandleListener(IDownloadHandleListener listener);

    IGame registReportAnalyticsListener(IReportAnalyticsListener reportAnalyticsListener);

    IGame registFeedbackListener(IFeedbackListener listener);

    /*设置是否支持更新
     * @param isSupportUpdate
     */
    IGame setIsAppSupportUpdate(boolean isSupportUpdate);

    boolean isAppSupportUpdate();

    /*设置默认屏幕方向*/
    IGame setDefaultOrientation(String orientate);

    /*获取游戏服务价格信息*/
    IGame getGameServicePriceInfo(IGameServicePriceInfoCallback callback, String[] programIds);



    /*设置打开游戏监听*/
    void setIOpenGameListener(IOpenListener listener);

    /**
     * GameAccessHelper passes getAgeGroup() as ageGroup, and either null or a caller's local
     * archive path as zipPath; isCheckRemote true leads to the start inside a version-check
     * callback there.
     */
    void startGame(SimpleGameBean gameBean, boolean isOffline, boolean isCheckRemote, String zipPath, String ageGroup, IOpenListener listener);

    /**
     * GameAccessHelper.updateGame calls this with a null checkVersionListener.
     */
    void updateGame(SimpleGameBean gameBean, IUpdateListener updateListener, IDeleteListener checkVersionListener);

    /**
     * 是否过滤关闭音频服务
     */
    IGame filterCloseAudioService(boolean b);

    IGame setCustomReportListener(ICustomReportListener customReportListener);

    /**
     * String-id form of a lookup whose bean-based form,
     * getGameOfflineDownloadPath(SimpleGameBean), is declared in InnerGame.
     */
    String getGameOfflineDownloadPath(String gameId);

    /**
     * The callback type comes from GameDeleteTask, which reports each id's outcome and then
     * overall completion.
     */
    void deleteGameAsync(List<String> gameIds,GameDeleteTask.GameDeleteCallback callback);

    IGame setGameLoadTimeOut(long timeOut);

    GameOfflineManager getGameOfflineManager();

    IGame registerGameRewardAdService(IGameRewardAdService gameRewardAdService);

    IGameRewardAdService getGameRewardAdService();

    /**
     * Getter and setter for the maximum video policy retry count form a pair.
     */
    int getVideoPolicyMaxRetryCount();

    IGame setVideoPolicyMaxRetryCount(int count);

    ReportManager getReportManager();

    /**
     * Source of the age group that GameAccessHelper passes to every startGame call.
     */
    String getAgeGroup();

    /**
     * GameDeleteTask calls this after its deletions finish, before its completion callback.
     */
    void reloadLocalGameList();

    // 函数作用：用于注册反沉迷设置监听器
    IGame registAntiAddictionSettingListener(IAntiAddictionSettingListener listener);

    /**
     * Getter and setter of the game state listener form a pair.
     */
    IGameStateListener getGameStateListener();
    IGame setGameStateListener(IGameStateListener listener);

    IGame registerPackageInfoListener(IBasePackageInfoListener listener);
    IGame setiAdService(IAdService adService);
}
