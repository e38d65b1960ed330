/*
 * Generic subclass of NewPageServerBean that only adds @Keep, passing its page, field and style
 * type parameters through unchanged.
 */
package com.ralbetec.jalnoren.core.service.page;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.FieldDataBean;
import com.ralbetec.android.engine.bean.NewPageServerBean;
import com.ralbetec.android.engine.bean.PageFieldData;
import com.ralbetec.android.engine.bean.StyleFieldDataBean;

@Keep
public class PageServerCustomBean2<P extends PageFieldData, T extends FieldDataBean, S extends StyleFieldDataBean> extends NewPageServerBean<P, T, S> {

}
