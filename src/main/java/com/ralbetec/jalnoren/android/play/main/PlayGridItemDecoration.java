/*
 * Sets horizontal padding for the items of a RecyclerView that uses a GridLayoutManager, choosing
 * the inset from each item's span size and starting span index. getItemOffsets asks the layout
 * manager's SpanSizeLookup for both values on every item and writes left and right in pixels
 * converted from dp. Top and bottom are always zero.
 */
package com.ralbetec.jalnoren.android.play.main;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.core.service.util.DensityUtil;

public class PlayGridItemDecoration extends RecyclerView.ItemDecoration {
    public PlayGridItemDecoration() {
    }

    /**
     * Returns the grid's column count, or -1 when the layout manager is not a GridLayoutManager.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        // The cast is unchecked, so this decoration needs a GridLayoutManager on the parent.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        int index = spanSizeLookup.getSpanIndex(itemPosition, spanCount);
        // Span size 40 gets 16 dp left and 10 dp right, span size 20 is placed by its start index,
        // and any other size gets no inset.
        if (spanSizeLookup.getSpanSize(itemPosition) == 40) {
            outRect.left = DensityUtil.dpToPx(16f);
            outRect.bottom = 0;
            outRect.right = DensityUtil.dpToPx(10f);
            outRect.top = 0;
        } else if (spanSizeLookup.getSpanSize(itemPosition) == 20) {
            outRect.bottom = 0;
            outRect.top = 0;

            // For example, with 60 spans and items of size 20 the start indices are 0, 20 and 40.
            // The left column gets 16/4 dp, the middle gets 10/10 dp, and the right column, which
            // falls to the else branch, gets 4/16 dp.
            if (index == 0) {
                outRect.left = DensityUtil.dpToPx(16f);
                outRect.right = DensityUtil.dpToPx(4f);
            } else if (index == 20) {
                outRect.left = DensityUtil.dpToPx(10f);
                outRect.right = DensityUtil.dpToPx(10f);
            } else {
                outRect.left = DensityUtil.dpToPx(4f);
                outRect.right = DensityUtil.dpToPx(16f);
            }
        } else {
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
        }
    }
}
