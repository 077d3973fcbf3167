// Plain stand-in for MPAndroidChart (renderer not rebuilt): keeps the data and draws plain shapes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean mDrawGridLines = true;
    private float mGranularity = 1f;
    private IAxisValueFormatter mValueFormatter;
    private boolean mAxisMinCustom;
    private float mAxisMinimum;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** Formatter for the axis labels; null means the chart prints the plain number. */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** Fixes the lowest value of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        mAxisMinCustom = true;
        mAxisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return mAxisMinCustom;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
