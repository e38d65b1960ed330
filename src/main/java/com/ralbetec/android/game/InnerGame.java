/*
 * Library-internal counterpart of IGame, limited to use inside the library by the RestrictTo
 * annotation. It declares getters for registered listeners and settings, and per-game paths for
 * packages, offline packages and temporary files. It also declares download, unzip, restart and
 * info-update operations. setStrategy, setGameOrientation, getGameOrientation and updateGameInfo
 * are the calls GameAccessHelper makes on BBGame's instance while starting games.
 */
package com.ralbetec.android.game;

import android.app.Activity;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ralbetec.android.game.adapter.video.control.ICommonCheckCallback;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.bean.UiOptions;
import com.ralbetec.android.game.interfaces.IAntiAddictionSettingListener;
import com.ralbetec.android.game.interfaces.IBackBtnClickListener;
import com.ralbetec.android.game.interfaces.ICollectionListener;
import com.ralbetec.android.game.interfaces.ICustomReportListener;
import com.ralbetec.android.game.interfaces.IDeleteGameListener;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IDownloadHandleListener;
import com.ralbetec.android.game.interfaces.IDownloadPermissionListener;
import com.ralbetec.android.game.interfaces.IFeedbackListener;
import com.ralbetec.android.game.interfaces.IForbiddenListener;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.android.game.interfaces.INotifyHandleListener;
import com.ralbetec.android.game.interfaces.IOpenListener;
import com.ralbetec.android.game.interfaces.IServiceConnectListener;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.strategy.GameStrategy;

import java.util.Hashtable;
import java.util.Map;

import com.ralbetec.android.game.interfaces.IAntiAddictionListener;

import com.ralbetec.jalnoren.game.MethodCallHandler;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface InnerGame {
    //-------------------------------BaseGame自身----------------------------//

    IDeleteGameListener getDeleteGameListener();

    /**
     * Returns the orientation stored per game id; GameAccessHelper uses it to fill an empty
     * orientation when the game is already running.
     */
    String getGameOrientation(String gameId);

    String getOfflineGamePath(@Nullable String gameId);

    String getOfflineGameRoot();

    String getGameOfflineDownloadPath(@Nullable SimpleGameBean gameBean);

    boolean checkVersion(SimpleGameBean gameBean);

    ServiceCallback getServiceCallback();

    /*场景化接口 自研场景*/
    boolean isGameCollected(String gameId);

    /*收藏*/
    void collect(SimpleGameBean bean);

    /*游戏禁区处理*/
    void forbidden(SimpleGameBean bean);

    /*反馈*/
    void feedback(SimpleGameBean gameBean, String content, boolean autoBack);

    void downloadGame(boolean isCheckRemote, SimpleGameBean gameBean, boolean switchGame, IUpdateListener updateListener);

    void updateLocalGameList(SimpleGameBean gameBean);

    void updatePackageInfo(String gameId, PackageBean packageBean);

    /*获取UI选项*/
    UiOptions getUiOptions();

    void antiAddiction(SimpleGameBean oldGameBean, String opensdkJudgeTime);

    IBackBtnClickListener getBackBtnClickListener();

    IAntiAddictionSettingListener getAntiAddictionSettingListener();

    void deleteGameConfirm(SimpleGameBean gameBean,String tag,ICommonCheckCallback callback);

    void downloadOffline(SimpleGameBean gameBean, Activity activity, IDownloadPermissionListener downloadPermissionListener);

    String getGameTmpPath(@Nullable String gameId);


    //---------------------------框架对外部提供的方法----------------------------//

    void saveGameInfo(SimpleGameBean gameBean);

    /**
     * Stores an orientation per game id. GameAccessHelper calls it before starting either a bean
     * returned by the remote check or a local fallback bean.
     */
    void setGameOrientation(String gameId, String orientation);

    /**
     * Takes a plain int; GameAccessHelper sets 1, 3 or 4 depending on the start path, while
     * getStrategy returns a GameStrategy object.
     */
    void setStrategy(int strategy);

    String getGamePath(@Nullable String gameId);

    void saveLog(String tag, String message);

    void saveLog(String tag, Exception e);

    /**
     * GameAccessHelper saves a local bean through this after setting its VIP flag.
     */
    void updateGameInfo(SimpleGameBean gameBean);


    void clearLog();

    void upLog();

    /*向服务端发送消息*/
    void sendMsgToServer(Message message, IServiceConnectListener listener);

    /**
     * Bean-based form of IGame.getGameDownloadPath, which takes only an id.
     */
    String getGameDownloadPath(@Nullable SimpleGameBean gameBean);

    //-------------------------------GameService----------------------------//

    String getGameRoot();

    IFeedbackListener getFeedbackListener();

    IForbiddenListener getForbiddenListener();

    IOpenListener getIOpenGameListener();

    /*打开游戏*/
    void openGame(@Nullable String gameId, SimpleGameBean oldGameBean, IUpdateListener updateListener, IDeleteListener deleteListener, boolean isCheckRemote);

    /**
     * Takes the same isOffline, isCheckRemote and zip path arguments as IGame.startGame, but no
     * age group or listener.
     */
    void restart(SimpleGameBean gameBean, boolean isOffline, boolean isCheckRemote, String zipFilePath);

    /**
     * Both unzip methods take a bean, an archive path and a listener for the outcome.
     */
    void unzipGame(SimpleGameBean gameBean, String zipFilePath, IUnZipListener unZipLister);

    void unzipGameRes(SimpleGameBean gameBean, String zipFilePath, IUnZipListener unZipLister);

    IGameLifeCycleListener getGameLifeCycleListener();

    IDownloadHandleListener getDownloadHandleListener();

    ICollectionListener getCollectionListener();

    // 获取游戏加载超时时间
    long getGameLoadTimeOut();

    /**
     * Map from name to MethodCallHandler, the same pair of types IGame.registExtralService
     * accepts.
     */
    Hashtable<String, MethodCallHandler> getExtralServices();

    boolean isGameSoundOpened();

    INotifyHandleListener getNotifyHandleListener();

    IAntiAddictionListener getAntiAddictionListener();

    void reportAnalytics(String reportKey, Map<String, String> reportContentMap);

    ICustomReportListener getCustomReportListener();

    boolean isWebDebug();

    GameStrategy getStrategy();

    boolean isFilterCloseAudioService();

    boolean isGameForbidden(String gameId);

    boolean isOverseaApp();
}
