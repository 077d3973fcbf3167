/*
 * Binds the eight view fields of a TcdBranchAdapter.ViewHolder to the views inside one item
 * layout, and clears them again. The constructor looks up each field by id in the source view.
 * unbind nulls every field and then drops the target, so each binding can be unbound only once.
 */
package us.cyvinia.ucsmobile.tcd.branch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdBranchAdapter$ViewHolder_ViewBinding<T extends TcdBranchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has another type. Every item layout used with this holder must therefore contain all
   * eight ids.
   */
  public TcdBranchAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tcdItemRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tcd_item_relative_layout, "field 'tcdItemRelativeLayout'", RelativeLayout.class);
    target.tcdImageView = Utils.findRequiredViewAsType(source, R.id.tcd_image_view, "field 'tcdImageView'", ImageView.class);
    target.middleTcdText = Utils.findRequiredViewAsType(source, R.id.middle_text_view, "field 'middleTcdText'", TextView.class);
    target.topRightTcdText = Utils.findRequiredViewAsType(source, R.id.top_right_text_view, "field 'topRightTcdText'", TextView.class);
    target.tcdOrderHigherNumberTextView = Utils.findRequiredViewAsType(source, R.id.tcd_order_higher_number_text_view, "field 'tcdOrderHigherNumberTextView'", TextView.class);
    target.tcdOrderLowerNumberTextView = Utils.findRequiredViewAsType(source, R.id.tcd_order_lower_number_text_view, "field 'tcdOrderLowerNumberTextView'", TextView.class);
    target.tcdOrderArrowImageView = Utils.findRequiredViewAsType(source, R.id.tcd_order_arrow_image_view, "field 'tcdOrderArrowImageView'", ImageView.class);
    target.tcdChannelOrderLayout = Utils.findRequiredViewAsType(source, R.id.tcd_channel_order_layout, "field 'tcdChannelOrderLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, rather than quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tcdItemRelativeLayout = null;
    target.tcdImageView = null;
    target.middleTcdText = null;
    target.topRightTcdText = null;
    target.tcdOrderHigherNumberTextView = null;
    target.tcdOrderLowerNumberTextView = null;
    target.tcdOrderArrowImageView = null;
    target.tcdChannelOrderLayout = null;

    this.target = null;
  }
}
