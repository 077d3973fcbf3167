/*
 * Points the fragment's mDeviceRecyclerView at the device_recycler_view inside the source view,
 * and unbind sets that field back to null so the fragment stops holding the destroyed view.
 */
package us.cyvinia.ucsmobile.configuration.offline.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OfflineDeviceListFragment_ViewBinding implements Unbinder {
  private OfflineDeviceListFragment target;

  public OfflineDeviceListFragment_ViewBinding(final OfflineDeviceListFragment target, View source) {
    this.target = target;

    target.mDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recycler_view, "field 'mDeviceRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfflineDeviceListFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceRecyclerView = null;
  }
}
