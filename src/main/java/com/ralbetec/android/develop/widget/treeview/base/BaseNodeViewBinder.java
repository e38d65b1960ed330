/*
 * Base for tree row binders; each instance is a RecyclerView.ViewHolder for one row. The adapter
 * inflates getLayoutId, calls bind for every node shown in the row, and uses
 * getToggleTriggerViewId and onExpandChanged to handle expand and collapse clicks.
 */
package com.ralbetec.android.develop.widget.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.develop.widget.treeview.TreeNode;
import com.ralbetec.android.develop.widget.treeview.TreeView;

/**
 * 节点布局基类
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    protected TreeView treeView;

    /**
     * 构造方法
     *
     * @param itemView 节点视图
     */
    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    /**
     * 返回展开/折叠的开关触发视图id
     *
     * @return 视图id
     */
    public int getToggleTriggerViewId() {
        // Zero means no dedicated trigger view, so the adapter lets the whole row toggle when the
        // node is clickable.
        return 0;
    }

    /**
     * 节点点击使展开状态改变之后的回调
     *
     * @param isExpand 是否展开
     */
    public void onExpandChanged(TreeNode treeNode, boolean isExpand) {

    }

    /**
     * Set by the adapter right after it creates the binder.
     */
    public void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }

    /**
     * 绑定节点数据
     */
    public abstract void bind(TreeNode treeNode);

    /**
     * 返回布局ID
     *
     * @return 列表item的布局id
     */
    public abstract int getLayoutId();


}
