/*
 * Static entry points that turn a game id or a game bean into a start, update or cleanup request
 * on the BBGame singleton. Id-based methods look up the locally stored bean and build a
 * placeholder when none exists. Bean-based methods reject a null bean or empty id through the
 * listener with result false. Starts funnel into the six-argument private openGame, which reports
 * a start event and caches report data. It then either starts at once or first asks the server for
 * the current version, falling back to the local package when that check fails in a generic way.
 */
package com.ralbetec.android.game;

import android.text.TextUtils;

import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.ICheckUpdateListener;
import com.ralbetec.android.game.interfaces.IClearTmpListener;
import com.ralbetec.android.game.interfaces.IOpenListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.offline.download.GameOfflineManager;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;

import java.util.List;
import java.util.Map;

import com.ralbetec.android.base.util.L;

public class GameAccessHelper {
    private static final String TAG = "自研--GameAccessHelper";

    /*****************************************
     * 内部辅助方法
     *****************************************/
    private static void checkGameVersion(SimpleGameBean gameBean) {
        // Fills in version and version id from the locally stored record only when the given bean
        // has no version; a bean that already has a version is left as it is.
        if (gameBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(gameBean.getVersion())) {
            return;
        }
        //版本为空时，用本地记录补齐版本信息
        DownloadGameBean gameBean_ = BBGame.getInstance().getLocalGameBeanJust(gameBean.getGameId());
        if (gameBean_ == null) {
            return;
        }
        // When the lookup returns the very same object, its version is the empty one being filled,
        // so there is nothing to copy.
        if (gameBean_ == gameBean) {
            return;
        }
        gameBean.setVersion(gameBean_.getVersion());
        gameBean.setVerID(gameBean_.getVerID());
    }

    /*****************************************
     * 1.在线游戏：
     * 不论游戏是否存在，均构造对象
     *****************************************/

    /* 检查版本 */
    public static void checkVersion(String gameId, final ICheckUpdateListener listener) {
        // With no local record, a placeholder bean with version 0.0.1 is built, so the remote
        // check still receives a bean for an id that was never stored.
        SimpleGameBean gameBean = BBGame.getInstance().getLocalGameBean(gameId);
        if (gameBean == null) {
            //生成缺省的gameBean
            gameBean = new SimpleGameBean(gameId, "", "0.0.1");
        }
        BBGame.getInstance().checkUpdateRemote(gameBean, listener);
    }
    /* 强制更新再启动游戏 */
    public static void forceUpdateAndOpenGame(SimpleGameBean gameBean, IOpenListener openBBGameListener) {
        // Delegates with a null zip path; unzipAndOpenGame is the variant that supplies a local
        // archive.
        forceUpdateAndOpenGame(gameBean, null, openBBGameListener);
    }
    /*快速启动游戏 */
    public static void openGame(String gameId, Map<String, String> data, IOpenListener openBBGameListener) {
        SimpleGameBean gameBean = BBGame.getInstance().getLocalGameBean(gameId);
        if (gameBean == null) {
            //生成缺省的gameBean
            gameBean = new SimpleGameBean(gameId, "", "");
        }
        // The bean then passes through checkGameVersion, which may fill an empty version from
        // getLocalGameBeanJust.
        openGame(gameBean, data, openBBGameListener);
    }

    /* 快速启动离线游戏，直接启动离线包 */
    public static void openOfflineGame(String gameId, Map<String, String> data, IOpenListener openGameListener) {
        //获取本地游戏信息
        SimpleGameBean gamebean = BBGame.getInstance().getLocalGameBeanJust(gameId);
        if (gamebean == null) {
            //生成缺省的gameBean
            gamebean = new SimpleGameBean(gameId, "", "");
        } else {
            gamebean = gamebean.copy();
        }
        //使用离线包的版本信息
        DownloadInfo downloadInfo = GameOfflineManager.checkOfflineGameIdExist(gameId);
        if (downloadInfo != null) {
            gamebean.setVersion(downloadInfo.getGameVersion());
            gamebean.setVerID(downloadInfo.getGameVersionId());
        }
        // Calls the six-argument openGame directly with isOffline true and isCheckRemote false,
        // skipping checkGameVersion; that method then takes its direct-start branch with strategy
        // 1.
        openGame(gamebean, data, true, false, null, openGameListener);
    }

    /* 更新游戏 */
    public static void updateGame(String gameId, final IUpdateListener listener) {
        SimpleGameBean gameBean = BBGame.getInstance().getLocalGameBean(gameId);
        if (gameBean == null) {
            //生成缺省的gameBean
            gameBean = new SimpleGameBean(gameId, "", "0.0.1");
        }
        // No delete listener is passed, so the third callback argument of updateGame is null.
        BBGame.getInstance().updateGame(gameBean, listener, null);
    }

