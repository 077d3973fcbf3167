/*
 * Binds the bitwise RecyclerView of the holder's item view to bitwiseRecyclerView and clears it on
 * unbind; a missing or wrongly typed view fails the binding.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.bitwise;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class BitWiseViewHolder_ViewBinding<T extends BitWiseViewHolder> implements Unbinder {
  protected T target;

  public BitWiseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bitwiseRecyclerView = Utils.findRequiredViewAsType(source, R.id.bitwise_recycler_view, "field 'bitwiseRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind passes; target is null afterwards, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bitwiseRecyclerView = null;

    this.target = null;
  }
}
