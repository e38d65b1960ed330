/*
 * Manages sub-package games on the device. Installed games are kept as JSON strings in the
 * "sp_name_game_install_config" preferences, and their files live under the app files directory in
 * game_resource/<key>/. Three network calls (update check, download URL and server game info)
 * share one GameApiPresenter that is created when first needed. Update-check results are not
 * handed to callers; they are cached in updateInfoMap, which getUpdateStatus, isGameHidden and
 * getUpdateInfo read later. Installs are delegated to an UnzipAndInstallGameTask held in
 * installTask, and a running one is cancelled before a new one starts.
 */
package com.ralbetec.android.packmanager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameUpdateInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameDownloadUrlCallBack;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameServiceGameInfoCallBack;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameUpdateCallBack;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IPackManager;
import com.ralbetec.android.packmanager.bean.GameDownloadUrlBeanWrapper;
import com.ralbetec.android.packmanager.bean.GameUpdataRequestBean;
import com.ralbetec.android.packmanager.bean.GameUpdateInfoBeanResponse;
import com.ralbetec.android.packmanager.bean.ServiceGameInfoBeanResponse;
import com.ralbetec.android.packmanager.net.GameApiPresenter;
import com.ralbetec.android.protocolagent.base.UrlManager;
import com.ralbetec.android.protocolagent.utils.GameConfigSpUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件简要描述 子包游戏 具体的实现中，包含业务逻辑，可以任意扩展。
 *
 */

public class PackManagerImpl implements IPackManager {
    /**
     * 支持的总包大小，超出大小不允许使用插件。（默认值：400M）
     */
    private long maxPackageSize = 400 * 1024 * 1024L;
    /**
     * 解压线程对象
     */
    private UnzipAndInstallGameTask installTask;

    /**
     * 保存之前获取到的子包更新信息。
     */
    private ArrayMap<String, GameUpdateInfoBean> updateInfoMap = new ArrayMap<>();

    /**
     * 平台码：安卓X2   （默认值：X2）
     */
    public String platformCode = "X2";
    /**
     * Created by whichever request method runs first and reused for every later request.
     */
    private GameApiPresenter apiPresenter;

    /**
     * 离线模式,默认不开启离线模式。（默认值：false）
     */
    public boolean offlineMode = false;


    /**
     * 如果正在解压缩，那么停止解压缩任务。
     */
    private void cancelInstallTask() {
        // Only a task in RUNNING state is cancelled, and cancel(true) also interrupts its worker
        // thread, which breaks the task's one-second wait. A task in any other state is just
        // dropped.
        if (null != installTask && installTask.getStatus() == AsyncTask.Status.RUNNING) {
            installTask.cancel(true);
        }
        // Cleared in every case so the next installGame builds a fresh task, since an AsyncTask
        // can be executed only once.
        installTask = null;
    }

