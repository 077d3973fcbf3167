/*
 * Binds the four views of one alarm card to a ViewHolder's fields when it is constructed, and
 * clears them again on unbind so the holder keeps no view references afterwards.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OfflineVirtualAlarmAdapter$ViewHolder_ViewBinding<T extends OfflineVirtualAlarmAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OfflineVirtualAlarmAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the card layout or the view has another type;
    // the quoted field name appears in that error message.
    target.alarmNameTextView = Utils.findRequiredViewAsType(source, R.id.alarm_name_text_view, "field 'alarmNameTextView'", TextView.class);
    target.alarmVariableTextView = Utils.findRequiredViewAsType(source, R.id.alarm_variable_text_view, "field 'alarmVariableTextView'", TextView.class);
    target.alarmRelativeLayout = Utils.findRequiredViewAsType(source, R.id.alarm_relative_layout, "field 'alarmRelativeLayout'", RelativeLayout.class);
    target.alarmImageView = Utils.findRequiredViewAsType(source, R.id.alarm_image_view, "field 'alarmImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alarmNameTextView = null;
    target.alarmVariableTextView = null;
    target.alarmRelativeLayout = null;
    target.alarmImageView = null;

    this.target = null;
  }
}
