/*
 * Draws a highlight drawable behind the RecyclerView item at the CenterLayoutManager's
 * targetPosition, padded 9 dp on every side. Drawing in onDraw puts it under the item views; with
 * any other layout manager nothing is drawn.
 */
package com.ralbetec.jalnoren.android.videoplay.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.videoplay.R
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.widget.scroll.CenterLayoutManager

class VideoPlayListCurrentLightDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private var firstVisiblePos: Int = 0
    private var lastVisiblePos: Int = 0
    private val itemBounds = Rect()
    private val horizontalPadding = 9f.floatDpToPx()
    private val verticalPadding = 9f.floatDpToPx()

    /**
     * Loaded once at construction from the module context; if it is null, onDraw draws nothing.
     */
    private var highlightDrawable: Drawable? =
        ContextCompat.getDrawable(BBModuleManager.getContext(), R.drawable.video_play_current_item_bg)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val layoutManager = parent.layoutManager as? CenterLayoutManager ?: return
        firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
        lastVisiblePos = layoutManager.findLastVisibleItemPosition()

        // Only visible positions are checked, so a target off screen gets no highlight: with items
        // 3..7 visible, target 5 is outlined and target 9 is not.
        for (i in firstVisiblePos..lastVisiblePos) {
            if (i == layoutManager.targetPosition) {
                val child = layoutManager.findViewByPosition(i) ?: continue // 跳过空
                // false leaves out the decoration insets; the box follows the child's transform,
                // so a scaled item gets a scaled highlight.
                layoutManager.getTransformedBoundingBox(child, false, itemBounds)
                highlightDrawable?.apply {
                    setBounds(
                        itemBounds.left - horizontalPadding,
                        itemBounds.top - verticalPadding,
                        itemBounds.right + horizontalPadding,
                        itemBounds.bottom + verticalPadding
                    )
                    draw(c)
                }
            }
        }
    }
}
