/*
 * Butter Knife binding for ToggleViewHolder: the constructor finds the label, the switch and the
 * settings text in the source view by id and stores them in the holder's fields.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class ToggleViewHolder_ViewBinding<T extends ToggleViewHolder> implements Unbinder {
  protected T target;

  public ToggleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or belongs to a different view type.
    target.selectVarTextView = Utils.findRequiredViewAsType(source, R.id.select_var_text_view, "field 'selectVarTextView'", TextView.class);
    target.selectVarSwitchCompat = Utils.findRequiredViewAsType(source, R.id.select_var_switch_compat, "field 'selectVarSwitchCompat'", SwitchCompat.class);
    target.selectVarSettingTextView = Utils.findRequiredViewAsType(source, R.id.select_var_setting_text_view, "field 'selectVarSettingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding nulls the fields and the target, so calling unbind twice throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectVarTextView = null;
    target.selectVarSwitchCompat = null;
    target.selectVarSettingTextView = null;

    this.target = null;
  }
}
