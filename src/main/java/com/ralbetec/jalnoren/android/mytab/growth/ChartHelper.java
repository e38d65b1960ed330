package com.ralbetec.jalnoren.android.mytab.growth;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.ralbetec.jalnoren.android.mytab.R;

/**
 * The look shared by the growth report's charts: a light grid background, no border.
 */
public final class ChartHelper {

    private ChartHelper() {
    }

    public static void setupChart(Context context, BarChart chart) {
        chart.setDrawGridBackground(true);
        chart.setGridBackgroundColor(ContextCompat.getColor(context, R.color.my_tab_growth_report_title_bg));
        chart.setDrawBorders(false);
    }
}
