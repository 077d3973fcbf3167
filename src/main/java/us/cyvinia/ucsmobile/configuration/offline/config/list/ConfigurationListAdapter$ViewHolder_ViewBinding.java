/*
 * Finds the seven child views of a configuration list row and assigns them to the ViewHolder's
 * fields, and unbind nulls them again. Each lookup is required, so a row layout missing any of
 * these ids, or using another view type, fails when the holder is built instead of leaving a null
 * field for onBindViewHolder to hit.
 */
package us.cyvinia.ucsmobile.configuration.offline.config.list;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class ConfigurationListAdapter$ViewHolder_ViewBinding<T extends ConfigurationListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ConfigurationListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.configurationNameTextView = Utils.findRequiredViewAsType(source, R.id.configuration_name_text_view, "field 'configurationNameTextView'", TextView.class);
    target.configurationDeviceModelTextView = Utils.findRequiredViewAsType(source, R.id.configuration_device_model_text_view, "field 'configurationDeviceModelTextView'", TextView.class);
    target.configurationDateTextView = Utils.findRequiredViewAsType(source, R.id.configuration_date_text_view, "field 'configurationDateTextView'", TextView.class);
    target.configurationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.configuration_relative_layout, "field 'configurationRelativeLayout'", RelativeLayout.class);
    target.applyConfigButton = Utils.findRequiredViewAsType(source, R.id.apply_config_button, "field 'applyConfigButton'", Button.class);
    // The divider is only checked for existence and kept as a plain View, so the layout may use
    // any view type for it.
    target.divider = Utils.findRequiredView(source, R.id.configuration_divider, "field 'divider'");
    target.undoButton = Utils.findRequiredViewAsType(source, R.id.undo_button, "field 'undoButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.configurationNameTextView = null;
    target.configurationDeviceModelTextView = null;
    target.configurationDateTextView = null;
    target.configurationRelativeLayout = null;
    target.applyConfigButton = null;
    target.divider = null;
    target.undoButton = null;
  }
}