    /**
     * 发送接口请求，获取已安装子包游戏的更新信息。
     */
    private void requestGameUpdateInfo(final IGameUpdateCallBack callback) {

        // An empty list means nothing to check, so the callback gets null and no request is sent.
        List<GameInfoBean> installedGameInfoBeans = getNonDefaultInstalledGames();
        if (installedGameInfoBeans.isEmpty()) {
            if (callback != null) {
                callback.onUpdateInfoReceived(null);
            }
            return;
        }
        int packageID = 0;
        List<GameUpdataRequestBean> updateRequestBeans = new ArrayList<>();
        for (GameInfoBean gameInfoBean : installedGameInfoBeans) {
            // Only non-default games with a non-empty id and no specifyLang are sent. If every
            // game is filtered out, the request still goes out with an empty list.
            if (!TextUtils.isEmpty(gameInfoBean.id) && !gameInfoBean.isDefault && TextUtils.isEmpty(gameInfoBean.specifyLang)) {
                try {
                    // An id such as "37" becomes packageID 37. An id that fails to parse skips
                    // only that game and does not abort the whole request.
                    packageID = Integer.parseInt(gameInfoBean.id);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                GameUpdataRequestBean requestBean = new GameUpdataRequestBean();
                requestBean.packageID = packageID;
                requestBean.packageIdent = gameInfoBean.ident;
                requestBean.lang = gameInfoBean.language;
                updateRequestBeans.add(requestBean);
            } else {
                L.d("子包游戏--PackManagerImpl", "请求已安装子包更新信息 被过滤 " + gameInfoBean.id + " ,specifyLang = " + gameInfoBean.specifyLang + " ,内置子包 = " + gameInfoBean.isDefault);
            }
        }
        if (apiPresenter == null) {
            apiPresenter = new GameApiPresenter();
        }
        // Network work runs on the io scheduler, and the observer callbacks run on the Android
        // main thread.
        apiPresenter.checkUpdate(updateRequestBeans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<GameUpdateInfoBeanResponse>>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<GameUpdateInfoBeanResponse> response) {
                        if (callback != null) {
                            callback.onUpdateFinish();
                        }
                        if (response != null && response.data != null) {
                            handleUpdateInfos(response.data.packageInfoList);
                        } else {
                            handleUpdateInfos(null);
                        }
                    }

                    // Shared by the success and error paths. The callback always receives null
                    // here, so callers must read results from updateInfoMap or getUpdateInfo after
                    // this call.
                    public void handleUpdateInfos(List<GameUpdateInfoBean> updateList) {
                        cacheUpdateInfos(updateList);
                        if (callback != null) {
                            callback.onUpdateInfoReceived(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onUpdateFinish();
                        }
                        handleUpdateInfos(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 校验子包信息是否发生变化
     */
    private boolean hasFileChanged(GameUpdateInfoBean updateInfoBean, GameInfoBean localInstalledGame) {
        // Missing beans or missing file info count as unchanged, so getUpdateStatus then returns
        // 0.
        if (updateInfoBean == null || localInstalledGame == null) {
            return false;
        }
        if (updateInfoBean.langFileInfo == null || updateInfoBean.packageFileInfo == null) {
            return false;
        }
        // A change in either the package MD5 or the language file MD5 counts. For example, equal
        // package hashes with a different sound hash still return true.
        return !localInstalledGame.subPakcageMD5.equals(updateInfoBean.packageFileInfo.fileMD5)
                || !localInstalledGame.subsoundMD5.equals(updateInfoBean.langFileInfo.fileMD5);
    }

    /**
     * 保存子包更新信息
     */
    private void cacheUpdateInfos(List<GameUpdateInfoBean> updateList) {
        // Entries are keyed by the decimal packageID, so 105 becomes "105". A later list
        // overwrites entries with the same id, and nothing is ever removed, so ids missing from a
        // newer response keep their older info.
        if (updateList != null) {
            for (GameUpdateInfoBean gameUpdateInfoBean : updateList) {
                updateInfoMap.put(String.valueOf(gameUpdateInfoBean.packageID), gameUpdateInfoBean);
            }
        }
    }

    /**
     * 设置游戏配置启动数据设置过的标示
     *
     * @param packageIdentifier 子包唯一标识
     * @param isSet             true:标示设置过，false:未设置过
     */
    public void setFirstConfig(String packageIdentifier, boolean isSet) {
        // A null or empty identifier is ignored and nothing is written.
        if (!TextUtils.isEmpty(packageIdentifier)) {
            SpUtil.getInstance("game_first_config").putBoolean(packageIdentifier, isSet);
        }
    }

    public void setMaxPackageSize(long maxSize) {
        // Negative sizes are ignored and zero is accepted. The default of 400 * 1024 * 1024 is
        // 419,430,400 bytes.
        if (maxSize >= 0) {
            this.maxPackageSize = maxSize;
        }
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    /**
     * 主动删除子包（卸载某个子包，让其静默安装甚至删除重装）
     */
    public void uninstallGame(String packageId, boolean isSetLastPlayScene) {
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        // The lookup uses packageId directly as the preference key, so an unknown id returns early
        // without touching any files.
        GameInfoBean gameInfoBean = getInstalledGame(packageId);
        if (gameInfoBean == null)
            return;
        // The stored record is removed before deletion is scheduled, so isGameInstalled returns
        // false right away even while files are still being deleted.
        SpUtil.getInstance("sp_name_game_install_config").remove(packageId);
        // The folder name comes from ident plus specifyLang, not from the preference key. An empty
        // name stops here after the record is already removed, leaving the files in place.
        final String uniqueName = GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(gameInfoBean.ident, gameInfoBean.specifyLang);
        if (TextUtils.isEmpty(uniqueName)) {
            return;
        }
        if (isSetLastPlayScene) {
            // Resets the scene index to 0 and marks first config for this folder name.
            saveGameScene(uniqueName);
        }
        // Deletion runs on the single background executor and its result is ignored.
        // getGameRootPath ends with a separator, so the folder's contents are targeted.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                return FileUtils.deleteAllInDir(getGameRootPath(uniqueName));
            }

            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    /**
     * 安装子包，把子包文件解压缩到相应目录，并保存该目录的size，方便后期更新之用
     */
    public void installGame(GameInfoBean gameInfo, final IGameInstallListener gameInstallListener) {
        // If either argument is null, nothing happens and the listener gets no callback.
        if (null != gameInfo && null != gameInstallListener) {
            /**
             * 取消解压缩的时候，需要把线程退出成功后，才开始下一个线程，不可能多个线程同时运行
             */
            cancelInstallTask();

            // Exclusion between tasks for the same game is enforced inside the task by its static
            // installStates map.
            installTask = new UnzipAndInstallGameTask(gameInfo, gameInstallListener);
            installTask.execute();
        }
    }

    /**
     * 保存已安装的子包信息，由于功能原因，需要key是uniqueName
     *
     * @return 保存成功：true  保存失败：false
     */
    public boolean saveInstalledGame(GameInfoBean gameInfo) {
        if (null != gameInfo && isGameInfoValid(gameInfo)) {
            // The bean is saved under a key built from id and specifyLang, while getInstalledGame
            // and isGameInstalled read with whatever key they are given.
            String uniqueName = GameUniqueQueryHelper.concatUniqueKeyByPackageId(gameInfo.id, gameInfo.specifyLang);
            GameInfoBean gameInfoBeanDb = null;
            String gameInfoDb = SpUtil.getInstance("sp_name_game_install_config").getString(uniqueName, "");
            if (!TextUtils.isEmpty(gameInfoDb)) {
                gameInfoBeanDb = GsonUtils.fromJson(gameInfoDb, GameInfoBean.class);
            }
            // A scene already stored for this key replaces the scene on the incoming bean, which
            // is changed in place before serialization. An empty stored scene leaves the incoming
            // one as is.
            if (gameInfoBeanDb != null && !TextUtils.isEmpty(gameInfoBeanDb.scene)) {
                gameInfo.setScene(gameInfoBeanDb.scene);
            }
            SpUtil.getInstance("sp_name_game_install_config").putString(uniqueName, GsonUtils.toJson(gameInfo));
            // Returns true once the bean has passed validation and been written. Invalid input
            // writes nothing and returns false.
            return true;
        } else {
            return false;
        }
    }


    public boolean isGameInfoValid(GameInfoBean gameInfo) {
        // Built-in (isDefault) games are valid with just an id and an ident, and no paths are
        // checked.
        if (gameInfo.isDefault) {
            return !TextUtils.isEmpty(gameInfo.id) && !TextUtils.isEmpty(gameInfo.ident);
        } else if (!TextUtils.isEmpty(gameInfo.id) && !TextUtils.isEmpty(gameInfo.ident)
                && !TextUtils.isEmpty(gameInfo.subpkgPath) && !TextUtils.isEmpty(gameInfo.subsoundPath)) {
            // Other games also need subpkgPath to be an existing, non-empty directory.
            // subsoundPath only has to be non-empty text.
            if (FileUtils.isDir(gameInfo.subpkgPath) && !FileUtils.listFilesInDir(gameInfo.subpkgPath).isEmpty()) {
                return true;
            }
            L.d("子包游戏--PackManagerImpl", "校验gameInfoBean未通过:游戏资源路径异常 " + gameInfo.subpkgPath);
            return false;
        } else {
            L.d("子包游戏--PackManagerImpl", "校验gameInfoBean未通过:" +
                    "id=" + gameInfo.id +
                    ",ident=" + gameInfo.ident +
                    ",subpkgPath=" + gameInfo.subpkgPath +
                    ",subsoundPath=" + gameInfo.subsoundPath);
            return false;
        }
    }

    public void cancelInstall() {
        cancelInstallTask();
    }

    public void saveGameScene(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Writes scene index 0 under the "subspack" module for this key, then marks the key as
            // configured in "game_first_config".
            GameConfigSpUtil.getInstance().forModule("subspack").putInt(path, "config_scene_index", 0);
            setFirstConfig(path, true);
        }
    }

    public List<GameInfoBean> getNonDefaultInstalledGames() {
        return getInstalledGames(false);
    }

    public List<GameInfoBean> getInstalledGames(Boolean includeDefaultGame) {
        List<GameInfoBean> gameListInfo = new ArrayList<>();
        // Every preference key is treated as a game id and re-read through getInstalledGame, so
        // each entry is parsed from JSON on every call. Entries that come back null are skipped.
        String[] gameIds = SpUtil.getInstance("sp_name_game_install_config").getAllKeys();
        for (String id : gameIds) {
            GameInfoBean bean = getInstalledGame(id);
            // includeDefaultGame is a boxed Boolean, so passing null throws at the first non-null
            // bean.
            if (bean != null && (includeDefaultGame || !bean.isDefault)) {
                gameListInfo.add(bean);
            }
        }
        return gameListInfo;
    }

    /**
     * 获取patch解压路径
     */
    public String getCocosPatchPath() {
        // Gives <filesDir>/game_resource/patch/cocos/ and creates it if missing.
        String cocosPatchPathFolder = getGameRootPath("patch") + "cocos" + File.separator;
        FileUtils.createOrExistsDir(cocosPatchPathFolder);
        return cocosPatchPathFolder;
    }

    /**
     * 发送接口请求，换取下载地址
     */
    public void requestDownloadUrl(final int packageId, final String packageIdentifier, final IGameDownloadUrlCallBack callback) {
        // Zero is treated as no package: the callback gets null and no request is made.
        if (packageId == 0) {
            if (callback != null) {
                callback.onDownloadUrlResult(null);
            }
            return;
        }
        if (apiPresenter == null) {
            apiPresenter = new GameApiPresenter();
        }
        final long startTime = System.currentTimeMillis();
        // The URL is used only to report the endpoint in onRequestSuccess and onRequestFailed.
        final String url = UrlManager.getInstance().getPackageDataUrl() + UrlManager.getInstance().getPackageDataPath();
        // Unlike the other two requests, results are observed on Schedulers.io() and not on the
        // main thread, so callbacks run off the UI thread.
        apiPresenter.getDownloadUrl(packageId, packageIdentifier)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<GameDownloadUrlBeanWrapper>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<GameDownloadUrlBeanWrapper> response) {
                        if (callback != null) {
                            if (response.isSuccess()) {
                                callback.onRequestSuccess(url, System.currentTimeMillis() - startTime);
                            } else {
                                callback.onRequestFailed(url, response.getCode(), response.message);
                            }
                        }
                        if (response.data != null && response.data.fileDataInfo != null) {
                            GameDownloadUrlBean fileData = response.data.fileDataInfo;
                            if (fileData != null) {
                                deliverBean(fileData);
                            } else {
                                deliverBean(null);
                            }
                        } else {
                            deliverBean(null);
                        }
                    }

                    public void deliverBean(GameDownloadUrlBean fileData) {
                        if (callback != null) {
                            callback.onDownloadUrlResult(fileData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        deliverBean(null);
                        if (callback != null) {
                            callback.onRequestFailed(url, "", e != null ? e.getMessage() : "fetch_unknown");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取游戏子包资源目录（缺省创建）
     *
     * @param packageIdentifier 游戏子包
     */
    @Override
    public String getGameResourcePath(String packageIdentifier) {
        // A null or empty identifier returns null and creates nothing.
        if (TextUtils.isEmpty(packageIdentifier)) {
            return null;
        }
        // The result has no trailing separator, e.g. <filesDir>/game_resource/abc/resource.
        String gameResourcePath = getGameRootPath(packageIdentifier) + "resource";
        FileUtils.createOrExistsDir(gameResourcePath);
        return gameResourcePath;
    }

    /**
     * 获取游戏子包语音资源目录（缺省创建）
     *
     * @param packageIdentifier 游戏子包
     */
    @Override
    public String getGameSoundPath(String packageIdentifier) {
        if (TextUtils.isEmpty(packageIdentifier)) {
            return null;
        }
        String gameSoundPath = getGameRootPath(packageIdentifier) + "sound";
        FileUtils.createOrExistsDir(gameSoundPath);
        return gameSoundPath;
    }

    /**
     * 获取游戏引入资源库的解压路径
     */
    public String getLuaLibPath() {
        // Only the solibpath folder is created. The returned path points at libcocos2dlua.so
        // inside it, which may not exist yet.
        String luaLibPathFolder = getGameRootPath("solibpath");
        FileUtils.createOrExistsDir(luaLibPathFolder);
        return luaLibPathFolder + "libcocos2dlua.so";
    }

    /**
     * 通过子包ID查找已安装的某个子包
     */
    public GameInfoBean getInstalledGame(String packageId) {
        GameInfoBean gameInfoBean = null;
        if (TextUtils.isEmpty(packageId)) {
            return null;
        }
        // An empty stored string means the game is not installed. Otherwise the JSON is parsed
        // into a new bean on every call, so changes to the returned bean persist only through
        // saveInstalledGame.
        String gameInfoDb = SpUtil.getInstance("sp_name_game_install_config").getString(packageId, "");
        if (!TextUtils.isEmpty(gameInfoDb)) {
            gameInfoBean = GsonUtils.fromJson(gameInfoDb, GameInfoBean.class);
            return gameInfoBean;
        }
        return null;
    }

    public void checkGameUpdates() {
        requestGameUpdateInfo(null);
    }

    public void checkGameUpdatesWithCallback(IGameUpdateCallBack callback) {
        requestGameUpdateInfo(callback);
    }

    /**
     * 获取支持的总包大小
     */
    public long getMaxPackageSize() {
        return maxPackageSize;
    }

    /**
     * Returns the live cache itself, so callers see later updates and can modify it.
     */
    public ArrayMap<String, GameUpdateInfoBean> getUpdateInfoMap() {
        return updateInfoMap;
    }

    /**
     * 获取平台码
     *
     * @return 安卓X2   （默认值：X2）
     */
    public String getPlatformCode() {
        return platformCode;
    }

    public boolean isFirstConfig(String packageIdentifier) {
        if (!TextUtils.isEmpty(packageIdentifier)) {
            // Defaults to false for identifiers never written.
            return SpUtil.getInstance("game_first_config").getBoolean(packageIdentifier, false);
        }
        return false;
    }

    public boolean isGameInstalled(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return false;
        }
        String gameInfoDb = SpUtil.getInstance("sp_name_game_install_config").getString(packageId, "");
        return !TextUtils.isEmpty(gameInfoDb);
    }

    /**
     * 是否被隐藏
     */
    public boolean isGameHidden(String packageId) {
        // A game with no cached info is never hidden, and only an isHidden value of exactly 1
        // counts.
        return updateInfoMap.get(packageId) != null && updateInfoMap.get(packageId).isHidden == 1;
    }

    /**
     * 是否是离线模式
     */
    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * 根据子包更新信息，返回当前游戏的更新状态
     *
     * @return 0：无更新，1：需要更新，2：建议更新
     */
    public int getUpdateStatus(GameUpdateInfoBean updateInfo) {
        // No installed record under "12" gives 1. Changed hashes give 2 when isForceUpdate is 0
        // and 1 for any other value. Identical hashes, missing file info or a null argument give
        // 0.
        if (updateInfo != null) {
            GameInfoBean localInstalledGame = getInstalledGame(String.valueOf(updateInfo.packageID));
            if (localInstalledGame == null) {
                return 1;//本地无子包
            } else if (hasFileChanged(updateInfo, localInstalledGame)) {
                if (updateInfo.isForceUpdate == 0) {
                    return 2;//本地有子包，则看子包信息是否发生变化，变化则返回更新，不变返回无信息
                } else {
                    return 1;
                }
            }
        }
        return 0;
    }

    public String getGameRootPath(String packageIdentifier) {
        // Builds <filesDir>/game_resource/<identifier>/ with a trailing separator and creates
        // nothing. A null identifier becomes the text "null".
        return BBModuleManager.getContext().getFilesDir().getAbsolutePath() + File.separator +
                "game_resource" +
                File.separator +
                packageIdentifier +
                File.separator;
    }

    /**
     * 请求服务端返回指定子包的信息
     *
     * @param gameInfoResponseCallBack
     * @param packageIDs
     */
    public void getServiceGameInfo(final IGameServiceGameInfoCallBack gameInfoResponseCallBack, int... packageIDs) {
        // Passes no identifiers, so only the ids go into the request.
        requestServiceGameInfo(gameInfoResponseCallBack, packageIDs, null);
    }

    /**
     * 请求服务端返回子包信息
     *
     * @param gameInfoResponseCallBack
     * @param packageIDs
     * @param packageIdentifier
     */
    public void requestServiceGameInfo(final IGameServiceGameInfoCallBack gameInfoResponseCallBack, int[] packageIDs, String[] packageIdentifier) {
        // An empty id array completes at once with an empty list, while a null array throws here.
        if (packageIDs.length == 0) {
            if (gameInfoResponseCallBack != null) {
                gameInfoResponseCallBack.onGameInfoLoaded(new ArrayList<ServiceGameInfoBean>());
            }
            return;
        }
        if (apiPresenter == null) {
            apiPresenter = new GameApiPresenter();
        }
        apiPresenter.getServiceGameInfo(packageIDs, packageIdentifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<ServiceGameInfoBeanResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<ServiceGameInfoBeanResponse> response) {
                        if (response != null && response.data != null) {
                            List<ServiceGameInfoBean> serviceGameInfoBeanList = response.data.packageList;
                            if (serviceGameInfoBeanList == null) {
                                deliverServiceInfo(null);
                            } else {
                                deliverServiceInfo(serviceGameInfoBeanList);
                            }
                        } else {
                            deliverServiceInfo(null);
                        }

                    }

                    // A null list is replaced with an empty one, so onGameInfoLoaded never
                    // receives null.
                    public void deliverServiceInfo(List<ServiceGameInfoBean> gameInfoList) {
                        if (gameInfoList == null) {
                            gameInfoList = new ArrayList<>();
                        }
                        if (gameInfoResponseCallBack != null) {
                            gameInfoResponseCallBack.onGameInfoLoaded(gameInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (gameInfoResponseCallBack != null) {
                            gameInfoResponseCallBack.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getUpdateInfo(String packageIdentifier, IGameUpdateCallBack gameUpdateCallBack) {
        if (gameUpdateCallBack == null) {//避免回调为null时，做无效请求
            return;
        }
        // Reads the cache synchronously without any request. The key must match the decimal
        // packageID form used by cacheUpdateInfos, and a miss delivers null.
        gameUpdateCallBack.onUpdateInfoReceived(updateInfoMap.get(packageIdentifier));
    }
}
