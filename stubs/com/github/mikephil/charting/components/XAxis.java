/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the growth report calls, drawing plain bars. Not the library's code.
 */
package com.github.mikephil.charting.components;

/** The x axis, drawn below the bars with one label per bar. */
public class XAxis extends AxisBase {
}
