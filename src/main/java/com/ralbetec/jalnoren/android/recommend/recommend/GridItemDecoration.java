/*
 * Gives each cell of a span-based grid horizontal insets based on how many spans it covers and
 * which span it starts at. Half-width, third-width and two-thirds-width cells get 16dp on their
 * outer edge and narrower gaps between neighbours. getItemOffsets reads the span lookup of the
 * parent's GridLayoutManager on every call. Vertical insets are always zero, and any other span
 * size gets no inset at all.
 */
package com.ralbetec.jalnoren.android.recommend.recommend;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.util.DensityUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * recyclerview的gridLayout的列数
     */
    private int getGridSpanCount(RecyclerView parent) {
        // Stays -1 when the parent uses any layout manager other than a grid.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //1.得到当前item的位置
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //2.得到recyclerView为gridLayout的列数
        int spanCount = getGridSpanCount(parent);
        //3.得到列数和坐标
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager())
                .getSpanSizeLookup();
        // With 6 spans, the branches below match span sizes 3, 2 and 4, in that order. Integer
        // division matters: with 4 spans, both the half and the two-thirds sizes are 2, so the
        // half branch wins.
        int itemSpanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount);
        int itemSpanSize = spanSizeLookup.getSpanSize(itemPosition);

        if (itemSpanSize == spanCount / 2) {
            // Half-width cells: the one starting at span 0 is the left column; any other start
            // index is treated as the right column.
            if (itemSpanIndex == 0) {
                outRect.left = DensityUtils.dp2px(16);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(7);
                outRect.top = 0;
            } else {
                outRect.left = DensityUtils.dp2px(7);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(16);
                outRect.top = 0;
            }
        } else if (itemSpanSize == spanCount / 3) {
            // Third-width cells: start index 0 is the left column, and start index spanCount/3 (2
            // of 6) is the middle column with 11dp on both sides. Anything else is the right
            // column.
            if (itemSpanIndex == 0) {
                outRect.left = DensityUtils.dp2px(16);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(6);
                outRect.top = 0;
            } else if (itemSpanIndex == spanCount / 3) {
                outRect.left = DensityUtils.dp2px(11);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(11);
                outRect.top = 0;
            } else {
                outRect.left = DensityUtils.dp2px(6);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(16);
                outRect.top = 0;
            }
        } else if (itemSpanSize == spanCount / 3 * 2) {
            // Two-thirds cells get the same inset whatever span they start at.
            outRect.left = DensityUtils.dp2px(16);
            outRect.bottom = 0;
            outRect.right = DensityUtils.dp2px(10);
            outRect.top = 0;
        } else {
            // Full-width cells and any unmatched span size sit flush.
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
        }
    }
}
