package com.ralbetec.android.develop.widget.treeview.base;

import android.view.View;

import com.ralbetec.android.develop.widget.treeview.TreeNode;

/**
 * CheckableNodeViewBinder - 可选择节点视图绑定器基类
 *
 */
public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {
    
    /**
     * 获取选择框视图ID
     * @return 选择框视图ID
     */
    public abstract int getCheckViewId();
    
    /**
     * 选择状态变化回调
     * @param node 树节点
     * @param isSelected 是否选中
     */
    public void onCheckChanged(TreeNode node, boolean isSelected) {
    }

    protected CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }
}
