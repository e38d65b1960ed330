package com.ralbetec.android.mvp.pageload.state.loadsir.core;

import android.content.Context;
import android.view.View;

/**
 * 对状态视图做定制（文字、点击等），view 为该状态的根视图。
 */
public interface Transport {

    void order(Context context, View view);
}
