/*
 * Binds the four views of one alarm card to the fields of a VirtualAlarmAdapter view holder by
 * looking each one up by id in the card's root view, and clears those fields again on unbind. The
 * constructor and unbind work as a pair, and unbind may run only once per binding.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class VirtualAlarmAdapter$ViewHolder_ViewBinding<T extends VirtualAlarmAdapter.ViewHolder> implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null target is how a second unbind call is
   * detected and rejected.
   */
  protected T target;

  public VirtualAlarmAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found in the card or the
    // view has a different type.
    target.alarmNameTextView = Utils.findRequiredViewAsType(source, R.id.alarm_name_text_view, "field 'alarmNameTextView'", TextView.class);
    target.alarmVariableTextView = Utils.findRequiredViewAsType(source, R.id.alarm_variable_text_view, "field 'alarmVariableTextView'", TextView.class);
    target.alarmRelativeLayout = Utils.findRequiredViewAsType(source, R.id.alarm_relative_layout, "field 'alarmRelativeLayout'", RelativeLayout.class);
    target.alarmImageView = Utils.findRequiredViewAsType(source, R.id.alarm_image_view, "field 'alarmImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alarmNameTextView = null;
    target.alarmVariableTextView = null;
    target.alarmRelativeLayout = null;
    target.alarmImageView = null;

    this.target = null;
  }
}
