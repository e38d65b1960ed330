/*
 * Singleton facade that configures the shared BBNetwork client for business requests. It also
 * holds settings read by interceptors: header injectors, host replacement entries, a server time
 * provider and the channel code. Setters only store values and return this for chaining, and init
 * reads them, so debug, error-notify, host-intercept and channel code must be set before init to
 * take effect. init configures the client with XXTEA encryption, Gson parsing, caching and 10 s
 * timeouts, and registers a default header injector. In debug mode it also adds the optional
 * error-logging and host-replacement interceptors, which are loaded reflectively.
 */
package com.ralbetec.android.business2.busnetwork.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;

import com.ralbetec.android.base.BB;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.module.IDevice;
import com.ralbetec.android.business2.busnetwork.base.bean.HostReplaceBean;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IHeaderInjectInterceptor;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IServerTimeProvider;
import com.ralbetec.android.business2.busnetwork.interceptor.HostReplaceInterceptor;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.android.converter.GsonConverterFactory;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.IBBNetwork;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.interceptor.SpecialCacheHeaderInterceptor;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 业务层网络请求BBNetwork封装
 */
@Keep
public class BusinessNetwork implements IBusinessNetwork {
    private static final String TAG = BusinessNetwork.class.getSimpleName();
    /**
     * Controls both client logging and whether the two debug-only interceptors are added in init.
     */
    private boolean isDebug = false;
    /**
     * Takes effect only when isDebug is also true at init time.
     */
    private boolean enableApiErrorNotify = true;
    /**
     * Like enableApiErrorNotify, this is read only inside the debug branch of init.
     */
    private boolean enableHostIntercept = false;
    /**
     * Passed to ProjectHelper during init. A setChannelCode call after init does not reach it
     * unless init runs again.
     */
    private String channelCode = "A001";
    private List<IHeaderInjectInterceptor> headerInjectInterceptors;
    private IServerTimeProvider iServerTimeProvider;
    /**
     * Created eagerly, though the accessors still recreate it if it is null.
     */
    private List<HostReplaceBean> hostReplaceBeanList = new ArrayList<>(8);

    private BusinessNetwork() {
    }

    /**
     * Holder creates the instance the first time it is used, so every caller shares one
     * configuration.
     */
    public static IBusinessNetwork getDefault() {
        return Holder.getInstance();
    }

    /**
     * 普通网络请求配置,使用XXTea报文加密
     */
    private void initPbcNetwork(String baseUrl) {
        ProjectHelper.setChannelCode(channelCode);//设置channelNo
        BBNetwork.getInstance().setBaseUrl(baseUrl)
                .setEncryptType(EncryptTypeEnum.XXTEA)//数据报文加密方式
                .addConverterFactory(GsonConverterFactory.create())//gson解析器
                .addInterceptor(new SpecialCacheHeaderInterceptor())//设置自定义缓存
                .applyDefaultConfig()
                .setUseMemoryCache(true)//使用内存缓存
                .setCacheMode(CacheMode.DEFAULT)//数据缓存方式
                .setCacheMaxSize(10 * 1024 * 1024)//设置缓存最大存储空间10M
                .setCacheTime(30 * 24 * 60 * 60L)//设置缓存的保存时长，秒为单位
                .setCacheVersion(getAppVersionCode())//数据缓存的key值对应的版本号
                .setConnectTimeout(10L)//设置连接超时时间，秒为单位
                .setReadTimeout(10L)//设置读超时时间，秒为单位
                .setWriteTimeout(10L)//设置写超时时间，秒为单位
                .setLog(isDebug);//设置自定义打印

    }

    /**
     * Returns the installed app's version code, or -1 when the package info is null or the package
     * is not found. On Android P and later, the long version code is cast to int, which keeps its
     * low 32 bits.
     */
    private int getAppVersionCode() {
        try {
            PackageInfo packageInfo;
            Context context = BBModuleManager.getContext();
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (packageInfo == null) {
                    return -1;
                }
                return (int) PackageInfoCompat.getLongVersionCode(packageInfo);
            } else {
                if (packageInfo == null) {
                    return -1;
                }
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 添加动态header注入拦截器
     */
    private void addDefaultHeaderInjectInterceptor() {
        // Each init call registers another copy of this injector, because the list is never
        // cleared. Device IDs are added only when both the header map and BB.getDevice() are
        // non-null.
        addHeaderInjectInterceptor(new IHeaderInjectInterceptor() {
            @Override
            public void headerInject(Map headerMap) {
                if (headerMap != null) {
                    IDevice iDevice = BB.getDevice();
                    if (iDevice != null) {
                        headerMap.put("OAID", iDevice.getOaid());
                        headerMap.put("VAID", iDevice.getVaid());
                        headerMap.put("AAID", iDevice.getAaid());
                    }
                }
            }
        });
    }


    private void configHostReplaceInterceptor() {
        try {
            // Instantiates the class through its public no-argument constructor. On any reflection
            // failure the error is logged and init continues without this interceptor.
            Class<?> hostReplaceInterceptorClass = Class.forName(HostReplaceInterceptor.class.getName());//加载并初始化类
            BBNetwork.getInstance().addInterceptor((Interceptor) hostReplaceInterceptorClass.newInstance());//添加拦截器
            Log.e(TAG, "configHostReplaceInterceptor success!");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "configHostReplaceInterceptor fail!");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "configHostReplaceInterceptor fail!");
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e(TAG, "configNetworkErrorLoggingInterceptor fail!");
        }
    }

