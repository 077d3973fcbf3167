// Plain stand-in for MPAndroidChart (renderer not rebuilt): keeps the data and draws plain shapes.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace;
    private float mSelectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices in dp (stored only). */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    /** How far a highlighted slice moves out, in dp (stored only). */
    public void setSelectionShift(float shiftDp) {
        mSelectionShift = shiftDp;
    }
}
