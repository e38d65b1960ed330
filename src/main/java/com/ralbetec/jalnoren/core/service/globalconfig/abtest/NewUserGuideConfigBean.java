/*
 * Data model pairing an A/B test value string with an integer guide type; both are plain
 * properties with getters and setters and no checks on their values.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.abtest;

import com.ralbetec.android.mvp.BaseModel;

public class NewUserGuideConfigBean extends BaseModel {
    private String abValue;
    private int guideType;

    public String getAbValue() {
        return this.abValue;
    }

    public int getGuideType() {
        return this.guideType;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }
}
