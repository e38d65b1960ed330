package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.core.service.page.FieldData;

/**
 * 页面字段（数据版本号、页面配色、背景图等），各业务在子类中扩展
 */
@Keep
public class PageFieldData extends FieldData {
}
