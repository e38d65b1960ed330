/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the growth report calls, drawing plain bars. Not the library's code.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A bar chart: the grid background, the bars from the renderer (heights against the tallest bar)
 * and one x-axis label under each bar.
 */
public class BarChart extends View {
    protected BarData mData;
    protected BarChartRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected BarHighlighter mHighlighter;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new BarHighlighter(this);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setHighlighter(BarHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** The bar's place in the content area. */
    public RectF getBarBounds(BarEntry e) {
        RectF content = mViewPortHandler.getContentRect();
        float min = mData.getXMin() - mXAxis.getSpaceMin();
        float max = mData.getXMax() + mXAxis.getSpaceMax();
        float span = Math.max(max - min, mData.getBarWidth());
        float unit = content.width() / span;
        float yMax = mData.getYMax() <= 0 ? 1f : mData.getYMax();
        float centre = content.left + (e.getX() - min) * unit;
        float half = mData.getBarWidth() * unit / 2f;
        float top = content.bottom - content.height() * Math.max(e.getY(), 0f) / yMax * mAnimator.getPhaseY();
        return new RectF(centre - half, top, centre + half, content.bottom);
    }

    protected void drawGridBackground(Canvas c) {
        if (mDrawGridBackground) {
            c.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            c.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelRoom = labelPaint.getTextSize() * 1.6f;
        mViewPortHandler.restrainViewPort(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + labelRoom, getWidth(), getHeight());
        drawGridBackground(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        mRenderer.drawData(canvas);
        ValueFormatter formatter = mXAxis.getValueFormatter();
        float y = mViewPortHandler.getContentRect().bottom + labelPaint.getTextSize() * 1.2f;
        for (int i = 0; i < mData.getDataSetByIndex(0).getEntryCount(); i++) {
            BarEntry e = mData.getDataSetByIndex(0).getEntryForIndex(i);
            String label = formatter == null ? String.valueOf((int) e.getX()) : formatter.getAxisLabel(e.getX(), mXAxis);
            canvas.drawText(label == null ? "" : label, getBarBounds(e).centerX(), y, labelPaint);
        }
    }
}
