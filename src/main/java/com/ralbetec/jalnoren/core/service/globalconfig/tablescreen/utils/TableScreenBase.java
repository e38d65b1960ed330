package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

/**
 * @description 插屏的基础类
 */
public abstract class TableScreenBase {
}
