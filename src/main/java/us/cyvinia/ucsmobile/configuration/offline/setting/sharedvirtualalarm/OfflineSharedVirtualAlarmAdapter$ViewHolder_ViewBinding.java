/*
 * Attaches the adapter's row holder to the three views in an inflated item layout, and detaches it
 * again. The constructor looks up each id in source and casts it to the field's widget type.
 * ButterKnife throws if a required view is absent. unbind nulls those fields and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OfflineSharedVirtualAlarmAdapter$ViewHolder_ViewBinding<T extends OfflineSharedVirtualAlarmAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public OfflineSharedVirtualAlarmAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The string names the field in the message ButterKnife raises when the id is missing from
        // source.
        target.sharedAlarmNameTextView = Utils.findRequiredViewAsType(source, R.id.shared_alarm_text_view, "field 'sharedAlarmNameTextView'",
                TextView.class);
        target.sharedAlarmsEnabledTextView = Utils.findRequiredViewAsType(source, R.id.shared_enabled_alarms_text_view,
                "field 'sharedAlarmsEnabledTextView'", TextView.class);
        target.alarmRelativeLayout = Utils.findRequiredViewAsType(source, R.id.alarm_relative_layout, "field 'alarmRelativeLayout'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sharedAlarmNameTextView = null;
        target.sharedAlarmsEnabledTextView = null;
        target.alarmRelativeLayout = null;

        this.target = null;
    }
}