    private void configNetworkErrorLoggingInterceptor() {
        try {
            // The class is named only by a string, so a build without it still initialises; the
            // lookup failure is caught and logged.
            Class<?> networkInterceptorClass = Class.forName("com.ralbetec.android.develop.interceptor.NetworkErrorLoggingInterceptor");
            BBNetwork.getInstance().addInterceptor((Interceptor) networkInterceptorClass.newInstance());//添加Api异常上报拦截器
            Log.e(TAG, "configNetworkErrorLoggingInterceptor success!");
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            Log.e(TAG, "configNetworkErrorLoggingInterceptor fail!");
        }
    }

    @Override
    public IBBNetwork init(@NonNull String baseUrl) {
        // Base client configuration runs first, and the optional interceptors below are added to
        // the same BBNetwork instance afterwards.
        initPbcNetwork(baseUrl);//初始化普通网络请求库
        addDefaultHeaderInjectInterceptor();//注入默认header信息
        if (isDebug) {
            if (enableApiErrorNotify) {
                configNetworkErrorLoggingInterceptor();
            }
            if (enableHostIntercept) {
                configHostReplaceInterceptor();
            }
        }
        return BBNetwork.getInstance();
    }

    @Override
    public IBusinessNetwork setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    @Override
    public IBusinessNetwork setEnableApiErrorNotify(boolean enableApiErrorNotify) {
        this.enableApiErrorNotify = enableApiErrorNotify;
        return this;
    }

    @Override
    public IBusinessNetwork setEnableHostIntercept(boolean enableHostIntercept) {
        this.enableHostIntercept = enableHostIntercept;
        return this;
    }

    @Override
    public IBusinessNetwork addHeaderInjectInterceptor(IHeaderInjectInterceptor interceptor) {
        if (headerInjectInterceptors == null) {
            // The list is created on the first add or get. getHeaderInjectInterceptors returns
            // this live list, so callers see later additions.
            headerInjectInterceptors = new ArrayList<IHeaderInjectInterceptor>(8);
        }
        headerInjectInterceptors.add(interceptor);
        return this;
    }

    @Override
    public List<IHeaderInjectInterceptor> getHeaderInjectInterceptors() {
        if (headerInjectInterceptors == null) {
            headerInjectInterceptors = new ArrayList<IHeaderInjectInterceptor>(8);
        }
        return headerInjectInterceptors;
    }

    @Override
    public IBusinessNetwork setServerTimeProvider(IServerTimeProvider serverTimeProvider) {
        this.iServerTimeProvider = serverTimeProvider;
        return this;
    }

    @Override
    public long getServerRealTimeMillis() {
        if (iServerTimeProvider == null) {
            // 0 stands for "no provider set", so callers cannot tell it apart from a provider that
            // reports 0.
            return 0;
        }
        return iServerTimeProvider.getServerRealTimeMillis();
    }

    @Override
    public IBusinessNetwork setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    @Override
    public IBusinessNetwork addHostReplaceBean(HostReplaceBean hostReplaceBean) {
        if (hostReplaceBeanList == null) {
            hostReplaceBeanList = new ArrayList<HostReplaceBean>(8);
        }
        hostReplaceBeanList.add(hostReplaceBean);
        return this;
    }

    @Override
    public List<HostReplaceBean> getHostReplaceBeans() {
        if (hostReplaceBeanList == null) {
            hostReplaceBeanList = new ArrayList<HostReplaceBean>(8);
        }
        // Returns the live list rather than a copy, so changes made by callers alter the stored
        // entries.
        return hostReplaceBeanList;
    }

    @Override
    public Request getAppendedParamsRequest(String appendedParams, Request request) {
        // Hands the work entirely to BusinessXXTeaHeader.
        return BusinessXXTeaHeader.getAppendedParamsRequest(appendedParams, request);
    }

    private static class Holder {
        private static IBusinessNetwork instance = new BusinessNetwork();

        static IBusinessNetwork getInstance() {
            return instance;
        }
    }
}
