/*
 * Binds a device row's image, name and step-info button to the matching ViewHolder fields by view
 * id, and clears them again on unbind. Each lookup is required, so a missing view or one of the
 * wrong type throws when the binding is created.
 */
package us.cyvinia.ucsmobile.installation.device;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class DeviceAdapter$ViewHolder_ViewBinding<T extends DeviceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DeviceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.deviceImageView = Utils.findRequiredViewAsType(source, R.id.device_image_view, "field 'deviceImageView'", ImageView.class);
    target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.device_name_text_view, "field 'deviceNameTextView'", TextView.class);
    target.deviceStepInfoButton = Utils.findRequiredViewAsType(source, R.id.device_step_info_button, "field 'deviceStepInfoButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceImageView = null;
    target.deviceNameTextView = null;
    target.deviceStepInfoButton = null;

    this.target = null;
  }
}
