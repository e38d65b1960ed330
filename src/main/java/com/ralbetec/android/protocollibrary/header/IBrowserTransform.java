/*
 * Declares what a host implements to request runtime permissions, receive their results, and
 * switch the web page container using a BrowserTransformBean.
 */
package com.ralbetec.android.protocollibrary.header;

import com.ralbetec.android.util.PermissionUtils;

public interface IBrowserTransform {

    /**
     * 权限申请
     */
    void requestPermissions(String[] permissions, PermissionUtils.SimpleCallback callback);

    /**
     * 权限申请结果
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 网页容器切换
     */
    void transformBrowser(BrowserTransformBean bean);

}
