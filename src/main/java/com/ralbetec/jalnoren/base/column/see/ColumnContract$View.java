/*
 * View side of the column contract: receives the column beans, the age group beans, and whether
 * the data came from cache.
 */
package com.ralbetec.jalnoren.base.column.see;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.column.ColumnAgeBean;
import com.ralbetec.jalnoren.base.column.ColumnBean;

import java.util.List;

/**
 * 视听栏目
 * showColumns：显示栏目列表
 */
public interface ColumnContract$View extends IBaseView {
    void showColumns(List<ColumnBean> columns, List<ColumnAgeBean> ageBeans, boolean isFromCache);
}
