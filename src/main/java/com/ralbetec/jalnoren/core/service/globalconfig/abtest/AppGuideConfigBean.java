/*
 * Data model carrying a single A/B test value string through a plain getter and setter.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.abtest;

import com.ralbetec.android.mvp.BaseModel;

public class AppGuideConfigBean extends BaseModel {
    private String abValue;

    public String getAbValue() {
        return this.abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }
}
