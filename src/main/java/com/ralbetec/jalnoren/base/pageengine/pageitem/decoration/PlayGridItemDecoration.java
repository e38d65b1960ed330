/*
 * Sets horizontal padding for grid cells by the number of spans each cell takes, and always leaves
 * top and bottom at zero. Cells of span size 40 or 20 get left and right insets converted from dp
 * to pixels, and cells of any other size get no offset.
 */
package com.ralbetec.jalnoren.base.pageengine.pageitem.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.util.DensityUtils;

public class PlayGridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // The span count is fixed at 60 instead of being read from the layout manager, so span
        // indexes are computed against 60 columns.
        int spanCount = 60;
        int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
        int spanSize = spanSizeLookup.getSpanSize(position);
        if (spanSize == 40) {
            outRect.left = DensityUtils.dp2px(16f);
            outRect.bottom = 0;
            outRect.right = DensityUtils.dp2px(10f);
            outRect.top = 0;
        } else if (spanSize == 20) {
            outRect.bottom = 0;
            outRect.top = 0;
            if (spanIndex == 0) {
                outRect.left = DensityUtils.dp2px(16f);
                outRect.right = DensityUtils.dp2px(4f);
            } else if (spanIndex == 20) {
                outRect.left = DensityUtils.dp2px(10f);
                outRect.right = DensityUtils.dp2px(10f);
            } else {
                outRect.left = DensityUtils.dp2px(4f);
                outRect.right = DensityUtils.dp2px(16f);
            }
        } else {
            outRect.left = 0;
            outRect.bottom = 0;
            outRect.right = 0;
            outRect.top = 0;
        }
    }
}
