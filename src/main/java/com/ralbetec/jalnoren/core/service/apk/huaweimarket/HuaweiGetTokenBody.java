/*
 * Request body for the Huawei app market, holding a detail type plus the caller's and the install
 * target's package and app names. It has only plain getters and setters with no checks, so strings
 * stay null and detailType stays 0 until they are set.
 */
package com.ralbetec.jalnoren.core.service.apk.huaweimarket;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 华为应用市场入参
 */
public class HuaweiGetTokenBody extends BaseModel {

    //广告回调入口
    private int detailType;

    //识别申请安装应用包名
    private String callerPkgName;

    //应用市场ID
    private String callerAppName;

    //安装包包名
    private String installpkgName;

    //安装包名称
    private String installAppName;

    public String getCallerAppName() {
        return callerAppName;
    }

    public String getCallerPkgName() {
        return callerPkgName;
    }

    public int getDetailType() {
        return detailType;
    }

    public String getInstallAppName() {
        return installAppName;
    }

    /**
     * Accessor names keep the field's lowercase "pkg" spelling, installpkgName, unlike
     * callerPkgName.
     */
    public String getInstallpkgName() {
        return installpkgName;
    }

    public void setCallerAppName(String callerAppName) {
        this.callerAppName = callerAppName;
    }

    public void setCallerPkgName(String callerPkgName) {
        this.callerPkgName = callerPkgName;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setInstallAppName(String installAppName) {
        this.installAppName = installAppName;
    }

    public void setInstallpkgName(String installpkgName) {
        this.installpkgName = installpkgName;
    }
}
