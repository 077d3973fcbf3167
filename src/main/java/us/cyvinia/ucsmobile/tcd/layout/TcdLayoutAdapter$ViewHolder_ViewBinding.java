/*
 * Binds a TcdLayoutAdapter card holder to its views: the constructor looks up the container, title
 * and image by id into the holder's fields, and unbind sets them to null.
 */
package us.cyvinia.ucsmobile.tcd.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class TcdLayoutAdapter$ViewHolder_ViewBinding<T extends TcdLayoutAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TcdLayoutAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or mistyped view throws here when the holder is created, before onBindViewHolder
    // reads all three fields.
    target.tcdContainerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tcd_container_relative_layout, "field 'tcdContainerRelativeLayout'", RelativeLayout.class);
    target.tcdLayoutTitleTextView = Utils.findRequiredViewAsType(source, R.id.tcd_layout_title_text_view, "field 'tcdLayoutTitleTextView'", TextView.class);
    target.tcdLayoutImageView = Utils.findRequiredViewAsType(source, R.id.tcd_layout_image_view, "field 'tcdLayoutImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tcdContainerRelativeLayout = null;
    target.tcdLayoutTitleTextView = null;
    target.tcdLayoutImageView = null;

    this.target = null;
  }
}
