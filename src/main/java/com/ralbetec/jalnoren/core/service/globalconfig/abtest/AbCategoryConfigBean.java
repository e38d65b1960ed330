/*
 * Data model holding an A/B test value together with a business code string, both exposed through
 * plain getters and setters and built on the shared BaseModel type.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.abtest;

import com.ralbetec.android.mvp.BaseModel;

public class AbCategoryConfigBean extends BaseModel {
    private String abValue;
    private String businessCode;

    public String getAbValue() {
        return this.abValue;
    }

    public String getBusinessCode() {
        return this.businessCode;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }
}
