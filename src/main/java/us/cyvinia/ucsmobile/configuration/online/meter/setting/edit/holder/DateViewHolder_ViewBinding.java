/*
 * Wires DateViewHolder to its layout: the constructor looks up the button and the two text views
 * by id and stores them in the holder's fields, and unbind clears those fields and drops the
 * holder.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class DateViewHolder_ViewBinding<T extends DateViewHolder> implements Unbinder {
  protected T target;

  public DateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted field name is used in that error.
    target.openDatePickerButton = Utils.findRequiredViewAsType(source, R.id.open_date_picker_button, "field 'openDatePickerButton'", ImageButton.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.dateLabelTextView = Utils.findRequiredViewAsType(source, R.id.date_label_text_view, "field 'dateLabelTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openDatePickerButton = null;
    target.dateTextView = null;
    target.dateLabelTextView = null;

    this.target = null;
  }
}
