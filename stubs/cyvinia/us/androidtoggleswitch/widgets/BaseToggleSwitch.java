// Stand-in for the androidtoggleswitch library's BaseToggleSwitch (not served by any registry),
// written from its caller: ScanActivity (via ToggleSwitch).
package cyvinia.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of toggle buttons of which exactly one is checked (position 0 at first).
 * The labels come from the layout attribute {@code android:entries} (a string array), one button
 * per entry. Clicking a button checks it, unchecks the others and, when the checked position
 * changed, tells the listener.
 */
public class BaseToggleSwitch extends LinearLayout {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private final List<ToggleButton> buttons = new ArrayList<>();
    private int checkedPosition = 0;
    private OnToggleSwitchChangeListener listener;

    public BaseToggleSwitch(Context context) {
        this(context, null);
    }

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        CharSequence[] labels = readLabels(context, attrs);
        for (int i = 0; i < labels.length; i++) {
            addToggle(context, labels[i], i);
        }
        updateChecked();
    }

    private static CharSequence[] readLabels(Context context, AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("entries".equals(attrs.getAttributeName(i))) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    if (resId != 0) {
                        return context.getResources().getTextArray(resId);
                    }
                }
            }
        }
        return new CharSequence[0];
    }

    private void addToggle(Context context, CharSequence label, final int position) {
        ToggleButton button = new ToggleButton(context);
        button.setTextOn(label);
        button.setTextOff(label);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean changed = checkedPosition != position;
                checkedPosition = position;
                updateChecked();
                if (changed && listener != null) {
                    listener.onToggleSwitchChangeListener(position, true);
                }
            }
        });
        buttons.add(button);
        addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private void updateChecked() {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setChecked(i == checkedPosition);
        }
    }

    public int getCheckedTogglePosition() {
        return checkedPosition;
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }
}
