/*
 * Binds four_value_recycler_view inside a card's item view to the holder's mFourValueRecylerView,
 * and unbind nulls the field and drops the holder reference.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class FourValueCardViewHolder_ViewBinding implements Unbinder {
  private FourValueCardViewHolder target;

  public FourValueCardViewHolder_ViewBinding(final FourValueCardViewHolder target, View source) {
    this.target = target;

    target.mFourValueRecylerView = Utils.findRequiredViewAsType(source, R.id.four_value_recycler_view, "field 'mFourValueRecylerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FourValueCardViewHolder target = this.target;
    // Throws on a repeated unbind, since the holder reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFourValueRecylerView = null;
  }
}
