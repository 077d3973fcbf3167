/*
 * Wires MultiNumberViewHolder to its layout: the constructor looks up the label and the four
 * number fields by id and stores them in the holder's fields, and unbind clears them and drops the
 * holder.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import us.cyvinia.ucsmobile.R;

public class MultiNumberViewHolder_ViewBinding<T extends MultiNumberViewHolder> implements Unbinder {
  protected T target;

  public MultiNumberViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // All five views are required; a missing id or a view of another type fails here, and the
    // ratio fields must be MaterialEditText.
    target.numberVarTextView = Utils.findRequiredViewAsType(source, R.id.number_var_text_view, "field 'numberVarTextView'", TextView.class);
    target.ratioAEditText = Utils.findRequiredViewAsType(source, R.id.ratio_a_edit_text, "field 'ratioAEditText'", MaterialEditText.class);
    target.ratioBEditText = Utils.findRequiredViewAsType(source, R.id.ratio_b_edit_text, "field 'ratioBEditText'", MaterialEditText.class);
    target.ratioCEditText = Utils.findRequiredViewAsType(source, R.id.ratio_c_edit_text, "field 'ratioCEditText'", MaterialEditText.class);
    target.ratioDEditText = Utils.findRequiredViewAsType(source, R.id.ratio_d_edit_text, "field 'ratioDEditText'", MaterialEditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numberVarTextView = null;
    target.ratioAEditText = null;
    target.ratioBEditText = null;
    target.ratioCEditText = null;
    target.ratioDEditText = null;

    // Dropping the reference releases the holder and marks the bindings as cleared.
    this.target = null;
  }
}
