/*
 * Fills LandingActivity's toolbar and recycler view fields from a view tree and sets them back to
 * null on unbind.
 */
package us.cyvinia.ucsmobile.landing;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class LandingActivity_ViewBinding<T extends LandingActivity> implements Unbinder {
  protected T target;

  public LandingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view is of another type, naming the field
    // in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLandingRecyclerView = Utils.findRequiredViewAsType(source, R.id.landing_recycler_view, "field 'mLandingRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Since target is nulled at the end, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mLandingRecyclerView = null;

    this.target = null;
  }
}
