/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the growth report calls, drawing plain bars. Not the library's code.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns a value into the text shown for it. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
