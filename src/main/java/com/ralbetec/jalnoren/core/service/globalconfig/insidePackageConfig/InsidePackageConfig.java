/*
 * Holds one boolean switch that is false until set; isFunSwitch is its getter in JavaBean boolean
 * style.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.insidePackageConfig;

import com.ralbetec.android.mvp.BaseModel;

public class InsidePackageConfig extends BaseModel {
    private boolean funSwitch;

    public boolean isFunSwitch() {
        return funSwitch;
    }

    public void setFunSwitch(boolean funSwitch) {
        this.funSwitch = funSwitch;
    }
}
