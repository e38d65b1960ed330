/*
 * ARouter provider contract deciding from a button, its index and the whole popup config whether
 * the popup may show.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITableScreenShowRule extends IProvider {
    /**
     * 判断插屏能否弹出
     * @param bean 插屏按钮的具体配置
     * @return 是否能弹出插屏
     */
    boolean shouldShow(int index, TableScreenConfigBean.ButtonListBean bean, TableScreenConfigBean tableScreenConfigBean);
}
