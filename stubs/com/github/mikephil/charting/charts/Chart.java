// Plain stand-in for MPAndroidChart (renderer not rebuilt): keeps the data and draws plain shapes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

/** Holds the data and shared settings; subclasses draw the data in drawData. */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private T mData;
    private String mNoDataText = "No chart data available.";
    private boolean mHighlightPerTapEnabled = true;
    private int mAnimationDurationY;
    private Easing.EasingOption mAnimationEasingY;
    private OnChartGestureListener mGestureListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the data; call invalidate() to redraw. */
    public void setData(T data) {
        mData = data;
    }

    /** Null until setData is called. */
    public T getData() {
        return mData;
    }

    /** Records the requested animation; the data is drawn at full height. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimationDurationY = durationMillis;
        mAnimationEasingY = easing;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Text drawn while there is no data; an empty text draws nothing. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null) {
            drawData(canvas, mData);
        } else if (mNoDataText != null && !mNoDataText.isEmpty()) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
        }
    }

    protected abstract void drawData(Canvas canvas, T data);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Label for a number when no formatter is set: whole numbers without decimals, others with one. */
    protected static String plainNumber(float value) {
        return value == (long) value ? Long.toString((long) value) : String.format(Locale.US, "%.1f", value);
    }
}
