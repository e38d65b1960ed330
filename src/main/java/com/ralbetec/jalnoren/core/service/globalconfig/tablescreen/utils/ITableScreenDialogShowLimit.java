package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

/**
 * Takes no arguments, so implementations decide only from state they hold.
 */
public interface ITableScreenDialogShowLimit {
    /**
     * 判断插屏弹窗是否被限制弹出
     * @return true 表示限制弹出
     */
    boolean shouldLimit();
}
