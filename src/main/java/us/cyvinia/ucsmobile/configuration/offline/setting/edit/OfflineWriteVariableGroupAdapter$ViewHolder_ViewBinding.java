/*
 * Binds the nested RecyclerView and header TextView of one settings card onto the group adapter's
 * ViewHolder, and clears them on unbind. The constructor finds each view by id in the card's root
 * view and fails if one is missing or has another type. unbind can run only once, since a second
 * call throws.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OfflineWriteVariableGroupAdapter$ViewHolder_ViewBinding<T extends OfflineWriteVariableGroupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OfflineWriteVariableGroupAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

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
