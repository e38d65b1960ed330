package com.ralbetec.android.base;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块管理：持有 Application，并按名称登记、查找各模块
 */
public class BBModuleManager {

    public static Application application;
    public static Context appCtx;

    private static final Map<String, IModule> modules = new ConcurrentHashMap<>();

    protected BBModuleManager() {
    }

    /**
     * 在 Application.attachBaseContext 里调用，此时 getApplicationContext() 还是 null，所以直接保存 Application
     */
    public static void init(Application app) {
        application = app;
        appCtx = app;
    }

    public static Context getContext() {
        return appCtx;
    }

    public static Context getAppContext() {
        return appCtx;
    }

    public static Context getModuleContext() {
        return appCtx;
    }

    public static Application getApp() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 登记模块，名称已登记时抛出 ModuleExistException，原有模块保持不变
     */
    public static void registerModule(String moduleName, IModule module) throws ModuleExistException {
        if (modules.putIfAbsent(moduleName, module) != null) {
            throw new ModuleExistException(moduleName);
        }
    }

    public static void addModule(String moduleName, IModule module) throws ModuleExistException {
        registerModule(moduleName, module);
    }

    public static void registerProvider(String moduleName, IModule module) throws ModuleExistException {
        registerModule(moduleName, module);
    }

    public static void registerService(String moduleName, IModule module) throws ModuleExistException {
        registerModule(moduleName, module);
    }

    /**
     * 未登记时返回 null
     */
    public static IModule getModule(String moduleName) {
        return modules.get(moduleName);
    }
}
