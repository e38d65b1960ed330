/*
 * Holds a single data-version id string on a BaseModel; the setter returns the instance so calls
 * can chain.
 */
package com.ralbetec.jalnoren.core.service.page;

import com.ralbetec.android.mvp.BaseModel;

public class FieldData extends BaseModel {
    /**
     * 版本号
     */
    private String dataVerID;

    public String getDataVerID() {
        return dataVerID;
    }

    public FieldData setDataVerID(String dataVerID) {
        this.dataVerID = dataVerID;
        return this;
    }
}
