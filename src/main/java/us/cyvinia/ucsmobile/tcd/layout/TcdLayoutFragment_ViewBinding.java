/*
 * Fills the fragment's layout RecyclerView field from the inflated view on construction, and nulls
 * it on unbind(), which works once per binding.
 */
package us.cyvinia.ucsmobile.tcd.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdLayoutFragment_ViewBinding implements Unbinder {
  private TcdLayoutFragment target;

  public TcdLayoutFragment_ViewBinding(final TcdLayoutFragment target, View source) {
    this.target = target;

    // A required lookup: a missing tcd_layout_recycler_view, or a view that is not a RecyclerView,
    // fails here.
    target.mTcdLayoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.tcd_layout_recycler_view, "field 'mTcdLayoutRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TcdLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, another unbind() call throws rather than clearing again.
    this.target = null;

    target.mTcdLayoutRecyclerView = null;
  }
}
