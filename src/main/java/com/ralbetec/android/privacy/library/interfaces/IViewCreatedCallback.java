package com.ralbetec.android.privacy.library.interfaces;

import android.view.View;
import android.view.Window;

/**
 * 弹窗视图创建后交给宿主，moduleView 区分是哪个弹窗
 */
public interface IViewCreatedCallback {

    void onCreatedView(View view, Window window, int moduleView);
}
