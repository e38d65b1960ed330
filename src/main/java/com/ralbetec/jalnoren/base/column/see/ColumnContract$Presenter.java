/*
 * Presenter side of the column contract: one call loads the list, optionally driving status views.
 */
package com.ralbetec.jalnoren.base.column.see;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * 视听栏目
 * loadColumnList: 加载列表
 */
public interface ColumnContract$Presenter extends IPresenter<ColumnContract$View> {
    void loadColumnList(boolean showStatusView);
}
