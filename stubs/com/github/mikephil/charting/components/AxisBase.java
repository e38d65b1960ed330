/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the growth report calls, drawing plain bars. Not the library's code.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Axis settings: the room left before the first and after the last value, and the label formatter. */
public abstract class AxisBase {
    protected float mSpaceMin = 0f;
    protected float mSpaceMax = 0f;
    protected ValueFormatter mAxisValueFormatter;

    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    public float getSpaceMin() {
        return mSpaceMin;
    }

    public float getSpaceMax() {
        return mSpaceMax;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }
}
