/*
 * Process-wide singleton that holds modules by name; getModule looks one up and returns null when
 * no module is stored under that name.
 */
package com.ralbetec.android.modulelibrary;

import com.ralbetec.android.modulelibrary.interfaces.IModuleInit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块管理类
 */

public class ModuleManager
{

    /**
     * ConcurrentHashMap rejects null keys, so getModule(null) throws NullPointerException.
     */
    private Map<String, IModuleInit> modules = new ConcurrentHashMap<>();


    public IModuleInit getModule(String moduleName)
    {
        if (modules == null)
        {
            return null;
        }
        return modules.get(moduleName);
    }

    private ModuleManager()
    {
    }

    /**
     * The JVM runs this holder's initializer once, on the first getInstance call, so the instance
     * is created only when first needed.
     */
    private static class SingletonHolder
    {
        public static final ModuleManager instance = new ModuleManager();
    }

    public static ModuleManager getInstance()
    {
        return SingletonHolder.instance;
    }
}
