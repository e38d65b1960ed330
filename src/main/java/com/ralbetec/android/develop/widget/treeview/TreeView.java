/*
 * Wraps a TreeNode tree in a lazily created scrolling list. On its first call, getView builds a
 * MaxRecyclerView with a linear layout, an item animator and a TreeViewAdapter that renders
 * rootNode through the given factory. Later calls return that same view, and the adapter holds a
 * reference back to this TreeView.
 */
package com.ralbetec.android.develop.widget.treeview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralbetec.android.develop.widget.MaxRecyclerView;
import com.ralbetec.android.develop.widget.treeview.animator.TreeItemAnimator;
import com.ralbetec.android.develop.widget.treeview.base.BaseNodeViewFactory;
import com.ralbetec.android.develop.widget.treeview.base.SelectableTreeAction;

/**
 * 展示控制树
 */
public class TreeView implements SelectableTreeAction {

    private Context context;
    private TreeNode rootNode;
    private TreeViewAdapter adapter;
    private MaxRecyclerView recyclerView;
    private boolean animationEnabled = true;
    private BaseNodeViewFactory viewFactory;
    private RecyclerView.ItemAnimator itemAnimator;

    /**
     * 使用TreeNode构造TreeView
     */
    public TreeView(@NonNull TreeNode root, @NonNull Context context, @NonNull BaseNodeViewFactory nodeViewFactory) {
        this.rootNode = root;
        this.context = context;
        this.viewFactory = nodeViewFactory;
        // A null factory fails here at construction rather than later, when the adapter is built.
        if (viewFactory == null) {
            throw new IllegalArgumentException("You must assign a BaseNodeViewFactory!");
        }
    }

    /**
     * 创建recycleView
     */
    @NonNull
    private MaxRecyclerView createRecyclerView() {
        MaxRecyclerView rv = new MaxRecyclerView(context);
        // Stops a touch from being split across several rows at once.
        rv.setMotionEventSplittingEnabled(false);
        // Defaults to TreeItemAnimator when itemAnimator is null. The next statement casts the
        // animator to SimpleItemAnimator, so any replacement must extend it, and that statement
        // also turns off change animations.
        rv.setItemAnimator(itemAnimator == null ? new TreeItemAnimator() : itemAnimator);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TreeViewAdapter(context, rootNode, viewFactory);
        adapter.setTreeView(this);
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * 返回TreeView 的view
     */
    public View getView() {
        if (recyclerView == null) {
            recyclerView = createRecyclerView();
        }
        return recyclerView;
    }

}
