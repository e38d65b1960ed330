/*
 * Holds the package list as one string rather than a collection, in a BaseModel subclass that is
 * also marked Serializable.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.honoragdpackageconfig;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * desc   : 荣耀包名列表
 */

public class HonorAGDPackageConfig extends BaseModel implements Serializable{
    /**
     * Null until set; this class never splits it into entries.
     */
    private String packageList;

    public String getPackageList() {
        return packageList;
    }

    public void setPackageList(String packageList) {
        this.packageList = packageList;
    }
}
