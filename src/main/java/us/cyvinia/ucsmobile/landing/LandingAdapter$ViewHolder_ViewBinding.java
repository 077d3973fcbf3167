/*
 * Fills a LandingAdapter.ViewHolder's view fields from its item view and sets them back to null on
 * unbind.
 */
package us.cyvinia.ucsmobile.landing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class LandingAdapter$ViewHolder_ViewBinding<T extends LandingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LandingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the item view or has the wrong type,
    // naming the field in the message.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.landing_top_layout, "field 'topLayout'", LinearLayout.class);
    target.headingTextView = Utils.findRequiredViewAsType(source, R.id.heading_landing_text_view, "field 'headingTextView'", TextView.class);
    target.bodyImageView = Utils.findRequiredViewAsType(source, R.id.body_landing_image_view, "field 'bodyImageView'", ImageView.class);
    target.bottomTextView = Utils.findRequiredViewAsType(source, R.id.bottom_landing_text_view, "field 'bottomTextView'", TextView.class);
    // leftHeader uses a plain findViewById, so it stays null when the inflated layout has no
    // left_header view, in line with its @Nullable field.
    target.leftHeader = source.findViewById(R.id.left_header);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Since target is nulled at the end, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLayout = null;
    target.headingTextView = null;
    target.bodyImageView = null;
    target.bottomTextView = null;
    target.leftHeader = null;

    this.target = null;
  }
}
