/*
 * Spaces the items of a grid: 16dp at the outer edges and 8dp between items. The top and bottom
 * come from the item's row, counted against a fixed two columns. Left and right come from the span
 * index, and UIUtils.pickByLanguage chooses which of the two spacings goes on which side for the
 * current language.
 */
package com.ralbetec.jalnoren.android.videoplay.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.android.util.DensityUtils;

public class VideoPlayDownloadDecoration extends RecyclerView.ItemDecoration {
    /**
     * Row maths always uses 2 here, whatever span count the layout manager reports.
     */
    private int columnCount = 2;//grid布局
    private int innerSpacing = DensityUtils.dp2px(8);
    private int edgeSpacing = DensityUtils.dp2px(16);

    /**
     * Returns -1 when the layout manager is not a GridLayoutManager.
     */
    private int getSpanCount2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount2(parent);
        // The cast requires a GridLayoutManager; any other layout manager makes it throw
        // ClassCastException.
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager())
                .getSpanSizeLookup();
        int index = lookup.getSpanIndex(position, spanCount);
        int size = lookup.getSpanSize(position);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Rounds up, so 5 items give 2 + 1 = 3 rows; item 4 then sits in row 3 and gets 8dp on top
        // and 16dp below, while items 0 and 1 get 16dp on top.
        int rowCount = itemCount / columnCount + (itemCount % columnCount == 0 ? 0 : 1);
        boolean isFirstRow = childAdapterPosition / columnCount + 1 == 1;//是否是第一行
        boolean isLastRow = childAdapterPosition / columnCount + 1 == rowCount;//是否是最后一行
        int top = isFirstRow ? edgeSpacing : innerSpacing;
        int bottom = isLastRow ? edgeSpacing : innerSpacing;

        // The first column gets the mirror of the other column's left and right values.
        if (index == 0) {
            outRect.left = UIUtils.pickByLanguage(edgeSpacing, innerSpacing);
            outRect.right = UIUtils.pickByLanguage(innerSpacing, edgeSpacing);
        } else {
            outRect.left = UIUtils.pickByLanguage(innerSpacing, edgeSpacing);
            outRect.right = UIUtils.pickByLanguage(edgeSpacing, innerSpacing);
        }
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
