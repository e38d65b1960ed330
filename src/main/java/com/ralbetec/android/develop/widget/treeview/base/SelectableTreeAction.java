package com.ralbetec.android.develop.widget.treeview.base;

/**
 * 可选择树操作接口
 */
public interface SelectableTreeAction extends BaseTreeAction {
}
