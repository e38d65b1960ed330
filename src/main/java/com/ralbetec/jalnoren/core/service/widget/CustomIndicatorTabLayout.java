/*
 * Tab layout that draws a bitmap indicator over a Material TabLayout and resizes tab padding so
 * the strip fits the screen. The inner tab strip is reached by reflection. On the first
 * dispatchDraw, adjustTabs pads every tab, shrinking the padding so the tab crossing the screen
 * edge shows only a slice, and sets the indicator's vertical offset. A page listener added in
 * setupWithViewPager stores the scroll position and offset, and each later draw turns them into
 * the indicator's x position. The listener is removed on detach and added again on attach.
 */
package com.ralbetec.jalnoren.core.service.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.base.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：自定义指示符的tabLayout
 */
public class CustomIndicatorTabLayout extends TabLayout {

    private Bitmap indicatorBitmap;//指示符icon
    private int selectedPosition; //当前已经选中tab的位置
    private float positionOffset; //当前tab的偏移量
    private int scrollX;          //指示符偏移量
    private int indicatorOffsetY; //指示符y方向偏移量
    /**
     * A transparent source in SRC_ATOP leaves the bitmap's own pixels unchanged, so the indicator
     * keeps its colours until setIndicatorIconColor replaces this filter.
     */
    private ColorFilter indicatorColorFilter;
    private Paint indicatorPaint;

    private float tabPadding; //左右2边
    private float lastTabRevealWidth; //屏幕最后的位置露出的一点宽度

    private int displayWidth; //屏幕宽度
    private boolean layoutDone = false; //是否布局完毕
    /**
     * Holds tab widths as measured when the tab count last changed; later adjustTabs calls with
     * the same count reuse these values rather than re-measuring.
     */
    private List<Integer> tabWidths = new ArrayList();
    private float currentPadding; //如果屏幕宽度，tabhost宽度不够，需要限制padding减小来显示

    /**
     * Leaves the bitmap, paint and filter unset and displayWidth at 0, so dispatchDraw never draws
     * an indicator for views built this way.
     */
    public CustomIndicatorTabLayout(Context context) {
        super(context);
    }

