/*
 * Domain-management module that registers itself under the name "domain" and forwards each
 * DomainManager call to a single DomainImpl. Construction also applies the domain type from the
 * app configuration, adds a HostReplaceInterceptor to the HttpClientManager and then runs
 * DomainInitHelper.init. The setters return the DomainImpl rather than this module, so chained
 * calls continue on the implementation.
 */
package com.ralbetec.android.domain;

import android.content.Context;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleConfig;
import com.ralbetec.android.base.ModuleException;
import com.ralbetec.android.base.ModuleRegistry;
import com.ralbetec.android.base.ModuleUtils;
import com.ralbetec.android.base.api.AppConfig;
import com.ralbetec.android.base.api.DomainManager;
import com.ralbetec.android.domain.helper.DomainInitHelper;
import com.ralbetec.android.domain.network.HostReplaceInterceptor;

import net.http.client.config.HttpClientManager;

import java.util.List;

public class BBDomain extends BaseModule implements DomainManager {

    /**
     * 域名模块唯一实现
     */
    private DomainImpl domainImpl;

    private final int MODULE_VERSION = 1000;

    public BBDomain(Context context, boolean isDebug) {
        super(context, isDebug);
        // domainImpl is built before registration and before setDomainType below, because
        // setDomainType forwards to it.
        domainImpl = new DomainImpl(isDebug);
        try {
            // A registration failure is only printed, so construction goes on.
            ModuleRegistry.register("domain", this);
        } catch (ModuleException e) {
            e.printStackTrace();
        }

        //初始化适配公司的域名
        AppConfig mAppConfig = ModuleConfig.getAppConfig();
        // With no app configuration the domain type stays at whatever DomainImpl starts with; an
        // exception from the type lookup or setter is printed and ignored.
        if (mAppConfig != null) {
            try {
                setDomainType(mAppConfig.getAppDomainTypeEnum());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //初始化HostReplaceInterceptor,让域名该模块拦截器可直接生效
        HttpClientManager.getInstance().addInterceptor(new HostReplaceInterceptor());

        DomainInitHelper.init();
    }

    @Override
    public Object getIModuleImpl() {
        return ModuleUtils.getModuleImpl(this);
    }

    @Override
    public String desc() {
        // Returns a description only in debug mode and null otherwise.
        return isDebug ? "域名管理组件" : null;
    }

    @Override
    public String getModuleName() {
        return "domain";
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public int getModuleVersion() {
        return MODULE_VERSION;
    }

    @Override
    public void release() {

    }

    public void startRequestDomainSuffix(SuffixRequestCallback callback) {
        domainImpl.startRequestDomainSuffix(callback);
    }

    /**
     * Returns domainImpl, not this, so further chained calls go straight to the implementation.
     */
    public DomainManager setDomainType(DomainType type) {
        domainImpl.setDomainType(type);
        return domainImpl;
    }

    public String getAddSuffixDomain(String domain, String key) {
        return domainImpl.getAddSuffixDomain(domain, key);
    }

    public String getDomain(String key) {
        return domainImpl.getDomain(key);
    }

    public DomainType getDomainType() {
        return domainImpl.getDomainType();
    }

    public DomainManager setDomain(String key, DomainListener domainListener) {
        domainImpl.setDomain(key, domainListener);
        return domainImpl;
    }

    public String getDomainFormUrl(String url) {
        return domainImpl.getDomainFormUrl(url);
    }

    public DomainManager setAddSuffixApiList(List<String> addApiList) {
        domainImpl.setAddSuffixApiList(addApiList);
        return domainImpl;
    }

    public DomainManager setUnAddSuffixDomain(List<String> domainList) {
        domainImpl.setUnAddSuffixDomain(domainList);
        return domainImpl;
    }
}
