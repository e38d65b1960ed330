/*
 * Adds horizontal gaps around list items: middle items get 8dp on both sides, while the first and
 * last items get 16dp on one side and 8dp on the other. UIUtils.pickByLanguage decides which side
 * gets which value.
 */
package com.ralbetec.jalnoren.android.videoplay.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.android.util.DensityUtils;

public class VideoPlayListDecoration extends RecyclerView.ItemDecoration {
    private int innerSpacing;
    private int outerSpacing;

    public VideoPlayListDecoration() {
        innerSpacing = DensityUtils.dp2px(8f);
        outerSpacing = DensityUtils.dp2px(16f);
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        // For a view no longer in the adapter this is RecyclerView.NO_POSITION (-1), which matches
        // neither first nor last unless the adapter is empty.
        int position = parent.getChildAdapterPosition(view);
        if(parent.getAdapter()==null){
            return;
        }
        int size = parent.getAdapter().getItemCount();
        boolean isFirst = position == 0;
        boolean isLast = position == size - 1;
        // With a single item, position 0 is both first and last; the first branch wins.
        if (isFirst) {
            outRect.left = UIUtils.pickByLanguage(outerSpacing, innerSpacing);
            outRect.right = UIUtils.pickByLanguage(innerSpacing, outerSpacing);
        } else if (isLast) {
            outRect.left =UIUtils.pickByLanguage(innerSpacing,outerSpacing);
            outRect.right =UIUtils.pickByLanguage(outerSpacing, innerSpacing);
        } else {
            outRect.left = innerSpacing;
            outRect.right = innerSpacing;
        }
    }


}
