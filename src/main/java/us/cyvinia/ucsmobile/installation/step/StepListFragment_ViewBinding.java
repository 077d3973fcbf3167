/*
 * Looks up the step list RecyclerView in the given layout, stores it in the fragment's field, and
 * nulls that field when unbound.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class StepListFragment_ViewBinding implements Unbinder {
  private StepListFragment target;

  public StepListFragment_ViewBinding(final StepListFragment target, View source) {
    this.target = target;

    // The lookup is required: a missing id or a view that is not a RecyclerView fails here.
    target.mStepRecyclerView = Utils.findRequiredViewAsType(source, R.id.step_recycler_view, "field 'mStepRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StepListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, a repeated unbind() throws instead of running twice.
    this.target = null;

    target.mStepRecyclerView = null;
  }
}
