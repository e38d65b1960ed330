/*
 * Exposes the game package module as a lazily created, process-wide singleton that registers
 * itself with BBModuleManager and forwards each request to one PackManagerImpl. getInstance builds
 * the instance from the context BBModuleManager supplies, then calls init, so registration follows
 * construction once. Most public methods are one-line delegations, and several guard on impl and
 * return a fixed fallback (null, 0, false, "X2") or do nothing instead. Update, install,
 * download-URL and server-info requests report back through the callback or listener passed in,
 * not through return values.
 */
package com.ralbetec.android.packmanager;

import android.content.Context;
import android.util.ArrayMap;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleDefaults;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameUpdateInfoBean;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameDownloadUrlCallBack;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameServiceGameInfoCallBack;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameUpdateCallBack;
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IPackManager;

import java.util.List;

/**
 * 资源包管理模块
 *
 */

public class BBPackManager extends BaseModule implements IPackManager {

    /**
     * Volatile so that the unsynchronized read in getInstance sees a fully constructed instance
     * published by another thread.
     */
    private static volatile BBPackManager packManager = null;

    /**
     * 所有处理工作都交给PackManagerImpl
     */
    private PackManagerImpl impl;

    private BBPackManager(Context context) {
        super(context, false);
        impl = new PackManagerImpl();
    }

    public static BBPackManager getInstance() {
        // Double-checked locking: the outer check keeps later calls lock-free, and the inner check
        // stops two threads that both saw null from each creating and registering an instance.
        if (packManager == null) {
            synchronized (BBPackManager.class) {
                if (packManager == null) {
                    packManager = new BBPackManager(BBModuleManager.getContext());
                    // init must follow the assignment because it registers the static packManager,
                    // not this.
                    packManager.init();
                }
            }
        }
        return packManager;
    }

