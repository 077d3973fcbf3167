/*
 * Builds the card holder's view references when it is constructed: it fills the inner RecyclerView
 * and the header TextView from the inflated card view. unbind clears both fields and drops the
 * target, so calling unbind a second time throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class WriteVariableGroupAdapter$ViewHolder_ViewBinding<T extends WriteVariableGroupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WriteVariableGroupAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view has another type, and
    // the quoted field name goes into that error message.
    target.settingGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.setting_group_recycler_view, "field 'settingGroupRecyclerView'", RecyclerView.class);
    target.cardHeadTextView = Utils.findRequiredViewAsType(source, R.id.card_header_text_view, "field 'cardHeadTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingGroupRecyclerView = null;
    target.cardHeadTextView = null;

    this.target = null;
  }
}
