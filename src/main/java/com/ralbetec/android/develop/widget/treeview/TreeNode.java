/*
 * Mutable tree node that holds an arbitrary data object, its children and its parent link, plus
 * display state: expanded, selected, clickable, level and view type. A tree is built by calling
 * addChild on a root made by createRoot; addChild sets each child's parent and depth. All other
 * state is set from outside through the setters.
 */
package com.ralbetec.android.develop.widget.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private List<TreeNode> children;//包含的所有节点
    private int depth;//当前深度
    private int viewType;//当前视图类型
    /**
     * Distinct from depth: it is only set through setLevel and is never derived from the tree's
     * shape.
     */
    private int level;//所在层级,也是列表行的视图类型
    private TreeNode parent;//父节点
    private boolean expanded;//是否已展开
    private boolean clickable = true;//是否可点击
    private boolean selected;
    private Object data;  //设置bean对象

    /**
     * 初始化节点
     */
    public TreeNode(Object data) {
        this.data = data;
        this.children = new ArrayList<>();
    }

    /**
     * 添加子节点
     */
    public void addChild(TreeNode childNode) {
        // A null child is ignored and the tree is left unchanged.
        if (childNode == null) {
            return;
        }
        children.add(childNode);
        // This runs after the add, so depth becomes the child's 1-based position among its
        // siblings, not its nesting depth; for example, the third child added gets 3.
        childNode.setDepth(getChildren().size());
        childNode.setParent(this);
    }

    /**
     * 获取子节点
     */
    public List<TreeNode> getChildren() {
        // Returns the backing list itself, so adding through it skips addChild's parent and depth
        // setup.
        return children == null ? new ArrayList<TreeNode>() : children;
    }

    /**
     * 初始化根节点
     */
    public static TreeNode createRoot() {
        // The root has null data and no parent.
        return new TreeNode(null);
    }

    /**
     * 获取viewType
     */
    public int getViewType() {
        return viewType;
    }

    /**
     * 获取父节点
     */
    public TreeNode getParent() {
        return parent;
    }

    /**
     * 获取节点数据
     */
    public Object getData() {
        return data;
    }

    /**
     * 是否有子节点
     */
    public boolean hasChildren() {
        return children.size() > 0;
    }

    /**
     * 是否展开
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 是否可点击
     */
    public boolean isClickable() {
        return clickable;
    }

    /**
     * 是否选中
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * 设置是否展开
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 设置深度
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * 设置视图类型
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * 设置父节点
     */
    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    /**
     * 设置是否选中
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
