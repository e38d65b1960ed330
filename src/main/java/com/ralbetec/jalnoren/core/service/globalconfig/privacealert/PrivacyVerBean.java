/*
 * Carries a single string, updateVer, on a BaseModel with a plain getter and setter; it is null
 * until set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.privacealert;

import com.ralbetec.android.mvp.BaseModel;

public class PrivacyVerBean extends BaseModel {
    private String updateVer;

    public String getUpdateVer() {
        return updateVer;
    }

    public void setUpdateVer(String updateVer) {
        this.updateVer = updateVer;
    }
}
