/*
 * Attaches the holder's spinner field to the row's view with id write_variable_spinner, failing if
 * that view is missing or has another type, and sets the field back to null on unbind.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.bitwise;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import us.cyvinia.ucsmobile.R;

public class BitWiseAdapter$SelectBitWiseViewHolder_ViewBinding<T extends BitWiseAdapter.SelectBitWiseViewHolder> implements Unbinder {
  protected T target;

  public BitWiseAdapter$SelectBitWiseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bitWiseSpinner = Utils.findRequiredViewAsType(source, R.id.write_variable_spinner, "field 'bitWiseSpinner'", MaterialSpinner.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bitWiseSpinner = null;

    this.target = null;
  }
}
