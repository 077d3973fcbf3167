/*
 * Binds the fragment's step RecyclerView into mStepRecyclerView from the given view and nulls it
 * on unbind, so the fragment must not touch the list after unbinding.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig.step;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OptoProgStepListFragment_ViewBinding implements Unbinder {
  private OptoProgStepListFragment target;

  public OptoProgStepListFragment_ViewBinding(final OptoProgStepListFragment target, View source) {
    this.target = target;

    target.mStepRecyclerView = Utils.findRequiredViewAsType(source, R.id.step_recycler_view, "field 'mStepRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OptoProgStepListFragment target = this.target;
    // A repeated unbind throws, as the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepRecyclerView = null;
  }
}
