// Stand-in for com.elyeproj LoaderTextView (not served by any registry), written from its callers:
// the dashboard card view holders under configuration/online/dashboard/holder.
package com.elyeproj.loaderviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text view that draws a grey placeholder bar while its text is empty. */
public class LoaderTextView extends AppCompatTextView {

    private Paint placeholderPaint;

    public LoaderTextView(Context context) {
        super(context);
    }

    public LoaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears the text, so the placeholder shows again until the next setText. */
    public void resetLoader() {
        setText("");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text != null && text.length() > 0) {
            super.onDraw(canvas);
            return;
        }
        if (placeholderPaint == null) {
            placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            placeholderPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = Math.max(left, getWidth() - getPaddingRight());
        float bottom = Math.max(top, getHeight() - getPaddingBottom());
        canvas.drawRect(left, top, right, bottom, placeholderPaint);
    }
}
