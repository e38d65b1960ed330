/*
 * Repaints chosen RecyclerView items a second time after the normal pass, so they appear above
 * neighbours that overlap them. onDrawOver walks the attached children and maps each one to its
 * adapter position. It then asks the adapter for the item's view type and hands matching views to
 * drawItemDecoration, which draws the view again at its own offset.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SubjectDetailTopDecoration extends RecyclerView.ItemDecoration {
    // Items of this view type are redrawn on top of the other items
    private boolean isDecoratedViewType(int viewType) {
        return viewType == 45;
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent == null || parent.getAdapter() == null) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            // Children that are being removed or are not yet bound report a negative position, and
            // they are skipped before getItemViewType is called.
            if (adapterPosition >= 0) {
                int type = parent.getAdapter().getItemViewType(adapterPosition);
                if (isDecoratedViewType(type)) {
                    drawItemDecoration(c, parent, view);
                }
            }

        }
    }

    private void drawItemDecoration(Canvas c, RecyclerView parent, View view) {
        Rect rect = new Rect();
        parent.getDecoratedBoundsWithMargins(view, rect);
        // View.draw paints from the view's own origin, so the canvas is shifted to the child's
        // left and top; save and restore keep that shift out of later drawing.
        c.save();
        c.translate(view.getLeft(), view.getTop());
        view.draw(c);
        c.restore();
    }
}
