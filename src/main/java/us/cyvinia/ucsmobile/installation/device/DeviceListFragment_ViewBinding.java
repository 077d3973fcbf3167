/*
 * Wires the fragment's device RecyclerView field to a view in the inflated layout and clears it
 * again on unbind, which is allowed once per binding.
 */
package us.cyvinia.ucsmobile.installation.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    // A required lookup, so a layout without this id, or with another view type there, fails here.
    target.mDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recycler_view, "field 'mDeviceRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() fails the null check above.
    this.target = null;

    target.mDeviceRecyclerView = null;
  }
}
