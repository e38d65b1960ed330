/*
 * Sets the horizontal gap around each cell of a RecyclerView grid from the item's span size and
 * starting column, in dp converted by DensityUtils. Top and bottom offsets are always zero. It
 * expects a GridLayoutManager: the cast in getItemOffsets throws ClassCastException for any other
 * layout manager.
 */
package com.ralbetec.jalnoren.android.recommend.columnlist.english;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.util.DensityUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * Gives -1 when the layout manager is not a GridLayoutManager, so the span index lookup gets
     * no real column count.
     */
    private int getGridSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Uses the layout position, not the adapter position, so the offsets match where the view
        // is being placed in this pass.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int spanCount = getGridSpanCount(parent);

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // Span index is the column unit the item starts at, 0 for the leftmost; with spanCount 20
        // and a full-row item of span 20 it returns 0.
        int spanIndex = spanSizeLookup.getSpanIndex(position,spanCount);

        int spanSize = spanSizeLookup.getSpanSize(position);

        // A 30-unit item gets 16dp outside and 8dp inside: left 16/right 8 when it starts the row,
        // left 8/right 16 otherwise.
        if(spanSize == 30){
            if(spanIndex == 0){
                outRect.left = DensityUtils.dp2px(16);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(8);
                outRect.top = 0;
            }else {
                outRect.left = DensityUtils.dp2px(8);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(16);
                outRect.top = 0;
            }
        }else if(spanSize == 20){
            if(spanIndex == 0){
                outRect.left = DensityUtils.dp2px(16);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(6);
                outRect.top = 0;
            }else if(spanIndex == 20){
                outRect.left = DensityUtils.dp2px(11);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(11);
                outRect.top = 0;
            }else {
                outRect.left = DensityUtils.dp2px(6);
                outRect.bottom = 0;
                outRect.right = DensityUtils.dp2px(16);
                outRect.top = 0;
            }
        }else {
            // Every other span size, such as a 4-unit scene tile, gets no offset at all.
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
        }
    }
}
