package us.cyvinia.ucsmobile.utils.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import us.cyvinia.ucsmobile.R;

/**
 * A filled circle centred in the view, as large as the smaller of the width and height inside the
 * padding allows. The colour comes from the circleColor attribute in the layout, grey if unset, and
 * can be changed with setCircleColor.
 */
public class CircleView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int circleColor = Color.GRAY;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
            try {
                circleColor = a.getColor(R.styleable.CircleView_circleColor, Color.GRAY);
            } finally {
                a.recycle();
            }
        }

        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(circleColor);
    }

    /**
     * Takes a colour value, not a resource id, e.g. ContextCompat.getColor(context, R.color.x).
     */
    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }

        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        canvas.drawCircle(centerX, centerY, radius, mCirclePaint);
    }
}
