package com.ralbetec.android.modulelibrary.bean;

import com.ralbetec.android.modulelibrary.interfaces.IModuleInfo;

/**
 * Implements IModuleInfo but declares no fields or methods of its own.
 */
public class ModuleInitInfo implements IModuleInfo
{
}
