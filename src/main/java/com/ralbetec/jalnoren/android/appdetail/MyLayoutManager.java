/*
 * A `LinearLayoutManager` that sizes its `RecyclerView` to the full width in the width spec and to
 * the measured height of the item at position 0. That item is fetched only when the recycler's
 * scrap list is non-empty.
 */
package com.ralbetec.jalnoren.android.appdetail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLayoutManager extends LinearLayoutManager {
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            View view = null;
            if (recycler.getScrapList().size() > 0) {
                view = recycler.getViewForPosition(0);
            }
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                // The width is the spec size whatever its mode; for example, a spec of 1080 with
                // mode AT_MOST gives a width of 1080.
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);

                int measuredHeight = view.getMeasuredHeight();
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        } catch (Exception e) {
            // Any exception during measuring is printed and swallowed, and no dimension is set by
            // this call.
            e.printStackTrace();
        }
    }

    public MyLayoutManager(Context context) {
        super(context);
    }
}
