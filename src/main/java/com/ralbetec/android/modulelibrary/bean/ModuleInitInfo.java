/*
 * Immutable pair of a module name and its config, exposed through IModuleInfo. The constructor
 * stores both values exactly as given, null included, and each getter returns its stored value
 * unchanged.
 */
package com.ralbetec.android.modulelibrary.bean;

import com.ralbetec.android.modulelibrary.interfaces.IModuleConfig;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInfo;

/**
 * A module's name and config, handed to the module's init.
 */
public class ModuleInitInfo implements IModuleInfo
{
    private final String moduleName;
    private final IModuleConfig config;

    public ModuleInitInfo(String moduleName, IModuleConfig config)
    {
        this.moduleName = moduleName;
        this.config = config;
    }

    @Override
    public String getModuleName()
    {
        return moduleName;
    }

    @Override
    public IModuleConfig getConfig()
    {
        return config;
    }
}
