package com.ralbetec.android.browser.core.client;

import android.net.Uri;

/**
 * 内核无关的文件选择结果回传
 */
public interface IWebChromeClient {

    /**
     * 选择或拍照返回：requestCode 为拍照时使用拍照文件
     */
    void handleActivityResult(int requestCode, Uri[] result);

    /**
     * 把选中的文件交给页面
     */
    void onReceiveFileValue(Uri[] results);

    /**
     * 取消选择，页面收到空结果
     */
    void cancelFileChooser();
}
