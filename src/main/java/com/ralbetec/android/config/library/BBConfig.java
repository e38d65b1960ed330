/*
 * Serves as the app-wide entry point for remote configuration, registered as a module named
 * config, and forwards each call to one of two shared request strategies or to a reporting
 * implementation. initModuleApp must run first because it creates the regular strategy and the
 * nested-product strategy; until then setters, requests and getters do nothing or return null.
 * Requests and getConfig are routed by NestedProductInfo.StaticHelper.isConfigReady(): when it
 * reports true they go to the nested-product strategy keyed by the current project id, otherwise
 * to the regular one. Report calls create their implementation on first use and need no
 * initialization.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.bean.report.IReportBean;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.interfaces.IRequestResultCallback;
import com.ralbetec.android.config.library.report.BBReportImpl;
import com.ralbetec.android.config.library.report.IBBReport;
import com.ralbetec.jalnoren.network.bean.NestedProductInfo;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBConfig extends BaseModule implements IBBConfig<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>, IBBReport {

    /**
     * 请求实现类
     */
    private volatile static IBBConfigImplStrategy mImpl, mEnginePackageImpl;

    /**
     * 埋点实现类
     */
    private volatile static IBBReport mReportImpl;


    private volatile static BBConfig instance;

    private BBConfig() {
        super(BBModuleManager.getContext());
    }

    /**
     * Creates the singleton on first use with double-checked locking and registers it with
     * BBModuleManager under getModuleName(); a ModuleExistException from registration is printed
     * and not rethrown, so the instance is still returned.
     */
    public static BBConfig getInstance() {
        if (instance == null) {
            synchronized (BBConfig.class) {
                if (instance == null) {
                    instance = new BBConfig();
                }
                try {
                    BBModuleManager.registerModule(instance.getModuleName(), instance);
                } catch (ModuleExistException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    private IBBConfigImplStrategy initImpl() {
        if (mImpl == null) {
            mImpl = new BBConfigImpl();
        }
        return mImpl;
    }

    /**
     * Fills only strategies that are still null, so repeated initModuleApp calls keep the first
     * objects and whatever state they hold.
     */
    private IBBConfigImplStrategy initV2Impl() {
        if (mImpl == null) {
            mImpl = new BBConfigV2Impl();
        }

        if (mEnginePackageImpl == null) {
            mEnginePackageImpl = new BBConfigV2NestedProductImpl();
        }
        return mImpl;
    }

    private IBBReport initReportImpl() {
        if (mReportImpl == null) {
            mReportImpl = new BBReportImpl();
        }
        return mReportImpl;
    }

    /**
     * Forwarded only to the regular strategy, and dropped if called before initModuleApp.
     */
    public void setRequestResultCallback(IRequestResultCallback callback) {
        if (mImpl != null) {
            mImpl.setRequestResultCallback(callback);
        }
    }

    @Override
    public void reportSystem(IReportBean model) {
        // The reporter is created lazily here, so reporting works without initModuleApp.
        initReportImpl();
        mReportImpl.reportSystem(model);
    }

    @Override
    public void reportSystemConfigByShow(String name) {
        initReportImpl();
        mReportImpl.reportSystemConfigByShow(name);
    }

    @Override
    public void reportSystemConfigByClick(String name) {
        initReportImpl();
        mReportImpl.reportSystemConfigByClick(name);
    }

    /**
     * 初始化配置
     */
    public void initModuleApp(int version,
                              boolean isTest,
                              boolean isExpired,
                              boolean fzDataSwitch) {
        // Both strategies are created here; the version, test, expiry and fzDataSwitch values go
        // only to the regular strategy.
        initV2Impl();
        if (mImpl != null) {
            mImpl.initConfigWithOptions(version, isTest, isExpired, fzDataSwitch);
        }
    }

    public void initModuleApp(int version, boolean isTest, boolean isExpired) {
        // Same as the four-argument form but calls initConfig, passing no fzDataSwitch value.
        initV2Impl();
        if (mImpl != null) {
            mImpl.initConfig(version, isTest, isExpired);
        }
    }

    /**
     * The language is stored as the regular strategy's config tag; calls before initModuleApp are
     * ignored.
     */
    public void setLang(String lang) {
        if (mImpl != null) {
            mImpl.setConfigTag(lang);
        }
    }

    /**
     * Forwarded to the regular strategy's data-process switch; ignored before initModuleApp.
     */
    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        if (mImpl != null) {
            mImpl.setDataProcessSwitch(configDataProcessSwitch);
        }
    }

    /**
     * The shorter overloads fill the missing arguments with a null base URL, a null URL and
     * whetherInitialize false.
     */
    public void request(IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(null, null, false, callback);
    }

    public void request(IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback, String url) {
        request(null, url, false, callback);
    }

    public void request(String baseUrl, IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(baseUrl, null, false, callback);
    }

    public void request(String baseUrl, boolean whetherInitialize, IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(baseUrl, null, whetherInitialize, callback);
    }

    public void request(String baseUrl, String url, IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(baseUrl, url, false, callback);
    }

    /**
     * Example: after initModuleApp, with the nested-product config ready and project id 42, the
     * call becomes requestEnginePackage with a param built from "42", passing baseUrl, url and
     * whetherInitialize unchanged; otherwise mImpl.requestConfig receives the same arguments. With
     * neither path available the callback is never invoked.
     */
    public void request(String baseUrl, String url, boolean whetherInitialize, IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (NestedProductInfo.StaticHelper.isConfigReady()) {
            requestEnginePackage(
                    NestedProductParam.build(String.valueOf(ProjectHelper.getProjectId())),
                    baseUrl,
                    url,
                    whetherInitialize,
                    callback);

        } else if (mImpl != null) {
            mImpl.requestConfig(baseUrl, url, whetherInitialize, callback);
        }
    }

    public void requestEnginePackage(NestedProductParam nestedProductParam,
                                     String url,
                                     IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        requestEnginePackage(nestedProductParam, null, url, false, callback);
    }


    /**
     * Goes straight to the nested-product strategy without checking isConfigReady, so the caller
     * picks the target product through nestedProductParam.
     */
    public void requestEnginePackage(NestedProductParam nestedProductParam, String baseUrl, String url, boolean whetherInitialize, IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (mEnginePackageImpl != null) {
            mEnginePackageImpl.requestNestedConfig(nestedProductParam, baseUrl, url, whetherInitialize, callback);
        }
    }

    /**
     * The typed getters all read from the regular strategy and return null before initModuleApp.
     */
    public BasicPackageInfoBean getBasicPackageInfoBean() {
        if (mImpl != null) {
            return mImpl.getBasicPackageInfo();
        }
        return null;
    }

    public UpdateConfigBean getUpdateConfig() {
        if (mImpl != null) {
            return mImpl.getUpdateConfig();
        }
        return null;
    }

    public PushConfigBean getPushConfigBean() {
        if (mImpl != null) {
            return mImpl.getPushConfig();
        }
        return null;
    }

    public CommentConfigBean getCommentConfigBean() {
        if (mImpl != null) {
            return mImpl.getCommentConfig();
        }
        return null;
    }

    public GrayReleaseConfigBean getGrayReleaseConfig() {
        if (mImpl != null) {
            return mImpl.getGrayReleaseConfig();
        }
        return null;
    }


    /**
     * 获取额外的配置文件数据
     */
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // Mirrors the routing in request: the nested-product map for the current project id when
        // ready, otherwise the regular strategy's extra map; null if the chosen strategy does not
        // exist.
        if (NestedProductInfo.StaticHelper.isConfigReady()) {
            if (mEnginePackageImpl != null) {
                return mEnginePackageImpl.getExtraMapByKey(String.valueOf(ProjectHelper.getProjectId()));
            }
        } else {
            if (mImpl != null) {
                return mImpl.getExtraMap();
            }
        }

        return null;
    }

    /**
     * Reads any product's map by key, skipping the readiness check.
     */
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig(String key) {
        if (mEnginePackageImpl != null) {
            return mEnginePackageImpl.getExtraMapByKey(key);
        }
        return null;
    }

    @Override
    public String getModuleName() {
        // Key under which getInstance registers this module with BBModuleManager.
        return "config";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public Object getIModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "config全局接口";
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    @Override
    public void release() {

    }


}
