/*
 * Connects AlarmStatusFragment's mCardRecyclerView to the recycler_view_components view found in
 * the source. unbind nulls the field again once the view is torn down.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class AlarmStatusFragment_ViewBinding implements Unbinder {
  private AlarmStatusFragment target;

  public AlarmStatusFragment_ViewBinding(final AlarmStatusFragment target, View source) {
    this.target = target;

    target.mCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_components, "field 'mCardRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind fails at the check above.
    this.target = null;

    target.mCardRecyclerView = null;
  }
}
