package com.ralbetec.jalnoren.android.mytab.growth;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * X-axis labels of the week chart: bar x (1 to 7) takes the label of day x - 1.
 */
public class DayAxisValueFormatter extends ValueFormatter {
    private final List<String> labels = new ArrayList<>();

    public DayAxisValueFormatter(List<?> days) {
        if (days == null) {
            return;
        }
        for (Object day : days) {
            labels.add(day instanceof UserUsageEntry
                    ? DurationUtil.monthDay(((UserUsageEntry) day).getCreateDay()) : String.valueOf(day));
        }
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int index = Math.round(value) - 1;
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
