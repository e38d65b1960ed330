package com.ralbetec.android.business1.liteapp.base.callback;

// 家长验证回调
public interface OnCommonMiniProgramParentCheckCallback {
}
