/*
 * Connects the five widget fields of a scanned-device row holder to the views of its row, and
 * disconnects them again. The constructor finds each view by id under the source view and casts it
 * to the field's type. Butterknife's Utils throws, naming the quoted field, when a view is absent
 * or has another type. unbind clears each field and then the target reference.
 */
package us.cyvinia.ucsmobile.configuration.online.scan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class ScanDeviceAdapter$ViewHolder_ViewBinding<T extends ScanDeviceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ScanDeviceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.device_layout, "field 'deviceLayout'", RelativeLayout.class);
    target.deviceImageView = Utils.findRequiredViewAsType(source, R.id.device_image_view, "field 'deviceImageView'", ImageView.class);
    target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name_text_view, "field 'deviceNameTextView'", TextView.class);
    target.ipAddressDeviceTextView = Utils.findRequiredViewAsType(source, R.id.ip_address_device_text_view, "field 'ipAddressDeviceTextView'", TextView.class);
    target.serialNumberDeviceTextView = Utils.findRequiredViewAsType(source, R.id.serial_number_device_text_view, "field 'serialNumberDeviceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceLayout = null;
    target.deviceImageView = null;
    target.deviceNameTextView = null;
    target.ipAddressDeviceTextView = null;
    target.serialNumberDeviceTextView = null;

    // The target is cleared last so that the check above catches a repeated unbind.
    this.target = null;
  }
}
