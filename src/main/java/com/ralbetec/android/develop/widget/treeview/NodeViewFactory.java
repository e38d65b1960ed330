/*
 * Concrete node view factory that wraps each row view in a LevelNodeViewBinder, passing the level
 * so that one binder class serves every level.
 */
package com.ralbetec.android.develop.widget.treeview;

import android.view.View;

import com.ralbetec.android.develop.widget.treeview.base.BaseNodeViewBinder;
import com.ralbetec.android.develop.widget.treeview.base.BaseNodeViewFactory;

/**
 * 定义基础节点
 */
public class NodeViewFactory extends BaseNodeViewFactory {

    @Override
    public BaseNodeViewBinder createViewBinder(View view, int level) {
        return new LevelNodeViewBinder(view, level);
    }

}
