package com.ralbetec.jalnoren.android.mytab.growth;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each bar with a round top (radius half the bar width, at most the bar height).
 */
public class RoundedBarChartRenderer extends BarChartRenderer {

    public RoundedBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        float radius = Math.min(bar.width() / 2f, bar.height());
        Path path = new Path();
        path.addRoundRect(bar, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        c.drawPath(path, paint);
    }
}
