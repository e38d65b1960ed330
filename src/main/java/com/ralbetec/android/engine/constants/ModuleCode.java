package com.ralbetec.android.engine.constants;

/**
 * 页面引擎楼层模块（moduleCode），业务在子类中扩展
 */
public class ModuleCode {
}
