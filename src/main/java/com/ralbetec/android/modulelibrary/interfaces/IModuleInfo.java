package com.ralbetec.android.modulelibrary.interfaces;

/**
 * Empty interface, implemented by ModuleInitInfo to mark it as module info.
 */
public interface IModuleInfo
{
}
