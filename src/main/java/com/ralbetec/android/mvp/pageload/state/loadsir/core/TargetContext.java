package com.ralbetec.android.mvp.pageload.state.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 被状态布局包裹的原内容视图，以及它原来的父布局和位置（没有父布局时 parentView 为 null）。
 */
public class TargetContext {

    private final Context context;
    private final ViewGroup parentView;
    private final View oldContent;
    private final int childIndex;

    public TargetContext(Context context, ViewGroup parentView, View oldContent, int childIndex) {
        this.context = context;
        this.parentView = parentView;
        this.oldContent = oldContent;
        this.childIndex = childIndex;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public View getOldContent() {
        return oldContent;
    }

    public int getChildIndex() {
        return childIndex;
    }
}
