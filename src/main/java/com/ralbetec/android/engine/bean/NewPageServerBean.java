package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

/**
 * 带页面字段（页面配色、背景图等）的页面数据
 */
@Keep
public class NewPageServerBean<P extends PageFieldData, T extends FieldDataBean, S extends StyleFieldDataBean> extends PageServerBean<T, S> {

    /**
     * 页面字段
     */
    private P fieldData;

    public P getFieldData() {
        return fieldData;
    }

    public void setFieldData(P fieldData) {
        this.fieldData = fieldData;
    }

}
