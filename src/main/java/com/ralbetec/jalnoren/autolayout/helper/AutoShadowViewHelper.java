/*
 * Paints a rounded rectangle in shadowColor, with an optional outer drop shadow and an inner
 * blurred edge, onto a canvas passed in by the owning view. init reads colors and sizes from
 * attributes, scaling lengths by AutoLayout.getScale(), and prepares the paints; draw reuses them
 * with the view's current size, so init must run first. adjustMargins shrinks the layout margins
 * by the outer shadow extent so the shadow has room beside the content.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * 因为绘制阴影，需要用到Canvas，但是又不一定在onDraw中绘制，所以需要Helper类
 */
public class AutoShadowViewHelper {
    /**
     * Colors are ARGB ints where 0 means unset; widths and offsets are pixels after scaling.
     */
    private int shadowColor = 0;
    private int innerShadowColor = 0;
    private int innerWidth = 0;
    private int outsideColor = 0;
    private int outsideWidth = 0;
    private int outsideDx = 0;
    private int outsideDy = 0;


    private Paint fillPaint;
    private Paint innerPaint;
    private Paint outerPaint;

    private float radius = 0;
    /**
     * Reused by every draw call instead of allocating a rectangle per frame.
     */
    private RectF shadowRect;
    private BlurMaskFilter blurFilter;

    View view;

    public void init(View view, AttributeSet attrs) {
        this.view = view;
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (attrs != null && view != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoShadowView);

            shadowColor = a.getColor(R.styleable.AutoShadowView_auto_shadow_color, 0);
            innerShadowColor = a.getColor(R.styleable.AutoShadowView_auto_shadow_inner_color, 0);
            // Float attribute times scale, truncated: 3 with scale 1.5 gives 4 pixels.
            innerWidth = (int) (a.getFloat(R.styleable.AutoShadowView_auto_shadow_inner_width, 0) * AutoLayout.getScale());
            outsideColor = a.getColor(R.styleable.AutoShadowView_auto_shadow_outside_color, 0);
            outsideWidth = (int) (a.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_width, 0) * AutoLayout.getScale());
            outsideDx = (int) (a.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_dx, 0) * AutoLayout.getScale());
            outsideDy = (int) (a.getFloat(R.styleable.AutoShadowView_auto_shadow_outside_dy, 0) * AutoLayout.getScale());
            radius = a.getFloat(R.styleable.AutoShadowView_auto_shadow_radius, 0) * AutoLayout.getScale();
            a.recycle();
        }
        shadowRect = new RectF(0, 0, 0, 0);

        // Exactly one base paint is created; the shadow-layer paint only when both outer width and
        // color are set, with outsideWidth as the blur radius and dx, dy as the offset.
        if (outsideWidth == 0 || outsideColor == 0) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(shadowColor);
        } else {
            outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outerPaint.setStyle(Paint.Style.FILL);
            outerPaint.setAntiAlias(true);
            outerPaint.setColor(shadowColor);
            outerPaint.setShadowLayer(outsideWidth, outsideDx, outsideDy, outsideColor);
        }

        // The inner-blurred shadowColor fill fades out near the edge over about innerWidth, so the
        // base paint, recolored to innerShadowColor, shows through along the border.
        if (innerShadowColor != 0 && innerWidth != 0) {
            innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            innerPaint.setStyle(Paint.Style.FILL);
            innerPaint.setAntiAlias(true);
            innerPaint.setColor(shadowColor);
            blurFilter = new BlurMaskFilter(innerWidth, BlurMaskFilter.Blur.INNER);
            innerPaint.setMaskFilter(blurFilter);
            if (fillPaint != null) {
                fillPaint.setColor(innerShadowColor);
            }
            if (outerPaint != null) {
                outerPaint.setColor(innerShadowColor);
            }
        }
    }

    public void draw(Canvas canvas) {
        if (view != null) {
            // The rectangle is inset by width plus offset on every side: a 200x100 view with
            // outsideWidth 10, dx 4, dy 2 gives (14,12,186,88), leaving room for the shifted
            // shadow.
            shadowRect.left = outsideWidth + outsideDx;
            shadowRect.top = outsideWidth + outsideDy;
            shadowRect.right = view.getWidth() - outsideWidth - outsideDx;
            shadowRect.bottom = view.getHeight() - outsideWidth - outsideDy;

            if (outerPaint != null) {
                canvas.drawRoundRect(shadowRect, radius, radius, outerPaint);
            } else {
                canvas.drawRoundRect(shadowRect, radius, radius, fillPaint);
            }
            // The inner layer is drawn over the base fill with the same bounds and radius.
            if (innerPaint != null) {
                canvas.drawRoundRect(shadowRect, radius, radius, innerPaint);
            }
        }
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Margins last written by adjustMargins; -100 is a starting value that real margins rarely
     * equal, so the first call adjusts.
     */
    int lastLeftMargin = -100, lastTopMargin = -100, lastRightMargin = -100, lastBottomMargin = -100;

    // 为外阴影腾出空间，按阴影宽度和偏移缩小外边距
    public void adjustMargins(int width, int height) {
        // Only RelativeLayout and LinearLayout parameters are adjusted; other layout parameters
        // are left unchanged.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

            int leftMargin = layoutParams.leftMargin;
            int topMargin = layoutParams.topMargin;
            int rightMargin = layoutParams.rightMargin;
            int bottomMargin = layoutParams.bottomMargin;
            // After a write the params hold exactly the last values, so later calls skip and the
            // margins are not shrunk again: a left margin 20 with width 10 and dx 4 becomes 6, and
            // the next call reads 6 and stops.
            if (leftMargin != lastLeftMargin || topMargin != lastTopMargin || rightMargin != lastRightMargin || bottomMargin != lastBottomMargin) {
                lastLeftMargin = leftMargin - outsideWidth - outsideDx;
                lastTopMargin = topMargin - outsideWidth - outsideDy;
                lastRightMargin = rightMargin - outsideWidth - outsideDx;
                lastBottomMargin = bottomMargin - outsideWidth - outsideDy;
                layoutParams.setMargins(lastLeftMargin, lastTopMargin, lastRightMargin, lastBottomMargin);
                // Setting the parameters requests a new layout with the reduced margins.
                view.setLayoutParams(layoutParams);
            }
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // Same shrink-once logic as the RelativeLayout branch, sharing the same last-margin
            // fields.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            int leftMargin = layoutParams.leftMargin;
            int topMargin = layoutParams.topMargin;
            int rightMargin = layoutParams.rightMargin;
            int bottomMargin = layoutParams.bottomMargin;
            if (leftMargin != lastLeftMargin || topMargin != lastTopMargin || rightMargin != lastRightMargin || bottomMargin != lastBottomMargin) {
                lastLeftMargin = leftMargin - outsideWidth - outsideDx;
                lastTopMargin = topMargin - outsideWidth - outsideDy;
                lastRightMargin = rightMargin - outsideWidth - outsideDx;
                lastBottomMargin = bottomMargin - outsideWidth - outsideDy;
                layoutParams.setMargins(lastLeftMargin, lastTopMargin, lastRightMargin, lastBottomMargin);
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
