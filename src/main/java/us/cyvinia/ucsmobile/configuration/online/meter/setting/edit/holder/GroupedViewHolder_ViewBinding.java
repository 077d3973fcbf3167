/*
 * Looks up the grouped var RecyclerView in the holder's item view and stores it in
 * groupedVarRecyclerView, then clears that field on unbind.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class GroupedViewHolder_ViewBinding implements Unbinder {
  private GroupedViewHolder target;

  public GroupedViewHolder_ViewBinding(final GroupedViewHolder target, View source) {
    this.target = target;

    target.groupedVarRecyclerView = Utils.findRequiredViewAsType(source, R.id.grouped_var_recycler_view, "field 'groupedVarRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupedViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupedVarRecyclerView = null;
  }
}
