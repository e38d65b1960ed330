/*
 * Wraps a rule provider fetched through ActivityRouter at /provider/tablescreen in a lazily
 * created singleton and passes every shouldShow call to it. When that lookup returned null,
 * shouldShow answers false, so no popup is allowed.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

import android.content.Context;

import com.ralbetec.jalnoren.core.service.ActivityRouter;

public class TableScreenShowRules implements ITableScreenShowRule {
    private final ITableScreenShowRule provider;
    public static TableScreenShowRules getInstance() {
        return TableScreenShowRules.SingletonHolder.get();
    }

    private TableScreenShowRules() {
        // Runs once, when SingletonHolder is first loaded by getInstance; a null lookup result is
        // kept and never retried.
        provider = (ITableScreenShowRule) ActivityRouter.getInstance().buildPostcard("/provider/tablescreen").navigation();
    }

    @Override
    public boolean shouldShow(int index, TableScreenConfigBean.ButtonListBean bean, TableScreenConfigBean tableScreenConfigBean) {
        if (provider != null) {
            return provider.shouldShow(index, bean, tableScreenConfigBean);
        }
        return false;
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 静态内部类实现单例
     */
    private static class SingletonHolder {

        private final static TableScreenShowRules INSTANCE = new TableScreenShowRules();

        private static TableScreenShowRules get() {
            return INSTANCE;
        }
    }
}
