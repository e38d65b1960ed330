package com.ralbetec.android.develop.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list that the developer tree view is shown in.
 */
public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context) {
        super(context);
    }
}
