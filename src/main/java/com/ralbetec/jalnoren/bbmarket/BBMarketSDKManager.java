/*
 * Singleton facade that forwards market SDK calls to MarketSdkImpl.INSTANCE. init must run first:
 * it passes the config to the implementation once and then sets isInit. Every other interface
 * method first calls isError, which logs and makes the method return a neutral default (nothing,
 * 0, an empty string or false) when the implementation is null or init has not completed. Repeated
 * init calls are logged and ignored.
 */
package com.ralbetec.jalnoren.bbmarket;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.manager.MarketSdkImpl;
import com.ralbetec.jalnoren.bbmarket.manager.SilentMarketManager;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;

import java.util.List;

/**
 *  市场sdkhelper类
 */
public class BBMarketSDKManager implements IBBMarketSDK {
    private static BBMarketSDKManager instance;
    /**
     * Set only after the implementation's init returns, and stays false while the implementation
     * is null, so forwarded calls keep failing the check.
     */
    private boolean isInit;

    // Logs and returns true when the implementation is missing or not yet initialised.
    private boolean isError(String methodName) {
        if (getImpl() == null) {
            BBMLogger.printLog("e", "BBM_CORE", "SDK不存在_" + methodName);
            return true;
        }
        if (!isInit) {
            BBMLogger.printLog("e", "BBM_CORE", "SDK未初始化_" + methodName);
            return true;
        }
        return false;
    }

    @Override
    public void jumpMarket(JumpMarketData jumpMarketData) {
        if (isError("jumpMarketData")) return;
        getImpl().jumpMarket(jumpMarketData);
    }

    @Override
    public void jumpMarket(String packageName) {
        if (isError("jumpMarketPackageName")) return;
        getImpl().jumpMarket(packageName);
    }

    public static BBMarketSDKManager get() {
        // Builds the instance lazily on the first call, checking again inside the lock so that two
        // racing callers create only one.
        if (instance == null) {
            synchronized (SilentMarketManager.class) {
                if (instance == null) {
                    instance = new BBMarketSDKManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getAutoDownTypeWithMarketTag(String tag) {
        // On a failed check this 0 looks the same to callers as a real type of 0 from the
        // implementation.
        if (isError("getAutoDownTypeWithMarketTag")) return 0;
        return getImpl().getAutoDownTypeWithMarketTag(tag);
    }

    /**
     * Returns the shared implementation constant, and the null checks in init and isError cover
     * the case where it is null.
     */
    public IBBMarketSDK getImpl() {
        return MarketSdkImpl.INSTANCE;
    }

    @Override
    public String getMarketTag(String packageName) {
        if (isError("getMarketTag")) return "";
        return getImpl().getMarketTag(packageName);
    }

    @Override
    public void init(BBMarketConfig config) {
        // Once init has completed, later calls cannot swap in a new config.
        if (isInit) {
            BBMLogger.log("BBM_CORE", "已经初始化");
            return;
        }
        if (getImpl() == null) {
            BBMLogger.log("BBM_CORE", "Core SDK不存在");
            return;
        }
        getImpl().init(config);
        // Set only after the delegate call, so if that call throws, isInit stays false and a later
        // init retries.
        isInit = true;
    }

    @Override
    public boolean isShowWeMediaWithInstalledRightMarket() {
        if (isError("isShowWeMediaWithInstalledRightMarket")) return false;
        return getImpl().isShowWeMediaWithInstalledRightMarket();
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String packageName) {
        if (isError("isSupportHuaweiUnionDownload")) return false;
        return getImpl().isSupportHuaweiUnionDownload(packageName);
    }

    @Override
    public boolean isSupportSilentDownload(String packageName) {
        if (isError("isSupportSilentDownload")) return false;
        return getImpl().isSupportSilentDownload(packageName);
    }

    @Override
    public void jumpMarketWithDefaultMethod(String packageName) {
        if (isError("jumpMarketWithDefaultMethod")) return;
        getImpl().jumpMarketWithDefaultMethod(packageName);
    }

    @Override
    public void setSupportHuaweiDownloadList(List<String> whiteList) {
        if (isError("setSupportHuaweiDownloadList")) return;
        getImpl().setSupportHuaweiDownloadList(whiteList);
    }
}
