/*
 * Binds a shared-alarm row holder to its views: the constructor finds three required views in the
 * row by id and stores them in the holder's fields, and unbind clears them again.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class SharedVirtualAlarmAdapter$ViewHolder_ViewBinding<T extends SharedVirtualAlarmAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SharedVirtualAlarmAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the row or the view is of another type.
    target.sharedAlarmNameTextView = Utils.findRequiredViewAsType(source, R.id.shared_alarm_text_view, "field 'sharedAlarmNameTextView'", TextView.class);
    target.sharedAlarmsEnabledTextView = Utils.findRequiredViewAsType(source, R.id.shared_enabled_alarms_text_view, "field 'sharedAlarmsEnabledTextView'", TextView.class);
    target.alarmRelativeLayout = Utils.findRequiredViewAsType(source, R.id.alarm_relative_layout, "field 'alarmRelativeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sharedAlarmNameTextView = null;
    target.sharedAlarmsEnabledTextView = null;
    target.alarmRelativeLayout = null;

    this.target = null;
  }
}
