/*
 * Extends PageServerBean with its field and style type parameters kept, adding one FieldData
 * member. The setter returns the same typed instance so calls chain, and @Keep keeps the class
 * through code shrinking.
 */
package com.ralbetec.jalnoren.core.service.page;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.FieldDataBean;
import com.ralbetec.android.engine.bean.PageServerBean;
import com.ralbetec.android.engine.bean.StyleFieldDataBean;

@Keep
public class PageServerCustomBean<T extends FieldDataBean,S extends StyleFieldDataBean> extends PageServerBean<T,S> {
    private FieldData fieldData;

    public FieldData getFieldData() {
        return fieldData;
    }

    public PageServerCustomBean<T, S> setFieldData(FieldData fieldData) {
        this.fieldData = fieldData;
        return this;
    }
}
