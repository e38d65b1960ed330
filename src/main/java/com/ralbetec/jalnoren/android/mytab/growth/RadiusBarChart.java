/*
 * Provides a bar chart with rounded drawing. init swaps in the rounded bar renderer and a bar
 * highlighter, and drawGridBackground paints the grid background and border as one path with
 * rounded upper corners.
 */
package com.ralbetec.jalnoren.android.mytab.growth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.utils.Utils;

import com.github.mikephil.charting.charts.BarChart;


public class RadiusBarChart extends BarChart {

    public RadiusBarChart(Context context) {
        super(context);
    }

    public RadiusBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new RoundedBarChartRenderer(this, mAnimator, mViewPortHandler);
        setHighlighter(new BarHighlighter(this));
        // X轴两端各留0.5的间隔
        getXAxis().setSpaceMin(0.5f);
        getXAxis().setSpaceMax(0.5f);
    }

    /**
     * 绘制顶部带圆角的网格背景和边框
     */
    @Override
    protected void drawGridBackground(Canvas c) {
        // The left edge is inset by 1dp, and the radii pairs run top-left, top-right,
        // bottom-right, bottom-left, so only the top corners round by 10px.
        RectF rect = new RectF(mViewPortHandler.getContentRect().left + Utils.convertDpToPixel(1.0f), mViewPortHandler.getContentRect().top,
                mViewPortHandler.getContentRect().right, mViewPortHandler.getContentRect().bottom);

        Path path = new Path();
        path.addRoundRect(rect, new float[]{10, 10, 10, 10, 0, 0, 0, 0}, Path.Direction.CW);

        if (mDrawGridBackground) {
            c.drawPath(path, mGridBackgroundPaint);
        }

        if (mDrawBorders) {
            c.drawPath(path, mBorderPaint);
        }
    }
}
