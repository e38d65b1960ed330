package com.ralbetec.android.pay.library.interfaces;

import com.ralbetec.android.modulelibrary.interfaces.IModuleConfig;

/**
 * Module configuration that adds a debug flag, a channel name and related module names.
 */
public interface IPayModuleConfig extends IModuleConfig {

    boolean isDebugMode();

    String getChannel();

    String[] relevanceModuleList();
}
