/*
 * Binds the spinner of a select setting row into the holder's writeVariableSpinner field and sets
 * it back to null on unbind, after which the holder must not read the spinner.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import us.cyvinia.ucsmobile.R;

public class SelectViewHolder_ViewBinding<T extends SelectViewHolder> implements Unbinder {
  protected T target;

  /**
   * The spinner is required, so binding fails fast if the layout lacks this id or type.
   */
  public SelectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.writeVariableSpinner = Utils.findRequiredViewAsType(source, R.id.write_variable_spinner, "field 'writeVariableSpinner'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.writeVariableSpinner = null;

    this.target = null;
  }
}
