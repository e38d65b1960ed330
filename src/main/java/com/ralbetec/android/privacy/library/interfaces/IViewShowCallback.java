package com.ralbetec.android.privacy.library.interfaces;

import android.view.View;
import android.view.Window;

/**
 * 弹窗显示时交给宿主，moduleView 区分是哪个弹窗
 */
public interface IViewShowCallback {

    void onShowView(View view, Window window, int moduleView);
}
