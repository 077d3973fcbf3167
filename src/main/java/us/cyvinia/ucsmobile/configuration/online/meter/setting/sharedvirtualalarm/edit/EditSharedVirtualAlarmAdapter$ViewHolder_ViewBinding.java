/*
 * Looks up the four required views of a virtual alarm row by id and stores them in the view
 * holder's fields. unbind clears them and the target, and throws if it is called again.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.edit;

import android.support.annotation.CallSuper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class EditSharedVirtualAlarmAdapter$ViewHolder_ViewBinding<T extends EditSharedVirtualAlarmAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public EditSharedVirtualAlarmAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the row layout or the view has another
    // type, and it names the field in the message.
    target.singleAlarmTextView = Utils.findRequiredViewAsType(source, R.id.single_alarm_text_view, "field 'singleAlarmTextView'", TextView.class);
    target.singleAlarmSetPointsTextView = Utils.findRequiredViewAsType(source, R.id.single_alarm_set_points_text_view, "field 'singleAlarmSetPointsTextView'", TextView.class);
    target.alarmRelativeLayout = Utils.findRequiredViewAsType(source, R.id.alarm_relative_layout, "field 'alarmRelativeLayout'", RelativeLayout.class);
    target.singleAlarmEnabledSwitchCompat = Utils.findRequiredViewAsType(source, R.id.single_alarm_enabled_switch_compat, "field 'singleAlarmEnabledSwitchCompat'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so clearing twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.singleAlarmTextView = null;
    target.singleAlarmSetPointsTextView = null;
    target.alarmRelativeLayout = null;
    target.singleAlarmEnabledSwitchCompat = null;

    this.target = null;
  }
}
