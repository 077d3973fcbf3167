/*
 * Binds the fragment's channel RecyclerView to the inflated layout when constructed and releases
 * the reference on unbind(), which may run only once.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdChannelListFragment_ViewBinding implements Unbinder {
  private TcdChannelListFragment target;

  public TcdChannelListFragment_ViewBinding(final TcdChannelListFragment target, View source) {
    this.target = target;

    // The lookup is required, so a layout lacking channel_recycler_view or holding another view
    // type there fails at construction.
    target.mChannelRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_recycler_view, "field 'mChannelRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TcdChannelListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind() fail the check above.
    this.target = null;

    target.mChannelRecyclerView = null;
  }
}
