package com.ralbetec.android.mvp.pageload.state;

import com.ralbetec.android.mvp.pageload.state.loadsir.callback.Callback;

/**
 * 各页面共用的状态视图（加载中、出错、空数据）的基类。
 */
public abstract class CommonBaseCallback extends Callback {
}
