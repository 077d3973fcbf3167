// Stand-in for the androidtoggleswitch library's ToggleSwitch (not served by any registry),
// written from its callers: ScanActivity and ScanActivity_ViewBinding.
package cyvinia.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The single-choice toggle switch used in layouts; all behaviour is in BaseToggleSwitch. */
public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context) {
        super(context);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
