package com.ralbetec.jalnoren.core.service;

import com.ralbetec.android.config.library.interfaces.IConfigCallback;

/**
 * 配置回调
 **/
public interface ConfigCallback extends IConfigCallback<Object> {
}
