package com.ralbetec.android.develop.widget.treeview.base;

/**
 * 树操作接口
 */
public interface BaseTreeAction {
}
