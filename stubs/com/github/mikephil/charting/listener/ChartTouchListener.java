// Plain stand-in for MPAndroidChart (renderer not rebuilt): keeps the data and draws plain shapes.
package com.github.mikephil.charting.listener;

public class ChartTouchListener {

    /** Kind of gesture reported to OnChartGestureListener. */
    public enum ChartGesture {
        NONE
    }
}
