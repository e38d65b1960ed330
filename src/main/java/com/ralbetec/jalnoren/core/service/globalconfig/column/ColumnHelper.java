package com.ralbetec.jalnoren.core.service.globalconfig.column;

import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;

/**
 * 栏目信息：每次启动时重置，首页的页签按最新的全局配置重新读出栏目。
 */
public class ColumnHelper {

    private static final ColumnHelper INSTANCE = new ColumnHelper();

    public static ColumnHelper getInstance() {
        return INSTANCE;
    }

    private ColumnHelper() {
    }

    /**
     * 丢掉已解析的栏目列表，下次 getColumnConfigs 从当前配置重新解析。
     */
    public void reset() {
        GlobalConfigDataProvider.getInstance().resetColumnConfigs();
    }
}
