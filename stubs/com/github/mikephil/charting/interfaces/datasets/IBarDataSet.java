// Plain stand-in for MPAndroidChart (renderer not rebuilt): keeps the data and draws plain shapes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/** What BarChart reads from a bar data set, plus the value text size the app changes. */
public interface IBarDataSet {

    BarEntry getEntryForIndex(int index);

    int getEntryCount();

    String getLabel();

    int getColor(int index);

    void setValueTextSize(float size);

    float getValueTextSize();

    boolean isDrawValuesEnabled();

    IValueFormatter getValueFormatter();
}