    public CustomIndicatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_CustomIndicatorTabLayout);
        Drawable indicator = typedArray.getDrawable(R.styleable.common_CustomIndicatorTabLayout_common_custom_indicator);
        tabPadding = typedArray.getDimension(R.styleable.common_CustomIndicatorTabLayout_common_custom_tab_padding, 0);
        lastTabRevealWidth = typedArray.getDimension(R.styleable.common_CustomIndicatorTabLayout_common_custom_last_tab_reveal_width, 0);
        typedArray.recycle();
        if (indicator != null) {
            // The drawable is cast, so it must be a BitmapDrawable; without the attribute the
            // bitmap stays null and no indicator is drawn.
            indicatorBitmap = ((BitmapDrawable) indicator).getBitmap();
        }
        // The fit test in fitsWithPadding compares against the full screen width in pixels, not
        // the width of this view.
        setDisplayWidth(getResources().getDisplayMetrics().widthPixels);
        indicatorColorFilter = new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
        indicatorPaint = new Paint();
    }

    /**
     * 更新位置和偏移量
     * @param position
     * @param positionOffset
     */
    private void setPositionAndOffset(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }


    /**
     * 计算tab的位置
     * @param selectedTabIndex tab位置
     * @param positionOffset offset
     * @return 偏移量
     */
    private int calculateScrollXForTab(int selectedTabIndex, float positionOffset) {
        ViewGroup tabStripView = getTabStrip();
        View selectedTab = tabStripView.getChildAt(selectedTabIndex);
        // The last tab has no neighbour, so its offset uses only half its own width.
        View nextTab = selectedTabIndex + 1 < tabStripView.getChildCount() ? tabStripView.getChildAt(selectedTabIndex + 1) : null;
        int selectedTabWidth = selectedTab != null ? selectedTab.getWidth() : 0;
        int nextTabWidth = nextTab != null ? nextTab.getWidth() : 0;
        // This is the left edge that puts the bitmap's centre on the selected tab's centre. It
        // needs a non-null bitmap, which dispatchDraw checks first.
        int selectedX = selectedTab != null ? selectedTab.getLeft() + selectedTabWidth / 2 - indicatorBitmap.getWidth() / 2
                : selectedTabWidth / 2 - indicatorBitmap.getWidth() / 2;
        // Half of both widths is the distance between the two tab centres. Example: left 100,
        // width 200, bitmap 40 gives 180; with a next tab 100 wide at offset 0.5, this adds 75,
        // giving 255.
        int offset = (int) ((selectedTabWidth + nextTabWidth) * 0.5f * positionOffset);
        return (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR)
                ? selectedX + offset : selectedX - offset;
    }

    /**
     *  更新指示符
     * @param tabLayout
     * @param position
     * @param positionOffset
     */
    static void updateIndicator(CustomIndicatorTabLayout tabLayout, int position, float positionOffset) {
        // Called from the page listener on every scroll step.
        tabLayout.setPositionAndOffset(position, positionOffset);
    }


    /**
     * 自定义指示符
     * @param canvas
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        //重新计算tab的显示
        if (!layoutDone) {
            // On the first pass, neither children nor indicator are drawn; the new tab layout
            // params request another layout and draw. The flag is set even when adjustTabs
            // returned early with no tabs, so tabs added later are adjusted only by calling
            // adjustTabs directly.
            adjustTabs();
            layoutDone = true;
            return;
        }
        super.dispatchDraw(canvas);
        if (indicatorBitmap == null || getTabStrip() == null) {
            return;
        }
        int indicatorX = calculateScrollXForTab(selectedPosition, positionOffset);
        scrollX = indicatorX;
        canvas.save();
        canvas.translate(indicatorX, indicatorOffsetY);

        indicatorPaint.setColorFilter(indicatorColorFilter);
        canvas.drawBitmap(indicatorBitmap, 0, 0, indicatorPaint);
        canvas.restore();
    }

    protected void setDisplayWidth(int width) {
        displayWidth = width;
    }

    public void setIndicatorIconColor(int color) {
        // With an opaque colour, SRC_ATOP fills the bitmap's visible shape with that colour and
        // keeps its transparency.
        indicatorColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        invalidate();
    }


    /**
     * 重新调整tab的宽度和偏移量
     */
    public void adjustTabs() {
        LinearLayout tabStrip = getTabStrip();
        if (tabStrip == null || tabStrip.getChildCount() == 0) {
            return;
        }
        if (tabWidths != null && tabWidths.size() != tabStrip.getChildCount()) {
            tabWidths.clear();
            for (int i = 0; i < tabStrip.getChildCount(); ++i) {
                tabWidths.add(tabStrip.getChildAt(i).getWidth());
            }
        }
        currentPadding = tabPadding;
        // Padding shrinks only when a reveal width is configured; otherwise every tab gets
        // tabPadding as is.
        if (lastTabRevealWidth > 0) {
            List<Integer> widths = new ArrayList<>();
            for (int i = 0; i < tabStrip.getChildCount(); ++i) {
                int width = tabWidths.get(i);
                widths.add(width);
            }
            while (true) {
                // The padding drops 1 px per round. If it reaches exactly 0 with no fit, the
                // original padding is restored.
                if (currentPadding == 0) {
                    currentPadding = tabPadding;
                    break;
                }
                if (fitsWithPadding(widths)) {
                    break;
                }
                currentPadding--;
            }
        }
        for (int i = 0; i < tabStrip.getChildCount(); ++i) {
            LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(i);
            // Each tab's layout params are replaced with wrap-content width and full height. Its
            // padding is truncated to whole pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabView.setLayoutParams(params);
            tabView.setPadding((int) currentPadding, 0, (int) currentPadding, 0);
        }
        updateIndicatorOffset(tabStrip);
    }

    //更新指示符偏移量
    private void updateIndicatorOffset(LinearLayout tabStrip) {
        if (indicatorBitmap != null && tabStrip.getChildAt(0) != null) {
            // The bitmap's bottom sits on this view's bottom: a view 120 px tall with a bitmap 12
            // px tall gives 108.
            indicatorOffsetY = (this.getBottom() - this.getTop()) - indicatorBitmap.getHeight();
        }
    }

    /**
     * 判断tabhost是否大于容器
     * @param widths
     * @return boolean
     */
    private boolean fitsWithPadding(List<Integer> widths) {
        float totalWidth = 0;
        float w = 0;
        for (int i = 0, size = widths.size(); i < size; ++i) {
            // The check runs before each add, so the tab that crosses the screen edge is counted,
            // and w ends as that tab's width.
            if (totalWidth > displayWidth) {
                break;
            }
            w = widths.get(i);
            totalWidth += w + currentPadding * 2;
        }
        // Every tab fits when the loop finishes under the screen width.
        if (totalWidth < displayWidth) {
            return true;
        }
        // Example: screen 1080, four tabs 300 wide, reveal 60, padding 20 gives 1020 before the
        // fourth tab and 60 px left for it. That is not more than 80, so adjustTabs tries 19 and
        // 18, then accepts 17, where 78 exceeds 77.
        float withoutLast = totalWidth - w - 2 * currentPadding;
        float lastNeeds = displayWidth - withoutLast;
        if (w > lastTabRevealWidth) {
            float lastNeedsTotal = lastTabRevealWidth + currentPadding;
            float lastNeedsThin = w + currentPadding;

            // The edge tab fits if its visible slice is larger than the reveal width plus its left
            // padding, but no more than its full width plus that padding.
            if (lastNeedsThin >= lastNeeds) {
                return lastNeeds > lastNeedsTotal;
            }
            return false;
        } else {
            // For a tab no wider than the reveal width, the total must land within 8 px under the
            // screen edge.
            float total = withoutLast + w + currentPadding;
            return total > displayWidth - 8 && total < displayWidth;
        }
    }


    private LinearLayout tabStrip;
    private ViewPager indicatorPager; //当前注册了指示符监听的ViewPager
    private ViewPager.OnPageChangeListener indicatorPageListener;
    @Nullable
    public LinearLayout getTabStrip() {
        // Only a successful lookup is cached; a failed one is retried on the next call.
        if (tabStrip != null) {
            return tabStrip;
        }
        Field scrollView = null;
        LinearLayout tabHost = null;
        try {
            // This works only while TabLayout declares a private field named slidingTabIndicator
            // holding a LinearLayout.
            scrollView = TabLayout.class.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
        scrollView.setAccessible(true);
        try {
            tabHost = (LinearLayout) scrollView.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        // Lets the tab views draw outside their own bounds.
        tabHost.setClipChildren(false);

        this.tabStrip = tabHost;
        return tabStrip;
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        // Detaches from the previously tracked pager first, so one listener never drives two
        // pagers.
        if (indicatorPager != null && indicatorPageListener != null) {
            indicatorPager.removeOnPageChangeListener(indicatorPageListener);
        }
        indicatorPager = viewPager;
        if (viewPager != null) {
            // An existing listener is reused, so repeated setup calls create no new listeners.
            if (indicatorPageListener != null) {
                viewPager.addOnPageChangeListener(indicatorPageListener);
                return;
            }
            indicatorPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The position is the left page and the offset is its fraction scrolled toward
                    // the next page, so the indicator glides between tabs.
                    updateIndicator(CustomIndicatorTabLayout.this, position, positionOffset);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            viewPager.addOnPageChangeListener(indicatorPageListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indicatorPager != null && indicatorPageListener != null) {
            // Removing before adding keeps the listener from being registered twice on the pager.
            indicatorPager.removeOnPageChangeListener(indicatorPageListener);
            indicatorPager.addOnPageChangeListener(indicatorPageListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicatorPager != null && indicatorPageListener != null) {
            // Stops the pager from invalidating a detached view; onAttachedToWindow registers it
            // again.
            indicatorPager.removeOnPageChangeListener(indicatorPageListener);
        }
        super.onDetachedFromWindow();
    }
}
