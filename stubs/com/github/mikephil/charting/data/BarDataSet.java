/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the growth report calls, drawing plain bars. Not the library's code.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.List;

/** A named row of bars with their colours (the last colour repeats for further bars). */
public class BarDataSet {
    private List<BarEntry> values;
    private final String label;
    private List<GradientColor> gradientColors = new ArrayList<>();
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public void setValues(List<BarEntry> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public void setGradientColors(List<GradientColor> colors) {
        gradientColors = colors == null ? new ArrayList<>() : colors;
    }

    /** The colours of bar index; null when none were given. */
    public GradientColor getGradientColor(int index) {
        if (gradientColors.isEmpty()) {
            return null;
        }
        return gradientColors.get(Math.min(index, gradientColors.size() - 1));
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public int getEntryCount() {
        return values.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }
}
