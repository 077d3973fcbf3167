/*
 * Butter Knife binding that looks up the three views of a TimeViewHolder in the source view,
 * assigns them to its fields, and clears them again on unbind.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TimeViewHolder_ViewBinding<T extends TimeViewHolder> implements Unbinder {
  protected T target;

  public TimeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if an id is missing or its view has another
    // type.
    target.openTimePickerButton = Utils.findRequiredViewAsType(source, R.id.open_time_picker_button, "field 'openTimePickerButton'", ImageButton.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'timeTextView'", TextView.class);
    target.timeLabelTextView = Utils.findRequiredViewAsType(source, R.id.time_label_text_view, "field 'timeLabelTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openTimePickerButton = null;
    target.timeTextView = null;
    target.timeLabelTextView = null;

    this.target = null;
  }
}
