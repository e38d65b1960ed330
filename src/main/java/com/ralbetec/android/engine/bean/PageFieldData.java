package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

/**
 * 页面字段（页面配色、背景图等），各业务在子类中扩展
 */
@Keep
public class PageFieldData {
}
