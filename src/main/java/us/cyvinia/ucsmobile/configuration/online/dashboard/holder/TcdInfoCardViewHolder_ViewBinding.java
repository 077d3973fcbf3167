/*
 * Looks up the container, the head line and the four text views of the single-TCD card by id, and
 * assigns them to the holder's fields. The head line is fetched as a plain View with no type
 * check. unbind() nulls every field and the stored target, and it throws IllegalStateException on
 * a second call.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import us.cyvinia.ucsmobile.R;

public class TcdInfoCardViewHolder_ViewBinding<T extends TcdInfoCardViewHolder> implements Unbinder {
  protected T target;

  public TcdInfoCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tcdContainerLayout = Utils.findRequiredViewAsType(source, R.id.tcd_container_layout, "field 'tcdContainerLayout'", RelativeLayout.class);
    target.headTopLineView = Utils.findRequiredView(source, R.id.head_top_line, "field 'headTopLineView'");
    target.tcdBranchTextView = Utils.findRequiredViewAsType(source, R.id.tcd_branch_text_view, "field 'tcdBranchTextView'", TextView.class);
    target.tcdTopologyTextView = Utils.findRequiredViewAsType(source, R.id.tcd_topology_text_view, "field 'tcdTopologyTextView'", TextView.class);
    target.tcdSerialTextView = Utils.findRequiredViewAsType(source, R.id.tcd_serial_text_view, "field 'tcdSerialTextView'", LoaderTextView.class);
    target.tcdStateTextView = Utils.findRequiredViewAsType(source, R.id.tcd_state_text_view, "field 'tcdStateTextView'", LoaderTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Because the target is cleared last, a repeated unbind() fails here without touching the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tcdContainerLayout = null;
    target.headTopLineView = null;
    target.tcdBranchTextView = null;
    target.tcdTopologyTextView = null;
    target.tcdSerialTextView = null;
    target.tcdStateTextView = null;

    this.target = null;
  }
}
