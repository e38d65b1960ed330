/*
 * Shows a tree in a RecyclerView as a flat list of the currently visible nodes, where a row's
 * position is its index in nodes. Expanding a node splices its visible descendants in right after
 * it, collapsing removes them, and each change sends the matching range notification, so nodes and
 * the notifications must stay in step. Rows are built by a BaseNodeViewFactory, with the node's
 * level as view type. On each bind a row gets a toggle click handler and, for
 * CheckableNodeViewBinder rows, a CheckBox whose clicks push selection through TreeHelper to
 * related nodes and refresh their visible rows.
 */
package com.ralbetec.android.develop.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.develop.widget.treeview.base.BaseNodeViewBinder;
import com.ralbetec.android.develop.widget.treeview.base.BaseNodeViewFactory;
import com.ralbetec.android.develop.widget.treeview.base.CheckableNodeViewBinder;
import com.ralbetec.android.develop.widget.treeview.helper.TreeHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Visible nodes in display order; every position passed to notify calls is an index into this
     * list.
     */
    private List nodes;
    /**
     * Detached empty view used only to build a throwaway binder in onCreateViewHolder so its
     * layout id can be read.
     */
    private View headerView;
    private TreeView treeView;
    private BaseNodeViewFactory viewFactory;

    /**
     * Lists the root's children and the descendants of those already expanded; the root
     * itself is no row.
     */
    TreeViewAdapter(Context context, TreeNode root, BaseNodeViewFactory viewFactory) {
        this.context = context;
        this.viewFactory = viewFactory;
        this.headerView = new View(context);
        this.nodes = new ArrayList<>(TreeHelper.expand(root, false));
    }

    /**
     * Binders created before this call get a null tree view, since onCreateViewHolder copies the
     * field at creation time.
     */
    void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }


    /**
     * Static entry used by the row click listeners to reach toggle.
     */
    static void toggleNode(TreeViewAdapter adapter, TreeNode treeNode) {
        adapter.toggle(treeNode);
    }

    /**
     * Inserts just after posStart so descendants follow their parent. A parent not in the list
     * (indexOf gives -1) or a null list does nothing. For example, a parent at 3 expanding to two
     * rows inserts at 4 and 5 and notifies range (4, 2).
     */
    private void insertNodes(int posStart, List list) {
        if (posStart < 0 || posStart > nodes.size() - 1 || list == null)
            return;
        nodes.addAll(posStart + 1, list);
        notifyItemRangeInserted(posStart + 1, list.size());
    }

    /**
     * The flag is flipped first, so the branch and the later onExpandChanged call both see the new
     * state.
     */
    private void toggle(TreeNode node) {
        node.setExpanded(!node.isExpanded());
        if (node.isExpanded())
            expandNode(node);
        else
            collapseNode(node);
    }

    /**
     * removeAll drops matching nodes wherever they are. The notification assumes they formed one
     * block directly after posStart and that every node in filter was present, since its count is
     * filter.size().
     */
    private void removeNodes(int posStart, List filter) {
        if (posStart < 0 || posStart > nodes.size() - 1 || filter == null)
            return;
        nodes.removeAll(filter);
        notifyItemRangeRemoved(posStart + 1, filter.size());
    }

    /**
     * Refreshes the node's own row plus the next result.size() rows; a node at 2 with three
     * changed nodes refreshes rows 2 to 5. A node not shown refreshes nothing.
     */
    private void notifyNodeRangeChanged(TreeNode treeNode, boolean isChecked) {
        List result = TreeHelper.checkNodes(treeNode, isChecked);
        int startPosition = nodes.indexOf(treeNode);
        if (startPosition != -1 && result.size() > 0) {
            notifyItemRangeChanged(startPosition, result.size() + 1);
        }
    }

    /**
     * Nodes returned by TreeHelper.updateParentCheck are refreshed one row at a time; those not
     * currently visible (index -1) are skipped.
     */
    private void notifyNodeItemsChanged(TreeNode treeNode, boolean isChecked) {
        List changedNodes = TreeHelper.updateParentCheck(treeNode, isChecked);
        if (changedNodes.size() > 0) {
            Iterator itr = changedNodes.iterator();
            while (itr.hasNext()) {
                treeNode = (TreeNode) itr.next();
                int position = nodes.indexOf(treeNode);
                if (position != -1)
                    notifyItemChanged(position);
            }
        }
    }

    /**
     * The view at getCheckViewId must be a CheckBox, otherwise binding throws ClassCastException.
     * The state is set before the listener is attached, and an OnClickListener reads the
     * already-toggled state. The listener is replaced on every bind because the captured node
     * changes when the holder is reused.
     */
    private void bindCheckable(View itemView, final TreeNode node, final CheckableNodeViewBinder binder) {
        final View checkableView = itemView.findViewById(binder.getCheckViewId());
        if (checkableView instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) checkableView;
            checkBox.setChecked(node.isSelected());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = checkBox.isChecked();
                    // Selection and row refreshes happen before the binder's callback, so the
                    // callback sees the updated tree.
                    setNodeChecked(checked, node);
                    binder.onCheckChanged(node, checked);
                }
            });
        } else {
            throw new ClassCastException("The getCheckViewId() must return a CheckBox's id");
        }
    }

    void collapseNode(TreeNode treeNode) {
        if (treeNode == null)
            return;
        // TreeHelper.collapse supplies the nodes to drop; a node absent from the list makes
        // removeNodes return without change.
        List filter = TreeHelper.collapse(treeNode, false);
        removeNodes(nodes.indexOf(treeNode), filter);
    }

    @Override
    public int getItemCount() {
        if (nodes == null)
            return 0;
        return nodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the level as view type means a recycled holder is only reused for nodes of the
        // same level, which a per-level binder such as an indented row needs.
        return ((TreeNode) nodes.get(position)).getLevel();
    }

    void expandNode(TreeNode treeNode) {
        if (treeNode == null)
            return;
        // TreeHelper.expand supplies the visible descendants to splice in below the node.
        List list = TreeHelper.expand(treeNode, false);
        insertNodes(nodes.indexOf(treeNode), list);
    }

    /**
     * The node's own range is refreshed before its ancestors' rows.
     */
    void setNodeChecked(boolean checked, TreeNode treeNode) {
        treeNode.setSelected(checked);
        notifyNodeRangeChanged(treeNode, checked);
        notifyNodeItemsChanged(treeNode, checked);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final View itemView = viewHolder.itemView;
        final TreeNode treeNode = (TreeNode) nodes.get(position);
        final BaseNodeViewBinder viewBinder = (BaseNodeViewBinder) viewHolder;
        // A non-zero trigger id makes only that child view toggle, and a trigger id whose view is
        // missing leaves no toggle at all. Otherwise the whole row toggles, but only for clickable
        // nodes.
        if (viewBinder.getToggleTriggerViewId() != 0) {
            final View clickView = itemView.findViewById(viewBinder.getToggleTriggerViewId());
            if (clickView != null) {
                        clickView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleNode(TreeViewAdapter.this, treeNode);
                                // Called after toggling, so the binder receives the new expanded
                                // state.
                                viewBinder.onExpandChanged(treeNode, treeNode.isExpanded());
                            }
                        });
                    }

        } else if (treeNode.isClickable()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleNode(TreeViewAdapter.this, treeNode);
                    viewBinder.onExpandChanged(treeNode, treeNode.isExpanded());
                }
            });
        }
        if (viewBinder instanceof CheckableNodeViewBinder) {
            bindCheckable(itemView, treeNode, (CheckableNodeViewBinder) viewBinder);
        }
        // Binding runs last, after the listeners and the checkbox state are set.
        viewBinder.bind(treeNode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The first createViewBinder call, on the bare headerView, only reads the layout id; view
        // lookups in that binder's constructor find nothing. The second call wraps the real
        // inflated row.
        View rootView = LayoutInflater.from(context).inflate(viewFactory.createViewBinder(headerView, viewType).getLayoutId(), viewGroup, false);
        BaseNodeViewBinder baseNodeViewBinder = viewFactory.createViewBinder(rootView, viewType);
        baseNodeViewBinder.setTreeView(treeView);
        return baseNodeViewBinder;
    }

}
