package com.ralbetec.android.privacy.library.interfaces;

/**
 * 隐私弹窗上的点击
 */
public interface IPrivacyProcessListener {

    void onClickOk();

    void onClickCancel();

    /**
     * 点击协议链接，path 为协议页面地址
     */
    void onClickProtocol(String path);
}
