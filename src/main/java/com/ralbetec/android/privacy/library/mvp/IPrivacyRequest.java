package com.ralbetec.android.privacy.library.mvp;

/**
 * 隐私协议版本检查和协议页面下载
 */
public interface IPrivacyRequest {

    void checkPrivacyVersion();

    void getPrivacyHtmlToSave(String latestPrivacyVersion);

    void getUserProtocolHtml();
}
