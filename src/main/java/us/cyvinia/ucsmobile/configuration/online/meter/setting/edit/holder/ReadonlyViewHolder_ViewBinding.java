/*
 * Fills the name and value TextViews of a read-only setting row from its item view and clears both
 * on unbind, which can be called only once.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class ReadonlyViewHolder_ViewBinding<T extends ReadonlyViewHolder> implements Unbinder {
  protected T target;

  /**
   * Both views are required, so binding fails fast if the layout lacks either id or type.
   */
  public ReadonlyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.readonlyVarTextView = Utils.findRequiredViewAsType(source, R.id.readonly_var_text_view, "field 'readonlyVarTextView'", TextView.class);
    target.readonlyValueTextView = Utils.findRequiredViewAsType(source, R.id.readonly_value_text_view, "field 'readonlyValueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled only after both fields, so a repeated call sees null here and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.readonlyVarTextView = null;
    target.readonlyValueTextView = null;

    this.target = null;
  }
}
