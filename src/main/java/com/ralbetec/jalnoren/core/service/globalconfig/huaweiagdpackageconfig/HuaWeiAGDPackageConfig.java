/*
 * Holds one package-list string, null until set; it has the same shape as HonorAGDPackageConfig
 * but is a separate Serializable type.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.huaweiagdpackageconfig;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

public class HuaWeiAGDPackageConfig extends BaseModel implements Serializable {

    private String packageList;

    public String getPackageList() {
        return packageList;
    }

    public void setPackageList(String packageList) {
        this.packageList = packageList;
    }
}
