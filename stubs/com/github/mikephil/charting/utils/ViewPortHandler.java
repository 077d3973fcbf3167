// Plain stand-in for MPAndroidChart (renderer not rebuilt): keeps the data and draws plain shapes.
package com.github.mikephil.charting.utils;

/** Handed to value formatters by the chart; carries no state in this stand-in. */
public class ViewPortHandler {
}
