package com.ralbetec.android.productprivacy.base.interfaces;

import android.view.View;

/**
 * 弹窗视图创建后交给宿主
 */
public interface OnDlgCreatedCallback {

    void onDlgCreated(View root);
}
