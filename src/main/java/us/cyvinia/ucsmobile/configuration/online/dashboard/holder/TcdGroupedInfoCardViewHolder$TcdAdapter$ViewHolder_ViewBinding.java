/*
 * Looks up the four views of one grid item by id, checks their types and assigns them to the
 * matching fields of the item holder. unbind() clears those fields and the stored target, so a
 * second unbind() throws IllegalStateException.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;

public class TcdGroupedInfoCardViewHolder$TcdAdapter$ViewHolder_ViewBinding<T extends TcdGroupedInfoCardViewHolder.TcdAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TcdGroupedInfoCardViewHolder$TcdAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tcdTopologyTextView = Utils.findRequiredViewAsType(source, R.id.tcd_topology_text_view, "field 'tcdTopologyTextView'", TextView.class);
    target.tcdSerialTextView = Utils.findRequiredViewAsType(source, R.id.tcd_serial_text_view, "field 'tcdSerialTextView'", LoaderTextView.class);
    target.tcdStateTextView = Utils.findRequiredViewAsType(source, R.id.tcd_state_text_view, "field 'tcdStateTextView'", LoaderTextView.class);
    target.tcdWarningImageView = Utils.findRequiredViewAsType(source, R.id.warning_image_view, "field 'tcdWarningImageView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind(), so this check stops the fields from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tcdTopologyTextView = null;
    target.tcdSerialTextView = null;
    target.tcdStateTextView = null;
    target.tcdWarningImageView = null;

    this.target = null;
  }
}
