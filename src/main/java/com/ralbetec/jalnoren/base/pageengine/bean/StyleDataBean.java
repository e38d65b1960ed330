/*
 * Extends the engine's DataBean<T> with one more object of style type S. A data item then carries
 * both its field data and a style bean whose exact subclass, such as MainStyleFieldDataBean, is
 * set by the second type parameter.
 */
package com.ralbetec.jalnoren.base.pageengine.bean;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.FieldDataBean;
import com.ralbetec.android.engine.bean.StyleFieldDataBean;

/**
 * 样式数据实体bean
 */
public class StyleDataBean<T extends FieldDataBean, S extends StyleFieldDataBean> extends DataBean<T> {
    /**
     * The accessors call it CustomStyle, but code that works by field name sees
     * styleFieldDataBean.
     */
    private S styleFieldDataBean;

    /**
     * Returns null until setCustomStyle has been called.
     */
    public S getCustomStyle() {
        return styleFieldDataBean;
    }

    public void setCustomStyle(S fieldDataBean) {
        this.styleFieldDataBean = fieldDataBean;
    }

}
