package com.ralbetec.android.gameengine.base.business.ifs;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * UI管理类
 *
 */
public interface IViewManager {
    /**
     * 获取加载页面管理类
     *
     * @return 加载页面类
     */
    ILoadingViewManager createLoadingViewManager(Context context, @NonNull ViewGroup rootView);
}
