// Stand-in for fr.ganfra MaterialSpinner (not served by any registry), written from its callers:
// RegistrationActivity, TcdGlobalSettingFragment, TcdChannelListFragment, DialogUtils,
// SelectViewHolder, ProfibusSelectViewHolder and BitWiseAdapter.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * A spinner with an optional hint and a floating label.
 *
 * <p>The hint is read from the layout attribute {@code hint} or {@code ms_hint} (text or string
 * reference, any namespace). When a hint is set, the adapter given to {@link #setAdapter} is
 * wrapped so that position 0 is the hint and the caller's items follow, so selected positions are
 * shifted by one while {@link #getItemAtPosition} still indexes the caller's own items. Without a
 * hint the adapter is used as given and positions are not shifted.
 *
 * <p>Like the library, the spinner keeps an item-selected listener of its own from the start and
 * hands each selection on to the caller's listener. A selection made before the caller's listener
 * is set (setSelection(position, false) while binding) is therefore still reported to it once,
 * when the framework's posted notification runs.
 */
public class MaterialSpinner extends AppCompatSpinner {

    // No initializers on these two: Spinner's constructor may call setAdapter (android:entries)
    // before this class's field initializers would run.
    private CharSequence hint;
    private SpinnerAdapter callerAdapter;

    private OnItemSelectedListener callerListener;

    private CharSequence floatingLabelText;
    private Paint labelPaint;
    private boolean labelSpaceAdded;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = readHint(context, attrs);
        if (hint != null && callerAdapter != null) {
            setAdapter(callerAdapter);
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (callerListener != null) {
                    callerListener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (callerListener != null) {
                    callerListener.onNothingSelected(parent);
                }
            }
        });
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        callerListener = listener;
    }

    private static CharSequence readHint(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("hint".equals(name) || "ms_hint".equals(name)) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                return resId != 0 ? context.getText(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        callerAdapter = adapter;
        super.setAdapter(hint != null && adapter != null ? new HintAdapter(adapter, hint) : adapter);
    }

    /**
     * Returns the caller's item at {@code position}. With a hint, positions here are the caller's
     * own indexes (selected position - 1), not the shifted spinner positions.
     */
    @Override
    public Object getItemAtPosition(int position) {
        if (hint != null && callerAdapter != null) {
            return position < 0 || position >= callerAdapter.getCount() ? null : callerAdapter.getItem(position);
        }
        return super.getItemAtPosition(position);
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        if (labelPaint == null) {
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setColor(Color.GRAY);
            labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
        }
        if (!labelSpaceAdded) {
            labelSpaceAdded = true;
            setPadding(getPaddingLeft(), getPaddingTop() + (int) Math.ceil(labelPaint.getFontSpacing()),
                    getPaddingRight(), getPaddingBottom());
        }
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatingLabelText != null && labelPaint != null) {
            canvas.drawText(floatingLabelText.toString(), getPaddingLeft(), -labelPaint.ascent(), labelPaint);
        }
    }

    /** Position 0 is the hint; position n is the wrapped adapter's item n - 1. */
    private static final class HintAdapter extends BaseAdapter {
        private static final Object HINT_TAG = new Object();
        private final SpinnerAdapter inner;
        private final CharSequence hint;

        HintAdapter(SpinnerAdapter inner, CharSequence hint) {
            this.inner = inner;
            this.hint = hint;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint : inner.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : inner.getItemId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(parent, false);
            }
            return inner.getView(position - 1, reusable(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(parent, true);
            }
            return inner.getDropDownView(position - 1, reusable(convertView), parent);
        }

        private static View reusable(View convertView) {
            return convertView != null && convertView.getTag() == HINT_TAG ? null : convertView;
        }

        /** The caller's item view for position 0 with the hint text in grey, or a plain TextView. */
        private View hintView(ViewGroup parent, boolean dropDown) {
            View view = null;
            if (inner.getCount() > 0) {
                view = dropDown ? inner.getDropDownView(0, null, parent) : inner.getView(0, null, parent);
            }
            TextView textView = view instanceof TextView ? (TextView) view : new TextView(parent.getContext());
            textView.setText(hint);
            textView.setTextColor(Color.GRAY);
            textView.setTag(HINT_TAG);
            return textView;
        }
    }
}
