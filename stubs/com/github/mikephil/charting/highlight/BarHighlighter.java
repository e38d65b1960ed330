/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the growth report calls, drawing plain bars. Not the library's code.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarChart;

/** Finds the bar under a touch; the stand-in chart highlights nothing, so it only keeps its chart. */
public class BarHighlighter {
    protected final BarChart mChart;

    public BarHighlighter(BarChart chart) {
        mChart = chart;
    }
}
