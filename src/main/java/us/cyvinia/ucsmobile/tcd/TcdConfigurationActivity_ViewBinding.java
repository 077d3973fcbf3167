/*
 * Binds the activity's nine view fields to views found by ID in the given source, and clears them
 * again on unbind. The constructor assigns them all at once and keeps the target. unbind uses that
 * target both to null each field and to detect a second call.
 */
package us.cyvinia.ucsmobile.tcd;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdConfigurationActivity_ViewBinding<T extends TcdConfigurationActivity> implements Unbinder {
  protected T target;

  /**
   * Must run after the layout is set, since every lookup needs its view present in source.
   */
  public TcdConfigurationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, naming the field from
    // the description string. The layout must therefore hold all nine IDs.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBranchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.branch_relative_layout, "field 'mBranchRelativeLayout'", RelativeLayout.class);
    target.mCompletedBranchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.completed_branch_relative_layout, "field 'mCompletedBranchRelativeLayout'", RelativeLayout.class);
    target.mUncompletedBranchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.uncompleted_branch_relative_layout, "field 'mUncompletedBranchRelativeLayout'", RelativeLayout.class);
    target.mBranchATextView = Utils.findRequiredViewAsType(source, R.id.branch_a_text_view, "field 'mBranchATextView'", TextView.class);
    target.mBranchBTextView = Utils.findRequiredViewAsType(source, R.id.branch_b_text_view, "field 'mBranchBTextView'", TextView.class);
    target.mTopologyTextView = Utils.findRequiredViewAsType(source, R.id.topology_text_view, "field 'mTopologyTextView'", TextView.class);
    target.mBranchStepImageView = Utils.findRequiredViewAsType(source, R.id.branch_step_image_view, "field 'mBranchStepImageView'", ImageView.class);
    target.mTcdConfigurationScrollView = Utils.findRequiredViewAsType(source, R.id.tcd_configuration_scrollview, "field 'mTcdConfigurationScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBranchRelativeLayout = null;
    target.mCompletedBranchRelativeLayout = null;
    target.mUncompletedBranchRelativeLayout = null;
    target.mBranchATextView = null;
    target.mBranchBTextView = null;
    target.mTopologyTextView = null;
    target.mBranchStepImageView = null;
    target.mTcdConfigurationScrollView = null;

    // Clearing target marks this binding as used up for the check above.
    this.target = null;
  }
}
