package com.ralbetec.android.mvp.pageload.state.callback.ifs;

/**
 * 标记页面级状态视图（加载中、出错、空数据）。
 */
public interface ILoadingCallback {
}
