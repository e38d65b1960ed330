/*
 * Request body, per its class comment for an OPPO market getToken call, holding the caller's
 * package name and the package to install; plain unchecked getters and setters.
 */
package com.ralbetec.jalnoren.core.service.apk.oppomarketv2;

import com.ralbetec.android.mvp.BaseModel;

/**
 * <p>
 * Describe： oppo市场getToken入参
 * <p>
 */
public class OppoGetTokenBody extends BaseModel {
    //调用方包名
    private String callerPkgName;
    //安装包包名
    private String installpkgName;

    public String getCallerPkgName() {
        return callerPkgName;
    }

    public String getInstallpkgName() {
        return installpkgName;
    }

    public void setCallerPkgName(String callerPkgName) {
        this.callerPkgName = callerPkgName;
    }

    public void setInstallpkgName(String installpkgName) {
        this.installpkgName = installpkgName;
    }
}
