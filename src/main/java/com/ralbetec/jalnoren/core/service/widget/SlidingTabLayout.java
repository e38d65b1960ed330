/*
 * A TabLayout that gives every tab the same width, derived from a total width and a visible tab
 * count, and draws its own indicator, either a bitmap or a rounded rectangle, over the tabs in
 * dispatchDraw. The constructor reads the styled attributes and posts layoutTabs, which sizes the
 * tab strip's children and computes the indicator's resting position under the first tab.
 * updateIndicator adds a pixel offset derived from the pager position to that position. The tab
 * strip is reached through reflection on TabLayout's private slidingTabIndicator field.
 */
package com.ralbetec.jalnoren.core.service.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.base.R;

import java.lang.reflect.Field;

/**
 * 自定义的TabLayout 支持滑块背景为图片
 *
 */

public class SlidingTabLayout extends TabLayout {

    /**
     * 滑块的图片
     */
    private Bitmap slideIcon;
    private int visibleTabCount;// 可视的选项卡数量
    /**
     * Added to the visible count as a divisor: with 4 tabs and 0.5, each tab is total / 4.5 wide.
     */
    private float lastTabVisibleRatio;// 最后一个tab露出的比例
    private int singleItemWidth;// 选项卡区域的总宽度

    private RectF indicatorRect;// 指示器矩形
    private Paint bitmapPaint;//画笔
    private Paint roundRectPaint;

    /**
     * A value of 0 means not yet computed, and makes dispatchDraw compute it.
     */
    private int indicatorY;
    private int indicatorX;
    /**
     * Pixel shift set by updateIndicator and added to indicatorX when drawing.
     */
    private int indicatorOffset;//水平偏移

