/*
 * Abstract application base whose static getContext returns the context held by BBModuleManager.
 * When none is set it throws IllegalStateException, whose message says a custom application must
 * extend BaseApplication.
 */
package com.ralbetec.jalnoren.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;

@SuppressLint("Registered")
public abstract class BaseApplication extends com.ralbetec.android.modulebase.library.BaseApplication {

    public static Context getContext() {
        if (BBModuleManager.getContext() != null) {
            return BBModuleManager.getContext();
        }
        throw new IllegalStateException("调用此方法获取context，必须使用自定义application继承BaseApplication");
    }

}
