package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

/**
 * @description 插屏的常量类
 */
public class TableScreenConstant {
}
