/*
 * Fronts asset pack operations with a lazily created singleton that forwards each call to
 * PadAssetManagerImpl once init has run. Before init, or after release, queries return fixed
 * defaults such as false, an empty string or null. Check and download requests in that state
 * return new task objects built from the arguments alone. The init flag is static and shared by
 * every instance, while each instance has its own implementation object.
 */
package com.ralbetec.android.bundle;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.ModuleImplFactory;
import com.ralbetec.android.bundle.listener.OnStateUpdateListener;
import com.ralbetec.android.bundle.model.DynamicDownloadInfo;
import com.ralbetec.android.bundle.task.CheckTask;
import com.ralbetec.android.bundle.task.DownloadTask;
import com.ralbetec.android.bundle.task.IAssetTask;

import java.util.List;

/**
 * 安卓 游戏资源包 统一的管理类
 * 目的: 提供获取资源的地址，和一系列使用方法
 */
public class PadAssetManager extends BaseModule implements IBBPadAsset {

    private volatile PadAssetManagerImpl mImpl;
    private static volatile boolean hasInit;

    private static volatile PadAssetManager INSTANCE;

    /**
     * Double-checked locking on the class; the volatile field makes a fully built instance visible
     * to other threads.
     */
    public static PadAssetManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PadAssetManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PadAssetManager(BBModuleManager.getContext());
                }
            }
        }
        return INSTANCE;
    }

    public PadAssetManager(Context app) {
        super(app);
        // 直接初始化
        initImpl();
    }

    private synchronized PadAssetManagerImpl initImpl() {
        if (mImpl == null) {
            mImpl = new PadAssetManagerImpl();
        }
        return mImpl;
    }

    /**
     * 取消某个包的下载
     *
     * @param assetName 包名
     */
    public void cancel(String assetName) {
        // Calls before init are ignored without error; cancel maps to releaseAsset on the
        // implementation.
        if (hasInit)
            mImpl.releaseAsset(assetName);
    }

    /**
     * 检测keyList是否已经安装，并提供进一步获取信息的接口
     *
     * @param keyList 包名集合
     * @return 检测操作
     */
    public IAssetTask checkKeyList(List<String> keyList) {
        return hasInit ? mImpl.createCheckTask(keyList) : new CheckTask(keyList);
    }

    public void destroy() {
        // destroy makes the same onLoad call as release but keeps the implementation and the init
        // flag.
        if (hasInit)
            mImpl.onLoad();
    }

    /**
     * 请求下载 bundle
     *
     * @param key 包名
     * @return 可以操作的包下载任务对象
     */
    public IAssetTask download(String key) {
        return hasInit ? mImpl.createDownloadTask(key) : new DownloadTask(key);
    }

    public DynamicDownloadInfo getDownloadInfo(String name) {
        return hasInit ? mImpl.getDynamicInfo(name) : null;
    }

    public String getRootPath(String key) {
        return hasInit ? mImpl.resolveAssetPath(key) : "";
    }

    public String getVersion() {
        return hasInit ? mImpl.getBuildSuffix() : "";
    }

    public void init(Context context, boolean config) {
        if (!hasInit) {
            mImpl = initImpl();
            mImpl.init(BBModuleManager.getContext(), config);
            try {
                // Registers the static INSTANCE, which is the object from getInstance and not
                // necessarily this one; a duplicate registration is printed, and init still
                // completes.
                BBModuleManager.registerModule(getModuleName(), INSTANCE);
            } catch (ModuleExistException e) {
                e.printStackTrace();
            }
            hasInit = true;
        }
    }

    /**
     * 检测包中的某一个文件是否存在
     *
     * @param name     包名
     * @param filePath 相对包目录的文件路径
     * @return true：存在；false：不存在。
     */
    public boolean isFileExist(String name, String filePath) {
        return hasInit ? mImpl.isAssetFileExists(name, filePath) : false;
    }

    public boolean isInstall(String key) {
        return hasInit ? mImpl.isInstalled(key) : false;
    }

    public boolean isSupport() {
        return hasInit ? mImpl.isSupported() : false;
    }

    public void pause(String key) {
        // pause maps to removeAsset, and remove maps to deleteAsset, on the implementation.
        if (hasInit)
            mImpl.removeAsset(key);
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public void release() {
        if (!hasInit) {
            return;
        }
        // Clears the implementation and the flag, so a later init builds a new implementation
        // through initImpl.
        mImpl.onLoad();
        mImpl = null;
        hasInit = false;
    }

    /**
     * 删除某个包
     *
     * @param key 包名
     */
    public void remove(String key) {
        if (hasInit)
            mImpl.deleteAsset(key);
    }

    @Override
    public int getModuleVersion() {
        return 100100;
    }

    @Override
    public String getModuleName() {
        return "Bundle";
    }

    @Override
    public Object getIModuleImpl() {
        return ModuleImplFactory.create(this);
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    public IBBPadAsset getIPadAsset() {
        return mImpl;
    }

    @Override
    public void setOnStateUpdateListener(OnStateUpdateListener stateUpdateListener) {
        // Works before init too, since it only stores the listener in the ListenerManager
        // singleton.
        ListenerManager.getInstance().setGlobalDownloadStateUpdate(stateUpdateListener);
    }
}
