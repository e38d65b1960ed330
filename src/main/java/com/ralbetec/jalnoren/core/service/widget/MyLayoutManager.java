/*
 * Sizes a RecyclerView to its parent's width and to the height of its first item, in place of the
 * framework's automatic measuring.
 */
package com.ralbetec.jalnoren.core.service.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLayoutManager extends LinearLayoutManager {
    public MyLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            View view = null;
            // Measures the first item when the adapter has items; otherwise the default measuring
            // is used. Any exception is printed and swallowed.
            if (state.getItemCount() > 0) {
                view = recycler.getViewForPosition(0);
            }
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                // Width is the spec's size whatever its mode, height is the first child's: a 1080
                // spec and a 150px first item give 1080 by 150, however many items there are.
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), view.getMeasuredHeight());
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure override above instead of its
        // automatic measuring.
        return false;
    }

}
