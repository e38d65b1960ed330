package com.ralbetec.android.develop.widget.treeview.base;

import android.view.View;

/**
 * BaseNodeViewFactory - 节点视图工厂
 *
 */
public abstract class BaseNodeViewFactory {
    
    /**
     * 创建节点视图绑定器
     * @param view 已填充的视图
     * @param viewType 视图类型
     * @return 节点视图绑定器
     */
    public abstract BaseNodeViewBinder createViewBinder(View view, int viewType);
}
