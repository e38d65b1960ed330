/*
 * Creates, places and repositions draggable property images inside a parent layout. addDragView
 * adds a DragPropertyView sized to its drawable, placed with FrameLayout margins.
 * restorePropertyViews replays stored beans through it. After a drag, applyTranslationToMargins
 * folds the translation into the margins and clamps the top via clampPropertyTop.
 */
package com.ralbetec.jalnoren.android.incentive.park.helper

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.incentive.base.PropertyResHelper
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.widget.DragPropertyView
import com.ralbetec.jalnoren.android.incentive.park.widget.listener.IDragPropertyViewTouchCallback
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx

object PropertyDragHelper {

    fun addDragView(
        context: Context,
        parentView: ViewGroup,
        left: Float,
        top: Float,
        drawableResId: Int,
        isRestoration: Boolean? = false,
        dragPropertyLocation: IncentiveParkPropertyLocationBean,
        dragPropertyViewTouchCallback: IDragPropertyViewTouchCallback
    ): DragPropertyView? {
        // No view is created when the id is 0 or its drawable cannot be loaded; the caller gets
        // null instead.
        if (drawableResId == 0) return null
        val imageDrawable =
            ContextCompat.getDrawable(context, drawableResId) ?: return null
        val dragPropertyView = DragPropertyView(context).also {
            it.adjustViewBounds = true
            it.scaleType = ImageView.ScaleType.CENTER
            it.mParkProperty = dragPropertyLocation
            it.mPropertyTouchCallback = dragPropertyViewTouchCallback
            it.setImageResource(drawableResId)
        }

        val layoutParams = FrameLayout.LayoutParams(
            imageDrawable.minimumWidth,
            imageDrawable.minimumHeight
        ).apply {
            // For a fresh drop, left/top mark the view's centre, so half the drawable size is
            // subtracted: left 300 with width 100 gives leftMargin 250. Restoration, and also a
            // null flag, uses the values as the top-left corner.
            leftMargin =
                left.toInt() - if (isRestoration == false) imageDrawable.minimumWidth / 2 else 0
            topMargin =
                top.toInt() - if (isRestoration == false) imageDrawable.minimumHeight / 2 else 0
        }
        parentView.addView(dragPropertyView, layoutParams)
        return dragPropertyView
    }

    fun setImagePosition(imageView: ImageView, left: Float, top: Float) {
        if (imageView.drawable == null) {
            return
        }
        // Setting x/y changes only the translation; the margins stay as they are until
        // applyTranslationToMargins runs.
        imageView.x = left
        imageView.y = top
    }

    fun restorePropertyViews(
        context: Context,
        parentView: ViewGroup,
        dragPropertyLocationList: List<IncentiveParkPropertyLocationBean>,
        dragPropertyViewTouchCallback: IDragPropertyViewTouchCallback
    ) {
        if (dragPropertyLocationList.isNotEmpty()) {
            dragPropertyLocationList.forEach { dragPropertyLocation ->
                L.debug("fun_incentive_system", "恢复> left= ${dragPropertyLocation.left} ,top= ${dragPropertyLocation.top} ")
                // Stored left/top already hold margins, so they are passed with the restoration
                // flag set to true. Entries with an unusable drawable add no view, and the
                // returned views are not kept.
                addDragView(
                    context,
                    parentView,
                    dragPropertyLocation.left.toFloat(),
                    dragPropertyLocation.top.toFloat(),
                    PropertyResHelper.getDrawableResId(dragPropertyLocation.resName),
                    true,
                    dragPropertyLocation,
                    dragPropertyViewTouchCallback
                )
            }
        }
    }


    fun applyTranslationToMargins(imageView: ImageView) {
        if (imageView.drawable == null) return
        // The cast needs the view to carry FrameLayout.LayoutParams, as addDragView sets up.
        val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = (imageView.left + imageView.translationX).toInt()
        val topNew = (imageView.top + imageView.translationY).toInt()
        layoutParams.topMargin = clampPropertyTop(
            topNew,
            imageView.drawable.bounds.height(),
            (imageView.parent as ViewGroup).height
        )
        // Translation is reset together with the margin change so the offset is not applied twice
        // when layout runs again.
        imageView.translationX = 0f
        imageView.translationY = 0f
        imageView.layoutParams = layoutParams
    }

    // 道具较矮时，保证其不会移出顶部 81dp 的区域
    fun clampPropertyTop(top: Int, propertyHeight: Int, parentHeight: Int): Int {
        val statusBarHeight = 81f.floatDpToPx()
        // Properties at least twice the 81dp band high may reach top 0; shorter ones keep their
        // centre at or below the band. At density 3 the band is 243px, so height 100 gives a
        // minimum top of 193.
        return if (propertyHeight.toFloat() >= statusBarHeight * 2f) {
            maxOf(0, top)
        } else {
            maxOf((statusBarHeight - propertyHeight.toFloat() / 2f).toInt(), top)
        }
    }

}
