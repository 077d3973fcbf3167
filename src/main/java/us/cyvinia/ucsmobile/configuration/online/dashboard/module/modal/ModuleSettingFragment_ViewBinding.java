/*
 * Links ModuleSettingFragment's mWriteVariableRecyclerView to the rv_write_variable view in the
 * source. unbind sets it back to null and forgets the fragment.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class ModuleSettingFragment_ViewBinding implements Unbinder {
  private ModuleSettingFragment target;

  public ModuleSettingFragment_ViewBinding(final ModuleSettingFragment target, View source) {
    this.target = target;

    target.mWriteVariableRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_write_variable, "field 'mWriteVariableRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModuleSettingFragment target = this.target;
    // Only the first unbind succeeds; any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWriteVariableRecyclerView = null;
  }
}
