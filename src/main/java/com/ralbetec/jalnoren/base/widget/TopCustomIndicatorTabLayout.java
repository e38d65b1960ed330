/*
 * A TabLayout that draws its own bitmap indicator under the tabs and spaces the tabs with padding
 * it computes itself. On the first dispatchDraw it only measures the tabs and sets their padding
 * through adjustTabPadding. Later draws call super, then paint the bitmap tinted by a SRC_ATOP
 * filter. The bitmap is centred on the tab at scrollPosition and shifted toward the next tab by
 * positionOffset, both fed by the ViewPager's onPageScrolled. The tab strip is TabLayout's private
 * slidingTabIndicator, reached by reflection and cached. When a last-tab reveal width is set, the
 * padding is lowered 1 px at a time until canFitTabs accepts it.
 */
package com.ralbetec.jalnoren.base.widget;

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
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.base.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TopCustomIndicatorTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

    /**
     * Page index from the last onPageScrolled; the indicator is anchored to the tab at this index.
     */
    private int scrollPosition;
    private int indicatorColor;
    private int indicatorHeight;
    /**
     * Fraction, from 0 to 1, of the way toward the next page.
     */
    private float positionOffset;
    private int scrollX;
    /**
     * Top of the bitmap in view coordinates, set only in updateIndicatorY; it stays 0 until then.
     */
    private int indicatorY;

    private Paint indicatorPaint;
    /**
     * The initial colour 0 is fully transparent, and SRC_ATOP with a transparent source leaves the
     * bitmap unchanged, so the bitmap is drawn untinted until setIndicatorIconColor is called.
     */
    private ColorFilter indicatorColorFilter;
    private Bitmap indicatorBitmap;
    private int pageOffsetPixels;

    /**
     * Holds Integer values and is refilled only when its size differs from the number of tabs.
     */
    private List tabWidths;    // 记录所有标签宽度
    private float tabPadding;  // 标签默认间距
    private float lastTabRevealWidth;  // 最后一个标签显示宽度
    private float adjustedTabPadding;  // 调整之后的标签间距
    private int displayWidth;   // 显示宽度
    private int currentPosition;
    private LinearLayout tabStrip;
    /**
     * Set by the first dispatchDraw, which only lays out the padding.
     */
    private boolean initialized = false;
    private AnimatedIndicatorInterface animatedIndicator;

    public TopCustomIndicatorTabLayout(Context context) {
        this(context, null);
    }

    public TopCustomIndicatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCustomIndicatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        tabWidths = new ArrayList<Integer>();
        // Called here so the reflection lookup runs once and later calls return the cached strip.
        tabStrip = getTabStrip();

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.common_TopCustomIndicatorTabLayout);
        final Drawable indicatorDrawable = a.getDrawable(R.styleable.common_TopCustomIndicatorTabLayout_common_custom_indicator);
        indicatorColor = a.getColor(R.styleable.common_TopCustomIndicatorTabLayout_common_custom_indicator_color, Color.GRAY);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.common_TopCustomIndicatorTabLayout_common_custom_indicator_height,
                DensityUtils.dp2px(getContext(), 4.0f));
        tabPadding = a.getDimension(R.styleable.common_TopCustomIndicatorTabLayout_common_custom_tab_padding, 0);
        lastTabRevealWidth = a.getDimension(R.styleable.common_TopCustomIndicatorTabLayout_common_custom_last_tab_reveal_width, 0);
        a.recycle();

        if (indicatorDrawable != null) {
            // The indicator drawable must be a BitmapDrawable; any other type fails this cast.
            indicatorBitmap = ((BitmapDrawable) indicatorDrawable).getBitmap();
        }

        // Defaults to the full screen width in pixels; subclasses can change it through
        // setDisplayWidth.
        setDisplayWidth(getResources().getDisplayMetrics().widthPixels);

        indicatorColorFilter = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        indicatorPaint = new Paint();
    }

    /**
     * Places the indicator at the bottom of the tab layout.
     *
     * @param ll the tab strip
     */
    private void updateIndicatorY(LinearLayout ll) {
        if (indicatorBitmap == null || ll.getChildAt(0) == null) return;
        // getBottom() minus getTop() is the view height, so the bitmap's bottom edge sits on the
        // view's bottom; for a height of 48 and a bitmap of 6 this gives 42.
        indicatorY = getBottom() - getTop() - indicatorBitmap.getHeight();
    }

    /**
     * Whether the tabs with the current padding fit the display width; when all of them fit,
     * the padding is widened so that they fill the display.
     */
    private boolean canFitTabs(List tabWidths) {

        float sumTabWidths = 0;
        float lastTabWidth = 0;

        for (int i = 0; i < tabWidths.size(); i++) {
            // Summing stops once the total passes the display width, so lastTabWidth ends up as
            // the first tab that crosses the edge.
            if (sumTabWidths > displayWidth) break;
            lastTabWidth = ((Integer) tabWidths.get(i)).intValue();
            sumTabWidths += (lastTabWidth + (adjustedTabPadding * 2)); // Always add padding to both side of view
        }

        // Center the tab views if they can all be fitted onto the display screen
        if (sumTabWidths < displayWidth) {
            // This mutates adjustedTabPadding so the tabs fill the display exactly: with a display
            // of 1080 and 3 tabs summing to 900, it adds 180/2/3 = 30 per side, which gives 3 × 60
            // = 180.
            adjustedTabPadding += (displayWidth - sumTabWidths) / 2 / tabWidths.size();
            return true;
        }

        // Removes the crossing tab and both of its paddings, leaving the width taken by the tabs
        // before it.
        float widthAllButLast = (sumTabWidths - lastTabWidth) - (2 * adjustedTabPadding); // Remember to remove the padding too!
        float remainingDisplayWidth = (displayWidth - widthAllButLast);

        // A wide last tab fits when more than its reveal width stays visible
        if (lastTabWidth > lastTabRevealWidth) {
            // If the last tab and its left padding fit entirely, the tab is fully shown rather
            // than partly revealed, so this padding is rejected.
            if (lastTabWidth + adjustedTabPadding < remainingDisplayWidth) {
                return false;
            }
            // Accepts when the space after the left padding is wider than the reveal width.
            return remainingDisplayWidth > adjustedTabPadding + lastTabRevealWidth;
        }
        // A narrow last tab fits when it ends just before the display edge
        float totalWidth = widthAllButLast + lastTabWidth + adjustedTabPadding;
        // The tab's right edge, without its right padding, must land within 8 px before the edge:
        // on a 1080 display a total of 1075 passes, and 1072 or 1080 does not.
        return totalWidth > displayWidth - 8 && totalWidth < displayWidth;
    }

    public void adjustTabPadding() {
        LinearLayout ll = getTabStrip();
        if (ll == null) return;

        if (ll.getChildCount() == 0) {
            return;
        }

        // Widths are re-read only when the tab count changes; tabs that change size at the same
        // count keep their earlier widths.
        if (tabWidths != null && tabWidths.size() != ll.getChildCount()) {

            tabWidths.clear();
            for (int i = 0; i < ll.getChildCount(); i++) {
                View child = ll.getChildAt(i);
                // Runs from the first dispatchDraw, after layout, so getWidth holds the measured
                // width, including any padding the tab had then.
                int width = child.getWidth();
                tabWidths.add(width);
            }

        }

        // Each call starts again from the configured padding.
        adjustedTabPadding = tabPadding;
        if (lastTabRevealWidth > 0) {
            List tmpTabWidths = new ArrayList();
            for (int i = 0; i < ll.getChildCount(); i++) {
                Integer w = (Integer) tabWidths.get(i);
                tmpTabWidths.add(w.intValue());
            }

            // canFitTabs may itself raise the padding when all tabs fit, and that ends the loop.
            while (adjustedTabPadding != 0) {
                if (canFitTabs(tmpTabWidths)) {
                    break;
                }
                adjustedTabPadding -= 1;
            }

            // Reaching 0 means no padding value was accepted, so the configured padding is used.
            if (adjustedTabPadding == 0) {
                adjustedTabPadding = tabPadding;
            }
        }

        int paddingRight0 = (int) getResources().getDimension(R.dimen.top_recommend_tab_padding_min);
        int paddingLeft0 = (int) getResources().getDimension(R.dimen.common_dp_15);
        for (int i = 0; i < ll.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) ll.getChildAt(i);
            // Replaces TabLayout's layout params with wrap-content width and full height.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Keep the padding at no less than the minimum; the first tab then gets a wider left padding
            if (adjustedTabPadding < paddingRight0) {
                adjustedTabPadding = paddingRight0;
                if (0 == i) {
                    view.setPadding(paddingLeft0, 0, paddingRight0, 0);
                } else {
                    view.setPadding(paddingRight0, 0, paddingRight0, 0);
                }
            } else {
                view.setPadding((int) adjustedTabPadding, 0, (int) adjustedTabPadding, 0);
            }

            // Turning off clipping lets tab content draw beyond the tab's bounds and padding.
            view.setClipToPadding(false);
            view.setClipChildren(false);
        }

        // The indicator's vertical position is recomputed after the padding changes.
        updateIndicatorY(ll);
    }

    /**
     * Sets the display width the tabs are fitted into.
     */
    protected void setDisplayWidth(int w) {
        displayWidth = w;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private int calculateScrollXForTab(int position, float positionOffset) {
        ViewGroup mTabStrip = getTabStrip();
        View selectedChild = mTabStrip.getChildAt(position);
        View nextChild = position + 1 < mTabStrip.getChildCount() ? mTabStrip.getChildAt(position + 1) : null;
        int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        int nextWidth = nextChild != null ? nextChild.getWidth() : 0;

        // The x of the bitmap's left edge is chosen so its centre matches the tab's centre: a tab
        // at left 100 and width 80 with a bitmap 20 wide gives 100 + 40 − 10 = 130. The caller has
        // already checked that indicatorBitmap is not null.
        int scrollBase = selectedChild != null ? (selectedChild.getLeft() + (selectedWidth / 2) - (indicatorBitmap.getWidth() / 2)) : (selectedWidth / 2) - (indicatorBitmap.getWidth() / 2);

        // At an offset of 1 the indicator moves half of both widths, which is centre to centre for
        // adjacent tabs: widths of 80 and 120 at an offset of 0.5 give 50.
        int offset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);

        // Direction 0 is left-to-right; in right-to-left layouts the shift toward the next tab is
        // subtracted.
        return ViewCompat.getLayoutDirection(this) == 0 ? scrollBase + offset : scrollBase - offset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Replays the stored scroll state, which invalidates the view so the indicator is redrawn
        // at the new tab positions.
        onPageScrolled(scrollPosition, positionOffset, pageOffsetPixels);
    }

    @Nullable
    public LinearLayout getTabStrip() {
        if (tabStrip != null) {
            return tabStrip;
        }
        // Looks up the library's private field by name; if it is absent, null is returned and
        // callers stop early.
        Field mSlidingTabIndicatorField = null;
        try {
            mSlidingTabIndicatorField = TabLayout.class.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
        mSlidingTabIndicatorField.setAccessible(true);
        LinearLayout mSlidingTabIndicator = null;
        try {
            mSlidingTabIndicator = (LinearLayout) mSlidingTabIndicatorField.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        // Lets the tabs draw outside the strip's bounds.
        mSlidingTabIndicator.setClipChildren(false);

        tabStrip = mSlidingTabIndicator;

        return tabStrip;
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        if (viewPager != null) {
            // Removing first keeps repeated setup calls from registering this listener twice.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Nothing, not even the tabs, is drawn in this first frame; setting the padding requests a
        // new layout, so another draw follows.
        if (!initialized) {
            adjustTabPadding();
            initialized = true;
            return;
        }

        super.dispatchDraw(canvas);

        if (indicatorBitmap == null || getTabStrip() == null) return;

        scrollX = calculateScrollXForTab(scrollPosition, positionOffset);

        canvas.save();
        // Translating lets the bitmap be drawn at 0,0, and save and restore keep the translation
        // from leaking into later drawing.
        canvas.translate(scrollX, indicatorY);
        // The filter is applied again on every draw, so a colour set by setIndicatorIconColor
        // shows on the next frame.
        indicatorPaint.setColorFilter(indicatorColorFilter);
        canvas.drawBitmap(indicatorBitmap, 0, 0, indicatorPaint);
        canvas.restore();
    }

    public void setAnimatedIndicator(AnimatedIndicatorInterface ati) {
        animatedIndicator = ati;
        // Passes on the colour and height read from the attributes; ati must not be null.
        ati.setIndicatorColor(indicatorColor);
        ati.setIndicatorHeight(indicatorHeight);
        invalidate();
    }

    /**
     * Sets the indicator icon color.
     */
    public void setIndicatorIconColor(int indicatorIconColor) {
        // SRC_ATOP tints only the bitmap's opaque pixels and keeps its alpha shape.
        indicatorColorFilter = new PorterDuffColorFilter(indicatorIconColor, PorterDuff.Mode.SRC_ATOP);
        invalidate();
    }
}
