package com.ralbetec.android.base;

import android.content.Context;

/**
 * 模块基类
 */
public abstract class BaseModule<T> implements IModule<T> {

    protected Context mContext;
    protected boolean isDebug;
    /**
     * 宿主传入的附加标识（如 appId、进程名）
     */
    protected String hostChannel;

    public BaseModule(Context context) {
        this(context, false);
    }

    public BaseModule(Context context, boolean isDebug) {
        this(context, isDebug, null);
    }

    public BaseModule(Context context, boolean isDebug, String hostChannel) {
        this.mContext = context;
        this.isDebug = isDebug;
        this.hostChannel = hostChannel;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static Context getAppContext() {
        return BBModuleManager.getContext();
    }
}
