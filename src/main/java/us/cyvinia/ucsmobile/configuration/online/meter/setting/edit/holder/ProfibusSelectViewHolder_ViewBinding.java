/*
 * Binds the write-variable and variable-values spinners of a ProfibusSelectViewHolder to their
 * views in the source layout, and clears both references on unbind. The binding holds its target
 * until unbind; a second unbind finds no target and throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import us.cyvinia.ucsmobile.R;

public class ProfibusSelectViewHolder_ViewBinding<T extends ProfibusSelectViewHolder> implements Unbinder {
  protected T target;

  public ProfibusSelectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.writeVariableSpinner = Utils.findRequiredViewAsType(source, R.id.write_variable_spinner, "field 'writeVariableSpinner'", MaterialSpinner.class);
    target.variableValuesSpinner = Utils.findRequiredViewAsType(source, R.id.variable_values_spinner, "field 'variableValuesSpinner'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.writeVariableSpinner = null;
    target.variableValuesSpinner = null;

    this.target = null;
  }
}