    public void init() {
        try {
            // The lookup uses the same literal that getModuleName returns, so registration is
            // attempted only when nothing is known under that name; a ModuleExistException is
            // printed and swallowed, and the log line runs either way.
            if (BBModuleManager.getModule("game_packmanager") == null) {
                BBModuleManager.registerModule(packManager.getModuleName(), packManager);
            }
            L.log("==bbPackManager==添加到BBModuleManager");
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getModuleName() {
        return "game_packmanager";
    }

    /**
     * 获取安装的游戏信息
     *
     * @param isContainReportGame 传给PackManagerImpl的筛选参数
     * @return 安装的游戏信息
     */
    public List<GameInfoBean> getAllInstallGameInfo(Boolean isContainReportGame) {
        // The flag goes straight to getInstalledGames; the no-argument overload calls a different
        // delegate method, getNonDefaultInstalledGames, so it is not the same as passing a default
        // flag.
        return impl.getInstalledGames(isContainReportGame);
    }

    /**
     * debug模式下返回空字符串，否则返回null
     *
     * @return isDebug ? "" : null
     */
    @Override
    public String desc() {
        return isDebug ? "" : null;
    }

    /**
     * 获取包更新状态的缓存
     *
     * @return 包更新状态map
     */
    public ArrayMap<String, GameUpdateInfoBean> getPackageUpdateInfoCacheMap() {
        return impl != null ? impl.getUpdateInfoMap() : null;
    }

    /**
     * 获取已安装的所有游戏的主信息
     *
     * @return 游戏的主信息
     */
    public List<GameInfoBean> getAllInstallGameInfo() {
        return impl.getNonDefaultInstalledGames();
    }

    /**
     * 获取已安装游戏的主信息
     *
     * @param packageName 游戏的包名
     * @return 游戏的主信息
     */
    public GameInfoBean getInstallGameInfo(String packageName) {
        return impl.getInstalledGame(packageName);
    }

    /**
     * 更新游戏信息
     *
     * @param gameInfoBean 游戏主信息实体
     * @return true：保存成功；false：保存失败
     */
    public boolean updateGameInfo(GameInfoBean gameInfoBean) {
        return impl.saveInstalledGame(gameInfoBean);
    }

    /**
     * 获取游戏的根路径
     *
     * @param gameId 游戏的Id
     * @return 游戏根路径
     */
    public String getGameRootPath(String gameId) {
        // The game id is passed unchanged; how the root path is built is up to the delegate.
        return impl.getGameRootPath(gameId);
    }

    /**
     * 获取游戏资源的路径
     *
     * @param sceneId 场景Id
     * @return 游戏路径
     */
    @Override
    public String getGameResourcePath(String sceneId) {
        return impl.getGameResourcePath(sceneId);
    }

    /**
     * 获取游戏音效的路径
     *
     * @param sceneId 场景Id
     * @return 游戏音效路径
     */
    @Override
    public String getGameSoundPath(String sceneId) {
        return impl.getGameSoundPath(sceneId);
    }


    /**
     * 获取游戏so库的路径
     *
     * @return so库的路径
     */
    public String getGameSoPath() {
        // The so library path is whatever the delegate reports as its Lua library path.
        return impl.getLuaLibPath();
    }

    /**
     * 获取cocos游戏的补丁目录
     *
     * @return cocos游戏的补丁目录
     */
    public String getCocosGamePatchDir() {
        return impl.getCocosPatchPath();
    }

    /**
     * 设置最小内存大小
     *
     * @param memorySize 内存大小
     */
    public void setMinMemorySize(long memorySize) {
        if (impl != null) {
            // The minimum memory size is stored through the delegate's max-package-size setter,
            // and getMinMemorySize reads that same value back, so both names refer to one setting.
            impl.setMaxPackageSize(memorySize);
        }
    }

    /**
     * 获取设置的最小内存大小
     *
     * @return 内存大小，impl为空时返回0
     */
    public long getMinMemorySize() {
        return impl != null ? impl.getMaxPackageSize() : 0;
    }

    public void getUpdateGameInfo(String serveInfo, IGameUpdateCallBack callBack) {
        // serveInfo goes unchanged to getUpdateInfo; the result arrives through callBack.
        impl.getUpdateInfo(serveInfo, callBack);
    }

    /**
     * 获取已安装各个游戏的更新信息
     */
    public void getInstalledPackageUpdateInfo() {
        if (impl != null) {
            // Takes no callback; use getInstalledPackageUpdateInfoWithCallback to receive the
            // results through an IGameUpdateCallBack.
            impl.checkGameUpdates();
        }
    }

    /**
     * 获取已安装各个游戏的更新信息，并通过回调返回
     */
    public void getInstalledPackageUpdateInfoWithCallback(IGameUpdateCallBack callback) {
        if (impl != null) {
            impl.checkGameUpdatesWithCallback(callback);
        }
    }

    /**
     * 获取游戏资源类型
     *
     * @return 游戏资源类型，impl为空时返回"X2"
     */
    public String getResourceType() {
        // The resource type is the delegate's platform code; setResourceType writes the same
        // value.
        return impl != null ? impl.getPlatformCode() : "X2";
    }

    /**
     * 设置游戏资源类型
     *
     * @param resourceType 资源类型
     */
    public void setResourceType(String resourceType) {
        if (impl != null) {
            impl.setPlatformCode(resourceType);
        }
    }

    /**
     * @return 是否是第一次
     */
    public boolean isFirst(String version) {
        // The first-run flag is kept per version string; false is returned when impl is null.
        return impl != null && impl.isFirstConfig(version);
    }

    /**
     * 记录是否是第一次
     */
    public void setFirst(String version, boolean isFirst) {
        if (impl != null) {
            impl.setFirstConfig(version, isFirst);
        }
    }

    /**
     * 是否包隐藏的
     *
     * @param packageName 包名
     * @return true:是;false:否
     */
    public boolean isPackageHidden(String packageName) {
        return impl != null && impl.isGameHidden(packageName);
    }

    /**
     * 是否读取默认语言
     *
     * @return 是否读取默认语言
     */
    public boolean isReadDefaultLang() {
        // The default-language flag is stored as the delegate's offline-mode setting, so this
        // getter and setReadDefaultLang share that state.
        return impl != null && impl.isOfflineMode();
    }

    /**
     * 设置是否读取默认语言
     *
     * @param default_lang 是否读取默认语言
     */
    public void setReadDefaultLang(boolean default_lang) {
        if (impl != null) {
            impl.setOfflineMode(default_lang);
        }
    }

    /**
     * 查询包的更新模式
     *
     * @param updateGamesInfoBean 包的更新信息
     * @return 更新模式
     */
    public int queryUpdateMode(GameUpdateInfoBean updateGamesInfoBean) {
        // The int returned is the delegate's update status for the given bean, passed back
        // unchanged.
        return impl.getUpdateStatus(updateGamesInfoBean);
    }

    /**
     * 解压和安装游戏
     *
     * @param gameUpdateBean     包的主信息
     * @param gameInstallListener 解压回调
     */
    public void unzipAndInstallGame(GameInfoBean gameUpdateBean, IGameInstallListener gameInstallListener) {
        if (impl != null) {
            // Progress and outcome reach gameInstallListener; nothing is reported when impl is
            // null.
            impl.installGame(gameUpdateBean, gameInstallListener);
        }
    }

    /**
     * 卸载游戏
     *
     * @param packageName 游戏的包名
     */
    public void uninstallGame(String packageName, boolean isClearData) {
        // isClearData passes through unchanged to the delegate.
        impl.uninstallGame(packageName, isClearData);
    }

    /**
     * 清除游戏记录
     *
     * @param packageName 游戏包名
     */
    public void clearGameRecord(String packageName) {
        if (impl != null) {
            // The record is cleared by calling saveGameScene with only the package name.
            impl.saveGameScene(packageName);
        }
    }

    /**
     * 取消解压
     */
    public void cancelUnzip() {
        if (impl != null) {
            impl.cancelInstall();
        }
    }

    /**
     * 获取游戏包下载的连接
     *
     * @param resourceId 游戏包的Id
     * @param callBack   获取连接的回调
     */
    public void getGameDownloadUrl(int type, String resourceId, IGameDownloadUrlCallBack callBack) {
        // type and resourceId are forwarded as given; the URL arrives through callBack.
        impl.requestDownloadUrl(type, resourceId, callBack);
    }

    /**
     * Varargs overload: a call with only a callback passes an empty int array to
     * getServiceGameInfo.
     */
    public void getGameServerInfoBean(IGameServiceGameInfoCallBack callBack, int... gameIds) {
        impl.getServiceGameInfo(callBack, gameIds);
    }

    /**
     * This array overload goes to a different delegate method, requestServiceGameInfo, which also
     * receives the games array.
     */
    public void getGameServerInfoBean(IGameServiceGameInfoCallBack callBack, int[] gameIds, String[] games) {
        impl.requestServiceGameInfo(callBack, gameIds, games);
    }

    /**
     * 包是否已经安装
     *
     * @param packageName 包的包名
     * @return true:已安装；false:未安装
     */
    public boolean isGameInstalled(String packageName) {
        return impl.isGameInstalled(packageName);
    }

    @Override
    public Object getIModuleImpl() {
        // The module implementation object comes from ModuleDefaults, given this module.
        return ModuleDefaults.getIModuleImpl(this);
    }

    /**
     * Empty: the delegate is left as is on release.
     */
    @Override
    public void release() {

    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }
}