    /**
     * 选项卡的宽度
     */
    private int tabWidth;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_SlidingTabLayout);
        // The drawable must be a BitmapDrawable, since it is cast to one below to take its bitmap.
        Drawable indicatorDrawable = typedArray.getDrawable(R.styleable.common_SlidingTabLayout_common_indicator);
        visibleTabCount = typedArray.getInteger(R.styleable.common_SlidingTabLayout_common_tab_visible_count, 4);
        lastTabVisibleRatio = typedArray.getFloat(R.styleable.common_SlidingTabLayout_common_last_tab_visible_ratio, 0);
        float startWidth = typedArray.getDimension(R.styleable.common_SlidingTabLayout_common_single_item_width, 0);
        // With no single-item width set, the total width is the screen width. Otherwise it is
        // the given width times the visible tab count, e.g. 120 px with 4 tabs gives 480.
        if (startWidth == 0) {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            singleItemWidth = dm.widthPixels;
        } else {
            singleItemWidth = (int) (startWidth * (visibleTabCount + lastTabVisibleRatio));
        }
        typedArray.recycle();
        //设置滑动图片 后面支持代码设置

        if (null != indicatorDrawable) {
            slideIcon = ((BitmapDrawable) indicatorDrawable).getBitmap();
        }
        // A null ripple colour removes the tabs' touch ripple.
        setTabRippleColor(null);
        // Runs once, after the view has been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                layoutTabs();
            }
        });
        // The default indicator is 46 by 12 px, centred vertically on the translated origin.
        indicatorRect = new RectF(-5, -6, 41, 6);
    }

    private void layoutTabs() {
        LinearLayout tabStrip = getTabStrip();
        if (tabStrip == null) {
            return;
        }
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) tabStrip.getChildAt(i);
            // Example: 1080 px over 4 tabs gives 270 px per tab; -1 is MATCH_PARENT height.
            // Clipping is turned off so the indicator can extend past a tab.
            child.setLayoutParams(new LinearLayout.LayoutParams((int) (singleItemWidth / (visibleTabCount + lastTabVisibleRatio)), -1));
            child.setPadding(0, 0, 0, 0);
            child.setClipChildren(false);
            child.setClipToPadding(false);
        }
        computeIndicator(tabStrip, singleItemWidth);
    }

    private void computeIndicator(LinearLayout tabStrip, int tabsTotalWidth) {
        // Example: tabWidth 270 and indicator width 46 put the indicator 135 - 23 = 112 px from
        // the first tab's left edge.
        tabWidth = (int) (tabsTotalWidth / (visibleTabCount + lastTabVisibleRatio));
        View startTab = tabStrip.getChildAt(0);
        int indicatorCenterOffset;
        if(null!=startTab){
            indicatorCenterOffset = tabWidth / 2 - getIndicatorWidth() / 2;
            indicatorX = startTab.getLeft() + indicatorCenterOffset;
            // The indicator's origin is its own height above the bottom edge. The default rect
            // then spans from height - 18 to height - 6.
            indicatorY = getBottom() - getTop() - getIndicatorHeight();
        }
    }

    /**
     * 获取指示器高度
     */
    private int getIndicatorHeight() {
        // A bitmap takes precedence over the rectangle; the same order is used for width and when
        // drawing.
        if (slideIcon != null) {
            return slideIcon.getHeight();
        } else if (indicatorRect != null) {
            return (int) indicatorRect.height();
        } else {
            return 0;
        }
    }

    /**
     * 获得指示器的宽度
     */
    private int getIndicatorWidth() {
        if (slideIcon != null) {
            return slideIcon.getWidth();
        } else if (indicatorRect != null) {
            return (int) indicatorRect.width();
        } else {
            return 0;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn when neither a bitmap nor a rect gives a positive size.
        if (getIndicatorWidth() <= 0 || getIndicatorHeight() <= 0) {
            return;
        }
        canvas.save();
        // This repeats computeIndicator's arithmetic for when layoutTabs has not yet set a
        // position.
        if (indicatorY == 0) {
            LinearLayout tabStrip = getTabStrip();
            if (null != tabStrip) {
                View startTab = tabStrip.getChildAt(0);
                if(null!=startTab){
                    tabWidth = (int) (singleItemWidth / (visibleTabCount + lastTabVisibleRatio));
                    indicatorX =  startTab.getLeft()+  tabWidth / 2  - getIndicatorWidth() / 2;
                    indicatorY = getBottom() - getTop() - getIndicatorHeight();
                }
            }
        }
        canvas.translate(indicatorX + indicatorOffset, indicatorY);
        if (slideIcon != null) {
            canvas.drawBitmap(slideIcon, 0, 0, bitmapPaint);
        } else if (roundRectPaint != null && indicatorRect != null) {
            canvas.drawRoundRect(indicatorRect, 60, 60, roundRectPaint);
        }
        canvas.restore();
    }


    /**
     * Moves the indicator to the tab at position plus offset (0 to 1 towards the next tab), as the
     * pager scrolls.
     */
    public void updateIndicator(int position, float offset) {
        // Example: position 1, offset 0.5 and tabWidth 270 shift the indicator 405 px. Before
        // tabWidth is computed, the shift is 0.
        indicatorOffset = (int) ((position + offset) * tabWidth);
        invalidate();
    }

    public Bitmap getSlideIcon() {
        return slideIcon;
    }

    @Nullable
    public LinearLayout getTabStrip() {
        Field filed_slidingTabIndicator = null;
        try {
            filed_slidingTabIndicator = TabLayout.class.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
        filed_slidingTabIndicator.setAccessible(true);
        LinearLayout mTabStrip = null;
        try {
            mTabStrip = (LinearLayout) filed_slidingTabIndicator.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
         mTabStrip.setClipChildren(false);
        return mTabStrip;
    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        // -1, which is also the int for opaque white, removes the bitmap tint but leaves
        // roundRectPaint as it was.
        if (indicatorColor == -1) {
            bitmapPaint = null;
            return;
        }
        // SRC_IN fills the indicator's shape with the colour and keeps its alpha.
        ColorFilter filter = new PorterDuffColorFilter(indicatorColor, PorterDuff.Mode.SRC_IN);
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
        }
        bitmapPaint.setColorFilter(filter);
        if (roundRectPaint == null) {
            roundRectPaint = new Paint();
        }
        roundRectPaint.setColorFilter(filter);
        postInvalidate();
    }

    public void setIndicatorRectF(RectF indicatorRectF) {
        this.indicatorRect = indicatorRectF;
        postInvalidate();
    }

    /**
     * Takes effect only at the next width computation; nothing is redrawn or relaid out here.
     */
    public void setLastTabVisibleRatio(float ratio) {
        this.lastTabVisibleRatio = ratio;
    }

    public void setSlideIcon(Bitmap slideIcon) {
        this.slideIcon = slideIcon;
    }

    public void setTabVisibleCount(int count) {
        this.visibleTabCount = count;
        // Only redraws; tab widths and an already computed indicatorY keep their old values.
        postInvalidateDelayed(100);
    }
}
