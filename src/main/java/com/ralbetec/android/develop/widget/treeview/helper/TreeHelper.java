/*
 * Works out which tree nodes appear or disappear when a node is expanded or collapsed, and spreads
 * selection changes down to descendants and up to ancestors. Each public method changes the
 * expanded or selected flags on the nodes and also returns a flat list of affected nodes in
 * depth-first display order, so a caller can add, remove or refresh the matching rows. Expand and
 * collapse walk the children recursively and use each child's own expanded flag to decide whether
 * its subtree is currently shown.
 */
package com.ralbetec.android.develop.widget.treeview.helper;

import com.ralbetec.android.develop.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * TreeHelper - 树辅助类
 * 提供树操作的工具方法
 *
 */
public class TreeHelper {
    
    /**
     * 收起节点
     * @param node 树节点
     * @param deep 是否同时收起子孙节点
     * @return 需要移除的节点列表
     */
    public static List<TreeNode> collapse(TreeNode node, boolean deep) {
        // Children are gathered before the node is marked collapsed; with deep false,
        // collectChildren changes no flags, so descendants keep their expanded state and reappear
        // as they were on the next expand.
        List<TreeNode> removeList = collectChildren(node, deep);
        node.setExpanded(false);
        return removeList;
    }
    
    /**
     * 展开节点及其子孙节点
     * @param node 树节点
     * @param deep 是否深度展开
     * @return 展开的节点列表
     */
    public static List<TreeNode> expand(TreeNode node, boolean deep) {
        // Returns only newly visible descendants and never the node itself, each child followed by
        // its own visible subtree.
        List<TreeNode> expandList = new ArrayList<>();
        if (node == null) {
            return expandList;
        }
        
        node.setExpanded(true);
        if (!node.hasChildren()) {
            return expandList;
        }
        
        for (TreeNode child : node.getChildren()) {
            expandList.add(child);
            // With deep false, a child that was still expanded reopens its subtree, restoring the
            // earlier layout, while a collapsed child adds only its own row; with deep true every
            // descendant is expanded and listed.
            if (deep || child.isExpanded()) {
                expandList.addAll(expand(child, deep));
            }
        }
        
        return expandList;
    }
    
    /**
     * 收集节点下可见的子孙节点
     * @param node 树节点
     * @param collapseChild 是否递归收起子节点
     * @return 子节点列表
     */
    private static List<TreeNode> collectChildren(TreeNode node, boolean collapseChild) {
        // Only descendants under expanded children are listed, because collapsed subtrees have no
        // rows to remove; e.g. A with children B (expanded, child C) and D (collapsed, child E)
        // yields B, C, D.
        List<TreeNode> children = new ArrayList<>();
        if (node == null) {
            return children;
        }
        
        // With collapseChild true, expanded descendants are closed on the way down and collapsed
        // ones have their whole subtree closed, so nothing reopens on a later shallow expand.
        if (collapseChild) {
            node.setExpanded(false);
        }
        
        for (TreeNode n : node.getChildren()) {
            children.add(n);
            if (n.isExpanded()) {
                children.addAll(collectChildren(n, collapseChild));
            } else if (collapseChild) {
                collapseRecursive(n);
            }
        }
        
        return children;
    }
    
    /**
     * 递归收起节点及其所有子孙节点
     * @param node 树节点
     */
    private static void collapseRecursive(TreeNode node) {
        if (node == null) {
            return;
        }
        
        // Unlike collectChildren, this visits the whole subtree whatever its flags and collects
        // nothing, since these nodes have no visible rows.
        node.setExpanded(false);
        for (TreeNode child : node.getChildren()) {
            collapseRecursive(child);
        }
    }
    
    /**
     * 设置节点及其子孙节点的选中状态
     * @param node 树节点
     * @param isChecked 是否选中
     * @return 受影响的节点列表
     */
    public static List<TreeNode> checkNodes(TreeNode node, boolean isChecked) {
        // The node itself is never added to the returned list; only visible descendant rows are
        // listed, while hidden descendants change state without being listed.
        List<TreeNode> affectedList = new ArrayList<>();
        if (node == null) {
            return affectedList;
        }
        
        node.setSelected(isChecked);
        if (!node.hasChildren()) {
            return affectedList;
        }
        
        // A collapsed node has no visible descendants, so its whole subtree is updated by
        // checkRecursive without collecting anything; that call sets the node's own flag again to
        // the same value.
        if (node.isExpanded()) {
            for (TreeNode child : node.getChildren()) {
                affectedList.add(child);
                if (child.isExpanded()) {
                    affectedList.addAll(checkNodes(child, isChecked));
                } else {
                    // A collapsed child keeps its own row in the list, but its hidden subtree is
                    // updated without being listed.
                    checkRecursive(child, isChecked);
                }
            }
        } else {
            checkRecursive(node, isChecked);
        }
        
        return affectedList;
    }
    
    /**
     * 递归设置节点及其所有子孙节点的选中状态
     * @param node 树节点
     * @param isChecked 是否选中
     */
    private static void checkRecursive(TreeNode node, boolean isChecked) {
        if (node == null) {
            return;
        }
        
        node.setSelected(isChecked);
        if (node.hasChildren()) {
            for (TreeNode child : node.getChildren()) {
                checkRecursive(child, isChecked);
            }
        }
    }
    
    /**
     * 更新父节点选中状态
     * 根据子节点选中情况动态更新父节点状态
     * @param node 树节点
     * @param isChecked 是否选中
     * @return 受影响的节点列表
     */
    public static List<TreeNode> updateParentCheck(TreeNode node, boolean isChecked) {
        // The sibling count below includes node, so node's selected flag needs to hold the new
        // value before this is called.
        List<TreeNode> affectedList = new ArrayList<>();
        if (node == null) {
            return affectedList;
        }
        
        TreeNode parent = node.getParent();
        // The walk climbs one level per recursive call and stops below the root, so the parentless
        // root is never changed here.
        if (parent == null || parent.getParent() == null) {
            return affectedList;
        }
        
        List<TreeNode> siblings = parent.getChildren();
        int checkedCount = 0;
        for (TreeNode sibling : siblings) {
            if (sibling.isSelected()) {
                checkedCount++;
            }
        }
        
        // Checking selects the parent only when every sibling is now selected; e.g. 3 of 3
        // selected selects the parent and repeats one level up.
        if (isChecked && checkedCount == siblings.size()) {
            parent.setSelected(true);
            affectedList.add(parent);
            affectedList.addAll(updateParentCheck(parent, true));
        } else if (!isChecked && checkedCount == siblings.size() - 1) {
            parent.setSelected(false);
            affectedList.add(parent);
            affectedList.addAll(updateParentCheck(parent, false));
        }
        
        return affectedList;
    }
}
