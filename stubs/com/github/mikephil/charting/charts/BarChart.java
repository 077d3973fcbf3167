// Plain stand-in for MPAndroidChart (renderer not rebuilt): keeps the data and draws plain shapes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws one rectangle per entry of every data set, centred on the entry's x and reaching from 0
 * (or the left axis minimum) to its y, coloured from its data set, with value labels above and
 * axis labels around. The x axis spans the lowest to the highest entry x (widened by 1 on each
 * side when they are equal); a zoom factor, raised by setVisibleXRangeMaximum and never lowered,
 * decides how much of it is visible, starting from the lowest x.
 */
public class BarChart extends Chart<BarData> {

    private static final float BAR_WIDTH = 0.85f;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();

    /**
     * Stored only, as is the pinch zoom flag: this stub has no touch handling, so pinch zoom,
     * dragging and tap highlighting do nothing here, unlike in MPAndroidChart, and the visible
     * window always starts at the lowest x.
     */
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private boolean mHighlightFullBarEnabled;
    private float mVisibleXRangeMaximum;
    private float mZoomX = 1f;

    // Bounds of the current data, filled by calcBounds.
    private float mAxisMinX;
    private float mAxisMaxX;
    private float mYMin;
    private float mYMax;

    // Visible window of the last drawing pass.
    private float mLowX;
    private float mXRange;
    private float mYLow;
    private float mYHigh;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /**
     * Zooms in, if needed, so that at most maxXRange of the current data's x axis is visible. A
     * later larger maximum does not zoom back out.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        if (maxXRange > 0f && calcBounds()) {
            mZoomX = Math.max(mZoomX, (mAxisMaxX - mAxisMinX) / maxXRange);
        }
    }

    /** Width of the visible part of the x axis; 0 while there are no entries. */
    public float getVisibleXRange() {
        return calcBounds() ? (mAxisMaxX - mAxisMinX) / mZoomX : 0f;
    }

    private boolean calcBounds() {
        BarData data = getData();
        boolean any = false;
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (!any) {
                        mAxisMinX = mAxisMaxX = e.getX();
                        mYMin = mYMax = e.getY();
                        any = true;
                    }
                    mAxisMinX = Math.min(mAxisMinX, e.getX());
                    mAxisMaxX = Math.max(mAxisMaxX, e.getX());
                    mYMin = Math.min(mYMin, e.getY());
                    mYMax = Math.max(mYMax, e.getY());
                }
            }
        }
        if (any && mAxisMinX == mAxisMaxX) {
            mAxisMinX -= 1f;
            mAxisMaxX += 1f;
        }
        return any;
    }

    private float px(float x) {
        return mContent.left + (x - mLowX) / mXRange * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - mYLow) / (mYHigh - mYLow) * mContent.height();
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        if (!calcBounds()) {
            return;
        }
        mLowX = mAxisMinX;
        mXRange = (mAxisMaxX - mAxisMinX) / mZoomX;
        // Unlike in MPAndroidChart, no spacing is added above or below the y range. The right axis
        // also reuses this left axis range rather than its own.
        mYLow = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, mYMin);
        mYHigh = Math.max(mYMax, mYLow);
        if (mYHigh == mYLow) {
            mYHigh = mYLow + 1f;
        }
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float labelSpace = dp(20f);
        float edge = dp(8f);
        mContent.set(getPaddingLeft() + (mAxisLeft.isEnabled() ? dp(40f) : edge),
                getPaddingTop() + (mXAxis.isEnabled() && !xBottom ? labelSpace : edge),
                getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? dp(40f) : edge),
                getHeight() - getPaddingBottom() - (mXAxis.isEnabled() && xBottom ? labelSpace : edge));
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }

        if (mDrawGridBackground) {
            mShapePaint.setStyle(Paint.Style.FILL);
            mShapePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mShapePaint);
        }
        mShapePaint.setStyle(Paint.Style.STROKE);
        mShapePaint.setColor(Color.LTGRAY);
        // Value labels are always black here. The data set's value text colour, which
        // MPAndroidChart uses, is ignored.
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(dp(10f));

        if (mXAxis.isEnabled()) {
            // MPAndroidChart spaces a limited number of x labels (six by default). This stub
            // labels every granularity step, using 1 when the granularity is unset, with a floor
            // of one hundredth of the visible range.
            float step = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
            step = Math.max(step, mXRange / 100f);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = xBottom ? mContent.bottom + dp(14f) : mContent.top - dp(6f);
            for (long k = (long) Math.ceil(mLowX / step); k * step <= mLowX + mXRange; k++) {
                float x = k * step;
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px(x), mContent.top, px(x), mContent.bottom, mShapePaint);
                }
                canvas.drawText(axisLabel(mXAxis, x), px(x), labelY, mTextPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);

        canvas.save();
        canvas.clipRect(mContent);
        mShapePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float base = Math.max(mYLow, Math.min(0f, mYHigh));
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - BAR_WIDTH / 2f);
                float right = px(e.getX() + BAR_WIDTH / 2f);
                if (right < mContent.left || left > mContent.right) {
                    continue;
                }
                float top = py(Math.max(e.getY(), base));
                mShapePaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, py(Math.min(e.getY(), base)), mShapePaint);
                if (set.isDrawValuesEnabled()) {
                    IValueFormatter formatter = set.getValueFormatter();
                    String text = formatter != null
                            ? formatter.getFormattedValue(e.getY(), e, s, mViewPortHandler)
                            : plainNumber(e.getY());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(text, (left + right) / 2f, top - dp(2f), mTextPaint);
                }
            }
        }
        canvas.restore();
    }

    /** Five labels from the lowest to the highest y, with grid lines when enabled. */
    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = leftSide ? mContent.left - dp(4f) : mContent.right + dp(4f);
        // This stub always draws five evenly spaced labels. MPAndroidChart rounds to readable
        // steps and follows the axis label count, which is six by default.
        for (int k = 0; k <= 4; k++) {
            float y = mYLow + k * (mYHigh - mYLow) / 4f;
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContent.left, py(y), mContent.right, py(y), mShapePaint);
            }
            canvas.drawText(axisLabel(axis, y), labelX, py(y) + dp(3f), mTextPaint);
        }
    }

    private static String axisLabel(AxisBase axis, float value) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, axis) : plainNumber(value);
    }
}
