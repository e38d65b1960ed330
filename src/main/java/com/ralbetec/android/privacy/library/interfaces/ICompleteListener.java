package com.ralbetec.android.privacy.library.interfaces;

/**
 * 隐私流程结束（同意、无需展示或无法展示），业务可以继续
 */
public interface ICompleteListener {

    void onCompleted();
}