    /* 更新再启动游戏*/
    public static void updateAndOpenGame(String gameId, Map<String, String> data, IOpenListener openBBGameListener) {
        SimpleGameBean gameBean = BBGame.getInstance().getLocalGameBean(gameId);
        if (gameBean == null) {
            // A missing local record becomes a bean with null name and version and a fixed
            // description; after a successful remote check the returned bean is started instead of
            // this one.
            gameBean = new SimpleGameBean(gameId, null, null);
            gameBean.setDescription("测试测试测试测试");
        }
        updateAndOpenGame(gameBean, data, openBBGameListener);
    }

    /*****************************************
     * 2.以SimpleGameBean为基础
     *****************************************/

    /*强制更新再启动游戏
     * zipFilePath：已下载的zip包本地地址
     * gameBean：游戏信息
     */
    private static void forceUpdateAndOpenGame(SimpleGameBean gameBean, String zipFilePath, final IOpenListener openGameListener) {
        // Rejects a null bean or empty id through the listener before any BBGame state is touched,
        // so the strategy is not changed for a call that cannot start.
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            if (openGameListener != null) {
                openGameListener.result(false, "游戏id为空");
            }
            return;
        }
        // Strategy 3 is set before startGame; isOffline and isCheckRemote are both false, and the
        // caller's zip path, possibly null, is passed through.
        BBGame.getInstance().setStrategy(3);
        L.d("计时:  ", "触发启动 startGame: ");
        BBGame.getInstance().startGame(gameBean, false, false, zipFilePath, BBGame.getInstance().getAgeGroup(), openGameListener);
    }
    /*快速启动游戏 */
    public static void openGame(SimpleGameBean gamebean, Map<String, String> data, IOpenListener openGameListener) {
        if (gamebean == null || TextUtils.isEmpty(gamebean.getGameId())) {
            if (openGameListener != null) {
                openGameListener.result(false, "游戏id为空");
            }
            return;
        }
        // Takes the path without a remote check; checkGameVersion runs first inside the
        // five-argument openGame.
        openGame(gamebean, data, false, null, openGameListener);
    }

    /* 检查线上版本后启动游戏*/
    public static void updateAndOpenGame(SimpleGameBean gameBean, Map<String, String> data, IOpenListener openBBGameListener) {
        if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
            if (openBBGameListener != null) {
                openBBGameListener.result(false, "游戏id为空");
            }
            return;
        }
        // Same as openGame but with isCheckRemote true, so the server is asked for the current
        // version before starting.
        openGame(gameBean, data, true, null, openBBGameListener);
    }


    /**
     * isOffline is forwarded to startGame unchanged, while isCheckRemote chooses between starting
     * at once and starting inside an asynchronous version-check callback. The listener gets a
     * direct failure result only from the check branch; in every other branch it is handed to
     * startGame.
     */
    private static void openGame(SimpleGameBean gameBean, Map<String, String> data, boolean isOffline, boolean isCheckRemote, String zipPath, IOpenListener listener) {
        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(),0,"触发启动自研小程序",null);
        //缓存reportdata
        if (data != null) {
            if (gameBean != null) {
                BBGame.getInstance().setReportData(gameBean.getGameId(), data);
            }
        }

        if(isCheckRemote){
            // A game that is already running skips the version check and goes straight to
            // startGame with isCheckRemote false.
            if(!BBGame.getInstance().isGameRunning(gameBean.getGameId())){
                // Strategy 4 is set before the check, and the start itself happens later inside
                // the callback.
                BBGame.getInstance().setStrategy(4);
                BBGame.getInstance().checkUpdateRemote(gameBean, new ICheckUpdateListener() {
                    @Override
                    public void result(int stateCode, String errInfo, SimpleGameBean gameBeanInfo) {
                        L.d("计时:  ", "触发启动 startGame: ");
                        // A null result or state code 4 counts as a failed check. For example,
                        // errInfo containing Package_NotFound ends in a failure callback even when
                        // a local package exists.
                        if (gameBeanInfo == null || stateCode == 4) {
                            boolean isNotFount = false;
                            if (!TextUtils.isEmpty(errInfo) && errInfo.contains("Package_NotFound")) {
                                isNotFount = true;
                            }
                            boolean vipError = false;
                            if (!TextUtils.isEmpty(errInfo) && errInfo.contains("VIPContentError")) {
                                vipError = true;
                            }
                          // 检查失败 使用本地已存在的包
                            SimpleGameBean localGameBean = BBGame.getInstance().getLocalGameBean(gameBean.getGameId());
                            // A VIPContentError marks the stored local record as VIP and saves it,
                            // but still falls through to the failure callback instead of starting.
                            if (localGameBean != null && vipError) {
                                // 更新本地vip 状态
                                localGameBean.setVip(true);
                                BBGame.getInstance().updateGameInfo(localGameBean);
                            }
                            // Only a check failure that is neither not-found nor VIP, with a local
                            // record present, starts the local package, after storing its
                            // orientation for the game id.
                            if (localGameBean != null && !isNotFount && !vipError) {
                             // 使用本地已下载的包
                                BBGame.getInstance().setGameOrientation(localGameBean.getGameId(), localGameBean.getOrientation());
                                BBGame.getInstance().startGame(localGameBean, isOffline, isCheckRemote, zipPath, BBGame.getInstance().getAgeGroup(), listener);

                            }else {
                             // 无可用的本地包，回调失败
                                if (listener != null) {
                                    listener.result(false, errInfo);
                                }
                            }
                        }else {
                            // On success the server's bean is started rather than the caller's,
                            // and its orientation is recorded first.
                            BBGame.getInstance().setGameOrientation(gameBeanInfo.getGameId(), gameBeanInfo.getOrientation());
                            BBGame.getInstance().startGame(gameBeanInfo, isOffline, isCheckRemote, zipPath, BBGame.getInstance().getAgeGroup(), listener);
                        }
                    }
                });
            }else{
                // 游戏已在运行，方向为空时使用本地记录的屏幕方向
                if (TextUtils.isEmpty(gameBean.getOrientation()) && !TextUtils.isEmpty(BBGame.getInstance().getGameOrientation(gameBean.getGameId()))) {
                    gameBean.setOrientation(BBGame.getInstance().getGameOrientation(gameBean.getGameId()));
                }
                BBGame.getInstance().startGame(gameBean, isOffline, false, zipPath, BBGame.getInstance().getAgeGroup(), listener);
            }

        }else{
            // Direct path: strategy 1 and no server round trip.
            BBGame.getInstance().setStrategy(1);
            L.d("计时:  ", "触发启动 startGame: ");
            BBGame.getInstance().startGame(gameBean, isOffline, isCheckRemote, zipPath, BBGame.getInstance().getAgeGroup(), listener);
        }
    }

    private static void openGame(SimpleGameBean gameBean, Map<String, String> data, boolean isCheckRemote, String zipPath, IOpenListener listener) {
        // Runs before the start routine, so a bean with an empty version carries the local
        // record's version and version id.
        checkGameVersion(gameBean);
        openGame(gameBean, data, false, isCheckRemote, zipPath, listener);
    }


    /*****************************************
     * 3.游戏操作相关
     *****************************************/

    /*清理临时文件*/
    public static void clearTmp(String  gameId, IClearTmpListener listener) {
        BBGame.getInstance().clearGameTmp(gameId, listener);
    }

    /*清除数据*/
    public static boolean clearUser(String gameId) {
        return BBGame.getInstance().clearGameUser(gameId);
    }

    /*删除游戏数据*/
    public static boolean delete(String gameId) {
        // Clears the game through BBGame.clearGame only; unlike GameDeleteTask, it neither stops a
        // running game process nor removes the download record.
        return BBGame.getInstance().clearGame(gameId);
    }

    /*清空游戏目录
     * return:
     *      boolean */
    public static boolean deleteAll() {
        return BBGame.getInstance().clearAll();
    }


    /*返回游戏目录地址*/
    public static String getGameDownloadPath(String gameId) {
        return BBGame.getInstance().getGameDownloadPath(gameId);
    }


    /*返回游戏信息*/
    public static SimpleGameBean getGameInfo(String gameId) {
        return BBGame.getInstance().getLocalGameBean(gameId);
    }

    /*返回本地已下载的游戏信息*/
    public static List<SimpleGameBean> getGameList() {
        return BBGame.getInstance().getLocalGameList();
    }

    /*设置游戏适龄*/
    public static void setAgeGroup(String group) {
        BBGame.getInstance().setAgeGroup(group);
    }


    /*已存在包直接启动
     * zipFilePath：已下载的zip包本地地址
     * gamebean：游戏信息
     * openBBGameListener：打开游戏结果回调  */
    public static void unzipAndOpenGame(String zipFilePath, SimpleGameBean gamebean, final IOpenListener openBBGameListener) {
        // Goes through the forced path, so strategy 3 is set and the given zip path reaches
        // startGame.
        forceUpdateAndOpenGame(gamebean, zipFilePath, openBBGameListener);
    }


}
