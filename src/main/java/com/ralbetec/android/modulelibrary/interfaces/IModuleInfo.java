package com.ralbetec.android.modulelibrary.interfaces;

/**
 * What a module is started with: the name that picks its implementation, and its config.
 */
public interface IModuleInfo
{
    String getModuleName();

    IModuleConfig getConfig();
}
