package com.ralbetec.android.engine.constants;

/**
 * 页面引擎数据类型（dataCode），业务在子类中扩展
 */
public class DataCode {
}
