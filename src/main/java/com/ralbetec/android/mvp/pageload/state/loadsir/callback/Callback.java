package com.ralbetec.android.mvp.pageload.state.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 页面状态（加载中、出错、空数据等）的视图：onCreateView 给出布局，视图在第一次用到时生成并复用。
 */
public abstract class Callback {

    private View rootView;

    protected abstract int onCreateView();

    public View getRootView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
        }
        return rootView;
    }
}
