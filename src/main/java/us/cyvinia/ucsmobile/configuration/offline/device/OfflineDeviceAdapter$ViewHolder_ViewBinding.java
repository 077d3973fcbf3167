/*
 * Binds the two view fields of an adapter row holder by finding them in the row layout by id, and
 * nulls them again on unbind. The lookup fails if either view is missing or has the wrong type.
 */
package us.cyvinia.ucsmobile.configuration.offline.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class OfflineDeviceAdapter$ViewHolder_ViewBinding<T extends OfflineDeviceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OfflineDeviceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.deviceImageView = Utils.findRequiredViewAsType(source, R.id.device_image_view, "field 'deviceImageView'", ImageView.class);
    target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name_text_view, "field 'deviceNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind per binding is allowed, because the target is cleared at the end, so a
    // second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceImageView = null;
    target.deviceNameTextView = null;

    this.target = null;
  }
}
