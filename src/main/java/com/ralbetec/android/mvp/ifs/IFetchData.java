package com.ralbetec.android.mvp.ifs;

/**
 * 页面数据加载入口，出错页的重试也调它。
 */
public interface IFetchData {

    void loadData();
}
