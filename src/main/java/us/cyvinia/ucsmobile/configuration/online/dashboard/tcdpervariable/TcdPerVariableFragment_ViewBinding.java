/*
 * Fills TcdPerVariableFragment's mCardRecyclerView from the recycler_view_components view, and
 * unbind nulls the field so the destroyed view is not held.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdPerVariableFragment_ViewBinding implements Unbinder {
  private TcdPerVariableFragment target;

  public TcdPerVariableFragment_ViewBinding(final TcdPerVariableFragment target, View source) {
    this.target = target;

    target.mCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_components, "field 'mCardRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TcdPerVariableFragment target = this.target;
    // Guards against a second unbind, which throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardRecyclerView = null;
  }
}
