package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * 开放平台打开应用的实现；结果通过 param.onFailed / onPause 返回
 */
public abstract class BaseAdOpenProvider {
    public abstract void open(Context context, BaseAdOpenParam param);
}
